// Stand-in for AppLovin MAX (SDK configuration): country from the device locale.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {}

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}

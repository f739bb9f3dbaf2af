// Stand-in for TopOn (splash dismiss details): carries nothing.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

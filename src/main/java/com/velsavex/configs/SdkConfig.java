/*
 * JNIHelper.getSdkConfig builds a new one on every call from the local config's ad_name and
 * channel.
 */
package com.velsavex.configs;

public class SdkConfig {
    // Log tag of the ad modules
    public String adName;
    // Store channel, e.g. googleplay
    public String channel;

    public SdkConfig(String adName, String channel) {
        this.adName = adName;
        this.channel = channel;
    }
}

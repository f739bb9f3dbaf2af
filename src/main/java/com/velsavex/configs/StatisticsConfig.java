/*
 * a.init fills id from the local config's tenjin_key.
 */
package com.velsavex.configs;

public class StatisticsConfig {
    // The statistics backend's key
    public String id;

    public StatisticsConfig(String id) {
        this.id = id;
    }
}

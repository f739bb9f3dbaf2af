/*
 * String constants for ad event names, one per kind and stage: requests, request successes and
 * errors, shows and clicks, for interstitials, native interstitials, banners and videos. Changing
 * a value renames the event for every receiver that uses the constant.
 */
package com.velsavex.configs;

/**
 * Ad event names sent to the game and to Firebase.
 */
public class AdEventConfig {
    /**
     * This has the same value as key.video_request, so either constant names the same event.
     */
    public static final String video_request = "ad_video_request";

    /**
     * Nested holder of the names; every value is its field name with ad_ in front.
     */
    public static class key {
        public static final String banner_request = "ad_banner_request";
        public static final String intersititial_click_success = "ad_intersititial_click_success";
        public static final String intersititial_error_all = "ad_intersititial_error_all";
        public static final String intersititial_new_show_success = "ad_intersititial_new_show_success";
        public static final String intersititial_request = "ad_intersititial_request";
        public static final String intersititial_request_all = "ad_intersititial_request_all";
        public static final String intersititial_request_error = "ad_intersititial_request_error";
        public static final String intersititial_request_success = "ad_intersititial_request_success";
        public static final String intersititial_show_error = "ad_intersititial_show_error";
        public static final String intersititial_video_request = "ad_intersititial_video_request";
        /**
         * The native interstitial names follow the interstitial ones with native_ in front.
         */
        public static final String native_intersititial_click_success = "ad_native_intersititial_click_success";
        public static final String native_intersititial_request = "ad_native_intersititial_request";
        public static final String native_intersititial_request_error = "ad_native_intersititial_request_error";
        public static final String native_intersititial_request_success = "ad_native_intersititial_request_success";
        public static final String native_intersititial_show_success = "ad_native_intersititial_show_success";
        public static final String video_request = "ad_video_request";
    }
}

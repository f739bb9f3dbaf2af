/*
 * Stage of an ad that JNIHelper.eventAd and eventAdWithObj pass to each statistics module.
 */
package com.velsavex.configs;

public enum YouzhiAdStatus {
    AD_ID_REQUEST,
    REQUEST,
    REQUEST_SUCCESS,
    REQUEST_FAIL,
    SHOW_SUCCESS,
    SHOW_FAIL,
    CLICK
}

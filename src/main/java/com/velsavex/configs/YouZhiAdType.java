/*
 * Ad kind named in the events that JNIHelper.eventAd passes to each statistics module.
 */
package com.velsavex.configs;

public enum YouZhiAdType {
    INTERSITITIAL,
    NATIVE_INTERSITITIAL
}

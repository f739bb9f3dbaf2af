/*
 * Carries the ad unit id of an ad event; the one-argument constructor leaves code at 0 and msg
 * null.
 */
package com.velsavex.configs;

/**
 * The ad unit of an ad event, with the error code and message of a failure.
 */
public class AdEventParameter {
    public String id;
    public int code;
    public String msg;

    public AdEventParameter(String id) {
        this.id = id;
    }

    public AdEventParameter(String id, int code, String msg) {
        this.id = id;
        this.code = code;
        this.msg = msg;
    }
}

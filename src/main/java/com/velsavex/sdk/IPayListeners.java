/*
 * Callback pair the game implements; a.init hands it to the ad module's init.
 */
package com.velsavex.sdk;

/**
 * Purchase results for the game.
 */
public interface IPayListeners {
    void doFail(String result);

    void doComplete(String result);
}

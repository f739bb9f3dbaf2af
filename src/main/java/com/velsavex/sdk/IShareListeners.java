/*
 * Declares no methods; a.init passes it unchanged to the ad module's init.
 */
package com.velsavex.sdk;

public interface IShareListeners {
}

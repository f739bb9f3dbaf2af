/*
 * Marker passed through to the init methods of the ad and statistics modules; it declares no
 * methods.
 */
package com.velsavex.sdk;

public interface ILoginListeners {
}

/*
 * Returns true for null and for the empty string; whitespace alone counts as text.
 */
package com.velsavex.common;

public class StringHelper {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}

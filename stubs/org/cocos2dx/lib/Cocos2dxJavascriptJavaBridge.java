// Stand-in for Cocos2d-x (JavaScript bridge): logs the script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
        // This always returns 0, and the script never runs.
        return 0;
    }
}

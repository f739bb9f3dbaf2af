// Stand-in for Cocos2d-x (host activity): shows the GL view; GL work runs on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Here the runnable runs on the UI thread, whereas Cocos2d-x queues it on its GL render
     * thread.
     */
    public void runOnGLThread(Runnable r) {
        runOnUiThread(r);
    }
}

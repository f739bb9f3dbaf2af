/*
 * Hosts the Cocos2d-x game on Android and passes native ad and purchase results back into the
 * game's JavaScript. On creation it lets drawing extend into display cutouts on Android 9 and
 * later. Only when this activity is the task root does it hand the four listener objects to a and
 * request full screen. The ad and pay listeners build cc.NativeCallBack calls and post them to the
 * GL thread through the shared mActivity reference. Lifecycle callbacks for pause, resume, restart
 * and activity result are relayed to a after the superclass handler runs.
 */
package com.velsavex.pixelspacekilljediescape.applovin;

import aa.b.c.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.velsavex.common.LogUtil;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity must be set before any listener callback fires, because every callback
        // dereferences it to reach runOnGLThread.
        mActivity = this;
        initSdk();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //			android 9.0以上系统需要设置有效区域
            WindowManager.LayoutParams lp =getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // A non-root instance, such as one started on top of an existing task, returns here, so
        // a.init and the full-screen request run only for the root activity.
        if (!isTaskRoot()) {
            return;
        }
        a.isLog(false);
        a.init(this,iAdListeners,iPayListeners,iLoginListeners, iShareListeners);
        a.fullScreen(this);
    }

    private void initSdk(){

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value stays null, and concatenated into a script it becomes the text null.
        // Backslashes are replaced first so the ones added for quotes and newlines are not doubled
        // again; for example it's\ok becomes it\'s\\ok.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Read by every listener callback, so those callbacks depend on onCreate having assigned it.
     */
    Cocos2dxActivity mActivity = null;
    /**
     * Only the "Video" type is forwarded, with code 2 and the escaped message from doFail and code
     * 1 from doComplete; all other ad types are dropped.
     */
    private IAdListeners iAdListeners = new IAdListeners(){

        @Override
        public void doFail(String type, String msg) {
            // Only exceptions thrown while posting the Runnable are caught and printed here;
            // anything thrown inside run happens later on the GL thread, outside this try.
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(type.equals("Video")){
                            LogUtil.debug("JNIHelper", "<<<<<:cocos 平台广告播放成功回调");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(2,'" + escapeJs(msg) + "')");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doComplete(String type) {
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(type.equals("Video")){
                            LogUtil.debug("JNIHelper", "<<<<<:cocos 平台广告播放失败回调");
                            // For code 1 the second script argument is the type string itself, so
                            // the game receives 'Video'.
                            Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(1,'" + type + "')");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void sendEvent(String name, String value) {
            // The inherited sendEvent runs first, and then every event value is forwarded
            // unfiltered to cc.NativeCallBack.sendEvent.
            super.sendEvent(name, value);
            LogUtil.debug("VivoAd", value);

            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.sendEvent('" + escapeJs(value) + "')");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The login and share listeners override nothing and keep the inherited behaviour.
     */
    private ILoginListeners iLoginListeners = new ILoginListeners(){};
    private IShareListeners iShareListeners = new IShareListeners(){};
    /**
     * Purchase results reach purchaseCallBack as code 2 on failure and code 1 on completion, each
     * with the escaped result string.
     */
    private IPayListeners iPayListeners = new IPayListeners(){
        @Override
        public void doFail(String result) {
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.purchaseCallBack(2,'" + escapeJs(result) + "')");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doComplete(String result) {
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.purchaseCallBack(1,'" + escapeJs(result) + "')");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onPause() {
        super.onPause();
        a.doPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is re-applied on every resume, before a.doResume runs.
        a.fullScreen(this);
        a.doResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        a.doRestart();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result is forwarded to a only after the superclass has handled it.
        a.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Returns null on any failure. The label may be a string resource or a literal string.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 fetch only this package's basic info, which is enough to read
            // applicationInfo.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

/*
 * Opens LocalTools and reads the JSON config from the app's assets into JNIHelper.localConfig,
 * where the config getters find it. Later calls return the cached object.
 */
package com.velsavex.jni;

import android.content.Context;

import com.velsavex.Local.LocalTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the local config, assets/sdk_config.json, once per process.
 */
public class AdParamUtil {
    static final String CONFIG_FILE = "sdk_config.json";

    public static void initAdConfig(Context context) {
        LocalTools.init(context);
        getConfigParam(context);
    }

    /**
     * Synchronized so that two threads can't both read the file and overwrite each other's result.
     */
    public static synchronized JSONObject getConfigParam(Context context) {
        if (JNIHelper.localConfig == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1, so the whole file is kept whatever its size.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                JNIHelper.localConfig = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                // A missing or malformed file stops init here instead of leaving localConfig null
                // for the getters.
                throw new IllegalStateException("assets/" + CONFIG_FILE + " can't be read", e);
            }
        }
        return JNIHelper.localConfig;
    }
}

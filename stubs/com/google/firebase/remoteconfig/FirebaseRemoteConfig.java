// Stand-in for Firebase Remote Config: no server, a fetch activates the defaults.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are ignored here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        Map<String, String> d = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) d.put(e.getKey(), String.valueOf(e.getValue()));
        defaults = d;
        return Tasks.forResult(null);
    }

    // Result: whether the activation changed the active values.
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean changed = !active.equals(defaults);
            active = new HashMap<>(defaults);
            task.setResult(changed);
        });
        return task.getTask();
    }

    public String getString(String key) {
        // Defaults appear only after fetchAndActivate here, whereas Firebase returns a set default
        // at once when there is no active value.
        String v = active.get(key);
        return v == null ? "" : v;
    }

    public Map<String, String> getAll() {
        return new HashMap<>(active);
    }
}

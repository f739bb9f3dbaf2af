// Stand-in for Google Play services tasks: a result, pending until setResult.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> pending = new ArrayList<>();
    private boolean complete;
    private T result;

    public static <T> Task<T> forResult(T result) {
        Task<T> t = new Task<>();
        t.setResult(result);
        return t;
    }

    // Completes the task successfully; waiting listeners are answered on the main looper.
    public void setResult(T result) {
        if (complete) return;
        this.result = result;
        complete = true;
        for (OnCompleteListener<T> l : pending) main.post(() -> l.onComplete(this));
        pending.clear();
    }

    public boolean isSuccessful() { return complete; }
    public T getResult() { return result; }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        if (complete) main.post(() -> listener.onComplete(this));
        else pending.add(listener);
        return this;
    }
}

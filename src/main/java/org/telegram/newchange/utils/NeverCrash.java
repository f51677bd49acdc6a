package org.telegram.newchange.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Exceptions that no code handles are logged instead of ending the process (the thread that threw
 * still stops); in debug builds a background thread's exception is also shown in a toast.
 */
public class NeverCrash {

    public static void init(Context context, boolean debug) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("NeverCrash", "uncaught in " + thread.getName(), e);
            if (debug) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.show(context, e.toString()));
            }
        });
    }
}

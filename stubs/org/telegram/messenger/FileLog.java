package org.telegram.messenger;

import android.util.Log;

/** Host stand-in: the messenger's log. */
public class FileLog {
    /**
     * Writes only to Logcat, not to Telegram's log file.
     */
    public static void e(Throwable e) {
        Log.e("app", "error", e);
    }

    public static void e(String message) {
        Log.e("app", message);
    }
}

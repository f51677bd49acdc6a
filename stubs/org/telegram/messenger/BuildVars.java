package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

/** Host stand-in: build switches; the log switch is kept in the "systemConfig" preferences. */
public class BuildVars {
    public static boolean DEBUG_VERSION = false;
    public static boolean LOGS_ENABLED = false;
    public static int APP_ID = 4;
    public static String APP_HASH = "local";
    public static String SMS_HASH = "";

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("systemConfig", Context.MODE_PRIVATE);
        LOGS_ENABLED = DEBUG_VERSION || preferences.getBoolean("logsEnabled", false);
    }
}

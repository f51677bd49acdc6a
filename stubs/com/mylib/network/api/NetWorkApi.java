package com.mylib.network.api;

import android.content.Context;

// Small working replacement for the in-house NetWorkApi; only the members this project calls.
// It keeps the context and the log flag; nothing in the app reads them back.
public class NetWorkApi {
    private static Context context;
    private static boolean logs;

    public static void init(Context context, boolean logs) {
        NetWorkApi.context = context;
        NetWorkApi.logs = logs;
    }
}

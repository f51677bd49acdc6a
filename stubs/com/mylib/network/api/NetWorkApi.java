package com.mylib.network.api;

import android.content.Context;

// Small working replacement for the in-house NetWorkApi; only the members this project calls.
// The app makes no requests through it (they go through the host's ConnectionsManager), so init has nothing to set up.
public class NetWorkApi {

    public static void init(Context context, boolean logs) {
    }
}

package org.telegram.messenger.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.newchange.HostContants;

/** Host stand-in: opens a link in the device's browser, its host rewritten by the project (HostContants). */
public class Browser {

    public static void openUrl(Context context, String url) {
        openUrl(context, url, false, false, null);
    }

    public static void openUrl(Context context, String url, boolean allowCustom, boolean tryInternal) {
        openUrl(context, url, allowCustom, tryInternal, null);
    }

    public static void openUrl(Context context, String url, boolean allowCustom, boolean tryInternal, String title) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HostContants.replaceHost(url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

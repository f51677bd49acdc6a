package im.app.utils.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class AppUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

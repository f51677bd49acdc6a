/*
 * Keeps a force flag in a static field and persists it through SPUtils. Also builds a JSON string
 * that describes the app package, version, channel and platform.
 */
package org.telegram.newchange.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.telegram.newchange.ApplicationLoaderNew;

public class AppUpdateUtils {

    private static boolean forceabcioprt = false;

    public static boolean forceabcioprt() {

        // The static field can only force a true result. When it is false, the stored value
        // decides, so a true that was saved earlier still counts after the static field has been
        // reset.
        return forceabcioprt ? true : SPUtils.getDatasBoolean("forceabcioprt");
    }

    public static boolean setForceabcioprt(boolean fc) {
        forceabcioprt = fc;
        SPUtils.setDatas("forceabcioprt", fc);
        return false;
    }

    public static String getSource() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("package_name", "com.findmate.mu");
        jsonObject.put("version_name", "1.0.8");
        jsonObject.put("version_code", 108);
        jsonObject.put("version_channel", ApplicationLoaderNew.getAppChannel());
        jsonObject.put("version_platform", "android");

        return JSON.toJSONString(jsonObject);
    }
}

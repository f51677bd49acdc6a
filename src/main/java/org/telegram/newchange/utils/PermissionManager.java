/*
 * Groups Android runtime permissions by feature and requests or checks them. The storage-related
 * arrays switch at API level 33 between the legacy READ_EXTERNAL_STORAGE and the granular media
 * permissions. The check methods ask the system synchronously for one permission. Most request
 * methods go through AndPermission and report back through OnResult. imageAndVideo instead calls
 * the platform's requestPermissions directly, so its result arrives in the activity's own
 * permission callback with the given requestCode.
 */
package org.telegram.newchange.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionManager {

    private static String[] PERMISSIONS_CAMERA_NEED = {
            Manifest.permission.CAMERA
    };

    private static String[] PERMISSIONS_POST_NOTIFICATIONS = {
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Coarse and fine location are requested together in one prompt.
     */
    private static String[] PERMISSIONS_LOCATION_NEED = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static String[] PERMISSIONS_SD = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Evaluated once when the class loads. Below API 33, this array and the audio, image and
     * all-media arrays all refer to the same PERMISSIONS_SD array.
     */
    private static String[] PERMISSIONS_IMAGE_AND_VIDEO = Build.VERSION.SDK_INT < 33 ?
            PERMISSIONS_SD: new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    private static String[] PERMISSIONS_AUDIO = Build.VERSION.SDK_INT < 33 ?
            PERMISSIONS_SD : new String[]{
            Manifest.permission.READ_MEDIA_AUDIO
    };

    private static String[] PERMISSIONS_Image = Build.VERSION.SDK_INT < 33 ?
            PERMISSIONS_SD : new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };

    private static String[] PERMISSIONS_SD_ALL = Build.VERSION.SDK_INT < 33 ?
            PERMISSIONS_SD : new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };

    public static boolean checkHasImage(Context activity){
        // Below API 33, checkHasImage, checkHasVideo and checkHasAudio all test the same storage
        // permission, so they always agree.
        return activity.checkSelfPermission(Build.VERSION.SDK_INT < 33 ?
                Manifest.permission.READ_EXTERNAL_STORAGE :
                Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkHasVideo(Context activity){
        return activity.checkSelfPermission(Build.VERSION.SDK_INT < 33 ?
                Manifest.permission.READ_EXTERNAL_STORAGE :
                Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkHasAudio(Context activity){
        return activity.checkSelfPermission(Build.VERSION.SDK_INT < 33 ?
                Manifest.permission.READ_EXTERNAL_STORAGE :
                Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static void sdAll(Context context,OnResult onResult){
        request(context,PERMISSIONS_SD_ALL,onResult);
    }

    public static void image(Context context,OnResult onResult){
        request(context,PERMISSIONS_Image,onResult);
    }

    public static void audio(Context context,OnResult onResult){
        request(context,PERMISSIONS_AUDIO,onResult);
    }

    /**
     * The result goes to the activity's onRequestPermissionsResult rather than to an OnResult. Any
     * throwable is swallowed, so a failed request produces no callback at all.
     */
    public static void imageAndVideo(Activity activity,int requestCode){
        try {
            activity.requestPermissions(Build.VERSION.SDK_INT < 33 ?
                    PERMISSIONS_SD: new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            },requestCode);
        }catch (Throwable e){

        }
    }

    public static void camera(Context context, OnResult onResult) {
        request(context, PERMISSIONS_CAMERA_NEED, onResult);
    }

    public static void location(Context context, OnResult onResult) {
        request(context, PERMISSIONS_LOCATION_NEED, onResult);
    }

    public static void notifications(Context context, OnResult onResult){
        request(context, PERMISSIONS_POST_NOTIFICATIONS, onResult);
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the outcome
     * they care about.
     */
    public static class OnResult {
        public void onSuccess(String[] permission) {
        }

        public void onFail(String[] permission) {
        }
    }

    @SuppressLint("WrongConstant")
    public static void request(Context context,final String[] permissions, final OnResult onResult) {
        try {
            // AndPermission runs the system prompt and then calls exactly one of the two actions.
            AndPermission.with(context).runtime().permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Reports the full requested array, not the list of granted
                            // permissions that AndPermission passes in data.
                            if (onResult != null) onResult.onSuccess(permissions);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // Likewise passes the whole requested array, even when only some of the
                    // permissions were refused.
                    if (onResult != null) onResult.onFail(permissions);
                }
            }).start();
        } catch (Exception e) {
            // A builder or start failure is reported to the caller as a denial.
            e.printStackTrace();
            if (onResult != null) {
                onResult.onFail(permissions);
            }
        }
    }
}

package org.telegram.messenger;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/** Host stand-in: the screen and threading helpers the project calls. */
public class AndroidUtilities {
    public static float density = 1;
    /**
     * Stays 0 here, where Telegram measures the real status bar height.
     */
    public static int statusBarHeight = 0;

    static {
        if (ApplicationLoader.applicationContext != null) {
            density = ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
        }
    }

    public static int dp(float value) {
        return value == 0 ? 0 : (int) Math.ceil(density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void shakeView(View view, float x, int num) {
        if (view == null) {
            return;
        }
        // num is ignored and one 300 ms shake runs, while Telegram's version goes on with further
        // shakes counted by num.
        ObjectAnimator.ofFloat(view, "translationX", 0, dp(x), -dp(x), dp(x), 0).setDuration(300).start();
    }

    public static void setAdjustResizeToNothing(Activity activity, int classGuid) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Gives the default bold face for any path, where Telegram loads the font file at assetPath.
     */
    public static Typeface getTypeface(String assetPath) {
        return Typeface.DEFAULT_BOLD;
    }
}

/*
 * Wraps an MMLoading progress dialog in a small fluent setup. setMsg and setAutoCancle return the
 * same instance for chaining, loading() builds a fresh MMLoading from the current settings and
 * shows it, and hideLoading() dismisses it. The only shared state is the single mmLoading held per
 * instance, which each loading() call replaces after dismissing the previous one. isDestroy guards
 * the show so nothing appears on a null, finishing or destroyed activity context.
 */
package org.telegram.newchange.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public class IosDialog {
    private Context context;
    private String msg;
    private boolean showMsg;
    private boolean autoCancle;
    private IosDialog mySelf;
    private MMLoading mmLoading;
    private String cancleText;
    private String confirmText;

    public IosDialog(Context context) {
        this.context = context;
        this.msg = "loading...";
        this.autoCancle = true;
        this.showMsg = true;
        this.cancleText = "取消";
        this.confirmText = "确定";
        this.mySelf = this;
    }

    /**
     * A null or empty message turns off the message line for later loading() calls, and a
     * non-empty message set afterwards does not turn it back on.
     */
    public IosDialog setMsg(String msg){
        this.msg = msg;
        if(TextUtils.isEmpty(msg)){
            showMsg = false;
        }
        return mySelf;
    }

    public IosDialog setAutoCancle(boolean autoCancle){
        this.autoCancle = autoCancle;
        return mySelf;
    }

    /**
     * loading
     * */
    public void loading(){
        // Each call builds a new dialog from the settings as they are now, so changes made after a
        // show only take effect on the next loading(). An existing dialog is dismissed first so
        // this instance never leaves an older one on screen.
        if (null == mmLoading){
            mmLoading = new MMLoading.Builder(context)
                    .setMessage(msg)
                    .setShowMessage(showMsg)
                    .setCancelable(autoCancle)
                    .setCancelOutside(autoCancle)
                    .create();
        }else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(context)
                    .setMessage(msg)
                    .setShowMessage(showMsg)
                    .setCancelable(autoCancle)
                    .setCancelOutside(autoCancle)
                    .create();
        }

        // The dialog is created even when the context is gone, but it is only shown if isDestroy
        // reports the context as alive.
        if (!isDestroy(context)){
            mmLoading.show();
        }
    }

    /**
     * 隐藏Loading
     * */
    public void hideLoading(){
        // Does nothing before loading() has run or once the dialog is no longer showing.
        if (null != mmLoading && mmLoading.isShowing()){
            mmLoading.dismiss();
        }
    }

    /**
     * A null context counts as destroyed. An Application context, or any other non-activity
     * context, counts as alive. A FragmentActivity or Activity counts as destroyed once it is
     * finishing or destroyed.
     */
    public static boolean isDestroy(Context mContextInstance) {
        if (mContextInstance == null) {
            return true;
        }
        if (mContextInstance instanceof Application) {
        } else if (mContextInstance instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) mContextInstance;
            return fragmentActivity.isFinishing() || fragmentActivity.isDestroyed();
        } else if (mContextInstance instanceof Activity) {
            Activity activity = (Activity) mContextInstance;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

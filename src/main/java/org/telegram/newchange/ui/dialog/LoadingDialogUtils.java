/*
 * Two independent dialog helpers share this class. The static show overloads keep at most one
 * IosDialog spinner in the static dialog_ios, hiding the previous one before starting the next,
 * and dismissDialog_ios hides and clears it. Instances instead act as a builder for a
 * confirm/cancel AlertDialog: the constructor fills in a localized app-name title and OK label,
 * the chained setters override fields, and show() assembles the dialog, reporting button presses
 * to an optional OnClickListener.
 */
package org.telegram.newchange.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;

public class LoadingDialogUtils {
    /**
     * Shared across the whole process. It holds the last spinner started through the static show
     * methods, or null after dismissDialog_ios.
     */
    public static IosDialog dialog_ios;
    private Context context;

    private String title;
    private String message;
    private String confirmStr;
    private boolean showCancle;
    private String cancle_str;

    private boolean autoClose;

    private OnClickListener onClickListener;

    private AlertDialog alertDialog;

    /**
     * Exceptions from hideLoading are printed and swallowed so the static reference is still
     * cleared afterwards.
     */
    public static void dismissDialog_ios(){
        if (dialog_ios != null) {
            try {
                dialog_ios.hideLoading();
            }catch (Exception e){
                e.printStackTrace();
            }
            dialog_ios = null;
        }
    }

    public static void show(Context context) {
        show(context,true);
    }
    public static void show(Context context, boolean autoCancle) {
        // Passes its own "Loading..." default, so IosDialog's constructor default message is
        // replaced by setMsg.
        show(context,"Loading...",autoCancle);
    }

    public static void show(Context context, String msg, boolean autoCancle) {
        if (dialog_ios != null) {
            dialog_ios.hideLoading();
        }
        // The order of the two setters does not matter, since each only sets its own field.
        // autoCancle controls both back-press cancelling and outside-touch cancelling.
        dialog_ios = new IosDialog(context).setAutoCancle(autoCancle).setMsg(msg);
        dialog_ios.loading();
    }

    public LoadingDialogUtils(Context context) {
        this.context = context;
        showCancle = true;
        autoClose = true;
        title = LocaleController.getString("AppName", R.string.AppName);
        confirmStr = LocaleController.getString("OK", R.string.OK);
    }

    public LoadingDialogUtils confirmStr(String confirmStr) {
        this.confirmStr = confirmStr;
        return this;
    }

    public LoadingDialogUtils title(String title) {
        this.title = title;
        return this;
    }

    public LoadingDialogUtils message(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialogUtils showCancle(boolean showCancle) {
        this.showCancle = showCancle;
        return this;
    }

    public LoadingDialogUtils listener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The cancel label is looked up lazily on first use and then cached. Only this method assigns
     * cancle_str, so it is always the localized Cancel string.
     */
    private String getCancleStr(){
        if (TextUtils.isEmpty(cancle_str)){
            cancle_str = LocaleController.getString("Cancel",R.string.Cancel);
        }
        return cancle_str;
    }

    /**
     * Each call builds a new AlertDialog from the current fields. The cancel button is added only
     * when showCancle is true.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirmStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the callback runs, so the listener runs with the
                // dialog already closing.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
            }
        });
        if(showCancle){
            builder.setNegativeButton(getCancleStr(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onCancle();
                    }
                }
            });
        }

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alertDialog = builder.create();
        // autoClose starts true and has no setter, so back-press cancelling stays on. Cancelling
        // that way calls neither onConfirm nor onCancle, because the dismiss listener is empty.
        alertDialog.setCancelable(autoClose);
        alertDialog.show();
    }

    /**
     * A class with empty default methods rather than an interface, so callers override only the
     * callback they need.
     */
    public static class OnClickListener {
        public void onCancle() {
        }

        public void onConfirm() {
        }
    }
}

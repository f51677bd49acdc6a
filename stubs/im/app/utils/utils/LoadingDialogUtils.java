package im.app.utils.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class LoadingDialogUtils {
    private static Dialog loading;

    private final Context context;
    private String message;
    private String confirmStr = "OK";
    private boolean showCancle = true;
    private OnClickListener listener;

    /** Shows one shared spinner without text, replacing any previous one. */
    public static void showNoText(Context context) {
        dismissDialog_ios();
        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(new ProgressBar(context));
        loading.setCanceledOnTouchOutside(false);
        loading.show();
    }

    public static void dismissDialog_ios() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loading = null;
        }
    }

    public LoadingDialogUtils(Context context) {
        this.context = context;
    }

    public LoadingDialogUtils message(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialogUtils confirmStr(String confirmStr) {
        this.confirmStr = confirmStr;
        return this;
    }

    public LoadingDialogUtils showCancle(boolean showCancle) {
        this.showCancle = showCancle;
        return this;
    }

    public LoadingDialogUtils listener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmStr, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        if (showCancle) {
            builder.setNegativeButton("Cancel", null);
        }
        builder.show();
    }

    public interface OnClickListener {
        void onConfirm();
    }
}

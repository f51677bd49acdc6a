/*
 * Builds a loading dialog through its Builder. The setters only record choices. create() lays out
 * a centered progress spinner with optional text below it, removes the title bar and applies the
 * cancel settings. Each create() call makes a new dialog, and showing it is left to the caller.
 */
package org.telegram.newchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Loading dialog: a spinner with an optional message below it. */
public class MMLoading extends Dialog {

    /**
     * The constructor is private, so instances come only from Builder.create().
     */
    private MMLoading(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * By default the message row is shown, and the dialog can be cancelled with the back key
         * or by touching outside it.
         */
        private boolean showMessage = true;
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public MMLoading create() {
            MMLoading dialog = new MMLoading(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 24dp of padding surrounds the spinner and text on every side.
            layout.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(24));
            layout.addView(new ProgressBar(context));
            // When showMessage is true but no message was set, an empty TextView is still added
            // below the spinner.
            if (showMessage) {
                TextView text = new TextView(context);
                text.setText(message);
                layout.addView(text);
            }
            // The title feature must be requested before setContentView; the platform throws if it
            // is requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}

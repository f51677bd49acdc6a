package org.telegram.ui.Components;

import android.content.Context;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.utils.AppUpdateUtils;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/** Host stand-in: alerts for a request's error, for support questions and for an app update (forced: not to be closed). */
public class AlertsCreator {
    /**
     * Shows the raw error text for any request and ignores the account and extra arguments, unlike
     * Telegram, which picks a localized message by request type and error text.
     */
    public static void processError(int currentAccount, TLRPC.TL_error error, BaseFragment fragment, TLObject request, Object... args) {
        if (error.text != null && fragment.getParentActivity() != null) {
            fragment.showDialog(new AlertDialog.Builder(fragment.getParentActivity()).setTitle(LocaleController.getString("AppName", R.string.AppName))
                    .setMessage(error.text).setPositiveButton(LocaleController.getString("OK", R.string.OK), null).create());
        }
    }

    public static AlertDialog createSupportAlert(BaseFragment fragment) {
        return new AlertDialog.Builder(fragment.getParentActivity()).setTitle(LocaleController.getString("AskAQuestion", R.string.AskAQuestion))
                .setMessage(LocaleController.getString("AskAQuestionInfo", R.string.AskAQuestionInfo)).setPositiveButton(LocaleController.getString("OK", R.string.OK), null).create();
    }

    /** While the update is forced (AppUpdateUtils.forceabcioprt) the prompt has no way to close it. */
    public static void showUpdateAppAlert(Context context, String text, boolean updateApp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(text);
        if (updateApp && AppUpdateUtils.forceabcioprt()) {
            builder.create().setCancelable(false);
        } else {
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
        }
        builder.show();
    }
}

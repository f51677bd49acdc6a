/*
 * Shows one of three sign-in forms, picked by currentViewNum: 5 sends auth.signUp with the typed
 * names, 6 sends auth.checkPassword with the MD5 of the typed password, and any other value passes
 * the phone's digits to SendSmsActivity.doCustom. setPage redraws only once createView has built
 * the view.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.ui.sendsms.SendSmsActivity;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Host stand-in: the sign-in pages. Page 0 asks for the phone number and hands it to the project's
 * SendSmsActivity; page 5 names a new account (auth.signUp), page 6 asks for the login password.
 */
public class LoginActivity extends HostPage {
    public int currentViewNum;
    private Bundle params;

    public LoginActivity() {
        super(null);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        showPage();
        return fragmentView;
    }

    /**
     * animated and back are ignored, so the page swaps at once, unlike Telegram's LoginActivity,
     * which slides between its pages.
     */
    public void setPage(int page, boolean animated, Bundle params, boolean back) {
        currentViewNum = page;
        this.params = params;
        if (fragmentView != null) {
            showPage();
        }
    }

    private void showPage() {
        ((FrameLayout) fragmentView).removeAllViews();
        String next = LocaleController.getString("Next", R.string.Next);
        if (currentViewNum == 5) {
            actionBar.setTitle(LocaleController.getString("YourName", R.string.YourName));
            EditText first = addField(LocaleController.getString("FirstName", R.string.FirstName));
            EditText last = addField(LocaleController.getString("LastName", R.string.LastName));
            addText(next, v -> {
                TLRPC.TL_auth_signUp req = new TLRPC.TL_auth_signUp();
                req.phone_number = params.getString("phoneFormated");
                req.phone_code_hash = params.getString("phoneHash");
                req.first_name = first.getText().toString();
                req.last_name = last.getText().toString();
                signIn(req);
            });
        } else if (currentViewNum == 6) {
            actionBar.setTitle(LocaleController.getString("LoginPassword", R.string.LoginPassword));
            if (!TextUtils.isEmpty(params.getString("hint"))) {
                addText(LocaleController.formatString("PasswordHintText", R.string.PasswordHintText, params.getString("hint")), null);
            }
            EditText password = addField(LocaleController.getString("LoginPassword", R.string.LoginPassword));
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            addText(next, v -> {
                TLRPC.TL_auth_checkPassword req = new TLRPC.TL_auth_checkPassword();
                req.password_hash = Utilities.MD5(password.getText().toString());
                signIn(req);
            });
        } else {
            actionBar.setTitle(LocaleController.getString("YourPhone", R.string.YourPhone));
            EditText phone = addField(LocaleController.getString("YourPhone", R.string.YourPhone));
            phone.setInputType(InputType.TYPE_CLASS_PHONE);
            addText(next, v -> SendSmsActivity.doCustom(0, this, currentAccount, phone.getText().toString().replaceAll("\\D", "")));
        }
    }

    /** Sends a request that answers with an authorization, then signs in or shows the error. */
    private void signIn(TLObject req) {
        getConnectionsManager().sendRequest(req, (response, error) -> {
            TLRPC.TL_error result = ApplicationLoaderNew.checkLoginResult(currentAccount, error, response);
            if (result == null) {
                onAuthSuccess((TLRPC.TL_auth_authorization) response);
            } else {
                needShowAlert(LocaleController.getString("AppName", R.string.AppName), result.text);
            }
        });
    }

    public void onAuthSuccess(TLRPC.TL_auth_authorization res) {
        getUserConfig().setCurrentUser(res.user);
        getUserConfig().saveConfig(true);
        getMessagesController().putUser(res.user, false);
        ((LaunchActivity) getParentActivity()).showMainTabs();
    }

    public void needShowAlert(String title, String text) {
        showDialog(new AlertDialog.Builder(getParentActivity()).setTitle(title).setMessage(text)
                .setPositiveButton(LocaleController.getString("OK", R.string.OK), null).create());
    }

    public void needShowInvalidAlert(String phone, boolean banned) {
        needShowAlert(LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("InvalidPhoneNumber", R.string.InvalidPhoneNumber));
    }
}

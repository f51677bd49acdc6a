/*
 * Checks an SMS code before the pay password can be set again. Tapping tv_getCode asks RedApi to
 * send a code. Tapping tv_confirm sends the typed code to RedApi.checkSmsCode and, once the code
 * is accepted, opens SetPayPwdActivity with it in the arguments. A failure of either request shows
 * the server's text in a toast.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.utils.ToastUtils;
import org.telegram.ui.ActionBar.BaseFragment;

/** Resets the older screen's pay password by SMS: gets a code, checks it and reopens SetPayPwdActivity with it. */
public class SmsPayPwdActivity extends BaseFragment {
    private EditText et_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code;
    }

    @Override
    public boolean whiteBG() {
        return true;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("wallet_pwd_reset", R.string.wallet_pwd_reset));
        et_code = view.findViewById(R.id.et_code);
        view.findViewById(R.id.tv_not_code).setVisibility(View.GONE);
        view.findViewById(R.id.tv_getCode).setOnClickListener(v -> RedApi.getSmsCode(classGuid, new HttpUtils.OnHttpResultListener() {
            @Override
            public void onSuccess(int guid, Object o, int state) {
                // The code arrives by SMS; nothing to show here, as on the wallet's code screen.
            }

            @Override
            public void onFailure(int guid, String text, int code) {
                ToastUtils.show(getParentActivity(), text);
            }
        }));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The trimmed text is sent even when it is empty; only the server's answer decides
            // whether the code is accepted.
            String code = et_code.getText().toString().trim();
            RedApi.checkSmsCode(classGuid, code, new HttpUtils.OnHttpResultListener() {
                @Override
                public void onSuccess(int guid, Object o, int state) {
                    // A successful request alone is not enough: state must be 0. Any other value
                    // counts as a wrong code, shows InvalidCode and keeps the user on this page.
                    if (state != 0) {
                        ToastUtils.show(getParentActivity(), LocaleController.getString("InvalidCode", R.string.InvalidCode));
                        return;
                    }
                    // haspayp is set to true, and phone_code carries the same string that was just
                    // checked, for SetPayPwdActivity to use.
                    Bundle args = new Bundle();
                    args.putBoolean("haspayp", true);
                    args.putString("phone_code", code);
                    presentFragment(new SetPayPwdActivity(args), true);
                }

                @Override
                public void onFailure(int guid, String text, int code) {
                    ToastUtils.show(getParentActivity(), text);
                }
            });
        });
    }
}

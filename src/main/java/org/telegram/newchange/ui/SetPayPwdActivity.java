/*
 * Runs a single code-entry box through three flows, chosen by the "haspayp" and "phone_code"
 * arguments. With no existing password, the first entry is held in firstPwd and a matching second
 * entry is sent with RedApi.setPwd. With an existing password and a phone code, one entry goes
 * straight to RedApi.smsSetPwd. With an existing password and no code, the first entry is checked
 * by RedApi.checkPwd; once accepted it is kept in oldPwd, so the next entry goes to
 * RedApi.updatePwd. A resultCode of 0 means success, and each failed server reply shows a toast
 * and refocuses the box.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.findmate.mu.R;

import im.app.utils.utils.LoadingDialogUtils;
import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.ui.actionbar.ThemeNew;
import org.telegram.newchange.ui.views.PayPwdEditText;
import org.telegram.ui.ActionBar.BaseFragment;

public class SetPayPwdActivity extends BaseFragment {
    TextView tv_hint, tv_hin1, tv_forget;
    PayPwdEditText et;
    /**
     * First entry of the new-password flow. When it is null the next entry is treated as the
     * first; when set, the next entry is the confirmation. It is reset to null after a server
     * error so entry starts over.
     */
    private String firstPwd;

    public SetPayPwdActivity(Bundle args) {
        super(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        et = contentView.findViewById(R.id.et);
        tv_hint = contentView.findViewById(R.id.tv_hint);
        tv_hin1 = contentView.findViewById(R.id.tv_hin1);
        tv_forget = contentView.findViewById(R.id.tv_forget);
        setBarTitle(LocaleController.getString("pay_pwd", R.string.pay_pwd));
        et.initStyle(ThemeNew.isNightTheme() ? R.drawable.edit_num_bg_dark : R.drawable.edit_num_bg, 6, 0.33f,
                ThemeNew.isNightTheme() ? R.color.set_pwd_et : R.color.color999999,
                ThemeNew.isNightTheme() ? R.color.colorfff : R.color.color999999, 20);
        et.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The box is emptied at once for the next entry, while str keeps the typed value.
                et.clearText();

                if (haspayp) {
                    // phone_code comes from the arguments, and oldPwd is set only after checkPwd
                    // returns 0. So without a phone code this branch is taken on the entry after a
                    // successful check.
                    if (phone_code != null || oldPwd != null) {
                        LoadingDialogUtils.showNoText(getParentActivity());
                        HttpUtils.OnHttpResultListener listener = new HttpUtils.OnHttpResultListener() {
                            @Override
                            public void onSuccess(int index, Object obj, int resultCode) {
                                LoadingDialogUtils.dismissDialog_ios();
                                if (resultCode == 0) {
                                    ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_success", R.string.pwd_set_success));
                                    finishFragment();
                                } else {
                                    ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_err", R.string.pwd_set_err));
                                    setFocus();
                                }
                            }

                            @Override
                            public void onFailure(int index, String obj, int resultCode) {
                                LoadingDialogUtils.dismissDialog_ios();
                                ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_err", R.string.pwd_set_err));
                                setFocus();
                            }
                        };
                        // Both calls share the listener above, so their success and error handling
                        // are identical.
                        if (phone_code != null) {
                            RedApi.smsSetPwd(classGuid, phone_code, str, listener);
                        } else {
                            RedApi.updatePwd(classGuid, oldPwd, str, listener);
                        }
                    } else {
                        LoadingDialogUtils.showNoText(getParentActivity());
                        RedApi.checkPwd(classGuid, str, new HttpUtils.OnHttpResultListener() {
                            @Override
                            public void onSuccess(int index, Object obj, int resultCode) {
                                LoadingDialogUtils.dismissDialog_ios();
                                // Refocus happens for every reply, including code 0, where the box
                                // must then take the new password.
                                setFocus();
                                // Code 0 accepts the current password and switches to new-password
                                // wording. Codes 1, 2 and 3 show their own messages and leave
                                // oldPwd null, so the next entry is checked again. Any other code
                                // shows a generic error.
                                switch (resultCode) {
                                    case 3:
                                        ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_err", R.string.pwd_set_err));
                                        break;
                                    case 2:
                                        ToastUtils.show(getParentActivity(), LocaleController.getString("ago_pwd_wrong", R.string.ago_pwd_wrong));
                                        break;
                                    case 1:
                                        ToastUtils.show(getParentActivity(), LocaleController.getString("not_set_pwd", R.string.not_set_pwd));
                                        break;
                                    case 0:
                                        oldPwd = str;
                                        tv_hint.setText(LocaleController.getString("set_pa_pwd", R.string.set_pa_pwd));
                                        tv_hin1.setText(LocaleController.getString("set_use_vir", R.string.set_use_vir));
                                        tv_forget.setVisibility(View.GONE);
                                        break;
                                    default:
                                        ToastUtils.show(getParentActivity(), LocaleController.getString("UnknownError", R.string.UnknownError));
                                        break;

                                }
                            }

                            @Override
                            public void onFailure(int index, String obj, int resultCode) {
                                LoadingDialogUtils.dismissDialog_ios();
                                firstPwd = null;
                                // The hint goes back to asking for the current password.
                                tv_hin1.setText(LocaleController.getString("input_cvir_you", R.string.input_cvir_you));
                                ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_err", R.string.pwd_set_err));
                                setFocus();
                            }
                        });
                    }
                } else {
                    if (firstPwd == null) {
                        firstPwd = str;
                        tv_hin1.setText(LocaleController.getString("again_sure", R.string.again_sure));
                    } else {
                        // Example: entering 123456 then 123456 calls setPwd. Entering 123456 then
                        // 654321 only shows a mismatch hint and keeps firstPwd, so the next entry
                        // is compared with 123456 again.
                        if (firstPwd.equals(str)) {
                            LoadingDialogUtils.showNoText(getParentActivity());
                            RedApi.setPwd(classGuid, firstPwd, new HttpUtils.OnHttpResultListener() {
                                @Override
                                public void onSuccess(int index, Object obj, int resultCode) {
                                    LoadingDialogUtils.dismissDialog_ios();

                                    if (resultCode == 0) {
                                        ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_success", R.string.pwd_set_success));
                                        finishFragment();
                                    } else {
                                        // Clearing firstPwd makes the next entry the first of a
                                        // new pair.
                                        firstPwd = null;
                                        tv_hin1.setText(LocaleController.getString("set_use_vir", R.string.set_use_vir));

                                        ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_err", R.string.pwd_set_err));
                                        setFocus();
                                    }
                                }

                                @Override
                                public void onFailure(int index, String obj, int resultCode) {
                                    LoadingDialogUtils.dismissDialog_ios();
                                    firstPwd = null;
                                    tv_hin1.setText(LocaleController.getString("set_use_vir", R.string.set_use_vir));
                                    ToastUtils.show(getParentActivity(), LocaleController.getString("pwd_set_err", R.string.pwd_set_err));
                                    setFocus();

                                }
                            });
                        } else {
                            tv_hin1.setText(LocaleController.getString("two_not_same", R.string.two_not_same));
                        }
                    }
                }


            }
        });

        setFocus();
    }

    /**
     * Posts the focus request 100 ms later on the box's message queue. It is called after each
     * attempt so input can continue.
     */
    private void setFocus() {


        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.setFocus();
            }
        }, 100);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // The forget link opens the SMS reset screen, replacing this one.
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentFragment(new SmsPayPwdActivity(), true);

            }
        });

    }

    /**
     * All three are read by the entry listener to choose a flow; oldPwd starts null and is filled
     * only by a successful check.
     */
    private boolean haspayp;
    private String phone_code;
    private String oldPwd;

    /**
     * args is used without a null check, so the fragment needs a Bundle. The method also writes
     * the text views, so initView must have run first.
     */
    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        haspayp = args.getBoolean("haspayp");
        phone_code = args.getString("phone_code");
        // Only the change flow (existing password, no phone code) shows the forget link and asks
        // for the current password. Setting a first password and the SMS reset both ask for the
        // new one.
        if (haspayp && phone_code == null) {
            tv_forget.setVisibility(View.VISIBLE);
            tv_hint.setText(LocaleController.getString("edit_pay_pwd", R.string.edit_pay_pwd));
            tv_hin1.setText(LocaleController.getString("input_cvir_you", R.string.input_cvir_you));
        } else {
            tv_hint.setText(LocaleController.getString("set_pa_pwd", R.string.set_pa_pwd));
            tv_hin1.setText(LocaleController.getString("set_use_vir", R.string.set_use_vir));
            tv_forget.setVisibility(View.GONE);
        }
    }
}

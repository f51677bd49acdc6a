/*
 * One screen handles setting, changing and resetting a password, and logging in with one,
 * depending on the type passed to the constructor. initView sets the labels and bar title for that
 * mode. initEvent wires the fields so every change recomputes whether the confirm button is
 * enabled. A confirm press disables the button and, outside login mode, hands the new password to
 * the presenter, which answers through onResults by either closing with a success toast or
 * re-enabling the button with the failure message.
 */
package org.telegram.newchange.ui.login;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.findmate.mu.R;
import com.flyco.roundview.RoundTextView;

import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.wallet.pwd.PwdView;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.newchange.utils.ToastUtils;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;

public class LoginPwdActivity extends BaseMvpFragment2<LoginPwdView, LoginPwdPresenter> implements LoginPwdView {

    PwdView pv_new;
    PwdView pv_new_again;
    RoundTextView tv_confirm;
    LinearLayout ll_code;
    EditText et_code;
    //0: set, 1: update, 2: reset, 9: login
    private int type;
    private String phone;
    PwdView pv_old;

    /**
     * Values other than 0, 1, 2 and 9 get the new-password labels and no bar title from initView.
     */
    public LoginPwdActivity(int type) {
        this.type = type;
    }

    @Override
    public LoginPwdPresenter createPresenter() {
        return new LoginPwdPresenter();
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // The presenter needs this fragment to reach the messages controller once the password is
        // saved.
        presenter.setBaseFragment(this);
        // Only update mode gets the forget menu item, which opens a new instance in reset mode on
        // top. Any other menu id, -1, finishes this fragment.
        if (type == 1) {
            actionBar.createMenu().addItem(1, LocaleController.getString("wallet_pwd_forget", R.string.wallet_pwd_forget));
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                    if (id == -1) {
                        finishFragment();
                    } else if (id == 1) {
                        presentFragment(new LoginPwdActivity(2));
                    }
                }
            });
        }
        tv_confirm = mRootView.findViewById(R.id.tv_confirm);

        ll_code = mRootView.findViewById(R.id.ll_code);
        et_code = mRootView.findViewById(R.id.et_code);
        et_code.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_code.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));

        pv_old = mRootView.findViewById(R.id.pv_old);
        pv_old.setTitle(LocaleController.getString("wallet_pwdold_title", R.string.wallet_pwdold_title));
        pv_old.setHint(LocaleController.getString("wallet_input_oldpwd", R.string.wallet_input_oldpwd));

        pv_new = mRootView.findViewById(R.id.pv_new);
        pv_new_again = mRootView.findViewById(R.id.pv_new_again);

        // Sets the title and labels of pv_new for each mode. Login mode overwrites its title with
        // the phone number further down.
        if (type == 0) {
            setBarTitle(LocaleController.getString("wallet_pwd_set", R.string.wallet_pwd_set));
            pv_new.setTitle(LocaleController.getString("wallet_pwd_title", R.string.wallet_pwd_title));
            pv_new.setHint(LocaleController.getString("wallet_input_pwd", R.string.wallet_input_pwd));
        } else {
            pv_new.setTitle(LocaleController.getString("wallet_pwdnew_title", R.string.wallet_pwdnew_title));
            pv_new.setHint(LocaleController.getString("wallet_input_newpwd", R.string.wallet_input_newpwd));
        }
        if (type == 1) {
            setBarTitle(LocaleController.getString("wallet_pwd_update", R.string.wallet_pwd_update));
            pv_old.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            setBarTitle(LocaleController.getString("wallet_pwd_reset", R.string.wallet_pwd_reset));
        } else if (type == 9) {
            // In login mode the repeat field is hidden, and the single field is titled with the
            // phone number, prefixed with + before PhoneFormat formats it.
            pv_new_again.setVisibility(View.GONE);
            String formattedPhone = PhoneFormat.getInstance().format("+" + phone);
            pv_new.setTitle(formattedPhone);
            pv_new.setHint(LocaleController.getString("wallet_input_pwd", R.string.wallet_input_pwd));
            setBarTitle(LocaleController.getString("pwd_login", R.string.pwd_login));
            tv_confirm.setText(LocaleController.getString("Login", R.string.Login));
        }
        // Both password fields get the same 16-character limit and password input type, and the
        // second field is marked as the repeat entry.
        pv_new.setMaxLength(16, true);
        pv_new.setPwdTypeText();
        pv_new_again.setMaxLength(16, true);
        pv_new_again.setPwdTypeText();
        pv_new_again.setAgain();
        pv_new_again.setTitle(LocaleController.getString("wallet_pwdagain_title", R.string.wallet_pwdagain_title));
        pv_new_again.setHint(LocaleController.getString("wallet_input_pwd_again", R.string.wallet_input_pwd_again));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        pv_new.setOnPwdResultListener(new PwdView.OnPwdResultListener() {
            @Override
            public void onChanged() {
                // The repeat field receives the current first password on each change, so its own
                // isOk can compare against it.
                pv_new_again.setFirstPwd(pv_new.getPwd());
                checkEnable();
            }
        });
        pv_new_again.setOnPwdResultListener(new PwdView.OnPwdResultListener() {
            @Override
            public void onChanged() {
                checkEnable();
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Re-checks the fields before acting. The button then stays disabled until
                // onResults re-enables it on failure.
                if (checkEnable()) {
                    enableBth(false);
                    // In login mode a press only validates and disables the button, and no request
                    // is sent from here.
                    if (type != 9) {
                        presenter.sendPwd(pv_new.getPwd());
                    }
                }
            }
        });
        // Sets the initial disabled state before any input arrives.
        checkEnable();
    }

    /**
     * Disables the button first, so any failed check leaves it off. Login mode needs at least 6
     * characters: 5 fails and 6 passes. Other modes need isOk from both PwdViews.
     */
    private boolean checkEnable() {
        enableBth(false);
        if (type == 9) {
            if (pv_new.getPwd().length()<6){
                return false;
            }
        } else {
            if (!pv_new_again.isOk() || !pv_new.isOk()) {
                return false;
            }
        }
        enableBth(true);
        return true;
    }

    private void enableBth(boolean ok) {
        tv_confirm.setEnabled(ok);
        // An enabled button uses a fixed blue, and a disabled one uses the theme's gray text
        // color.
        tv_confirm.getDelegate().setBackgroundColor(ok ? Color.parseColor("#33aaff") : Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }

    @Override
    public void onResults(boolean success, String msg) {
        // Both toasts start with the current bar title, followed by the success or failure string.
        if (success) {
            ToastUtils.show(getContext(), actionBar.getTitle() + " " + LocaleController.getString("wallet_pwd_success", R.string.wallet_pwd_success));
            finishFragment();
        } else {
            // The button is re-enabled so the user can retry; the server message is shown on a
            // second line.
            enableBth(true);
            ToastUtils.show(getContext(), actionBar.getTitle() + " " + LocaleController.getString("wallet_payfail", R.string.wallet_payfail)+"\n"+msg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_pwd;
    }

    @Override
    public boolean whiteBG() {
        return true;
    }
}

/*
 * Provides the screen for setting, changing or resetting the wallet password, chosen by the type
 * passed to the constructor. initView adapts the titles, shows the old-password field when
 * changing, and adds a forget menu item that opens a reset screen. Two PwdView fields drive the
 * confirm button: changes in the new field are copied into the repeat field, whose own recheck
 * calls checkEnable. Confirm sends only the new password through WalletPwdPresenter, and onResults
 * reports the outcome.
 */
package org.telegram.newchange.ui.wallet.pwd;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.findmate.mu.R;
import com.flyco.roundview.RoundTextView;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.newchange.utils.ToastUtils;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;

//0设置，1修改，2重置
public class WalletPwdActivity extends BaseMvpFragment2<WalletPwdView, WalletPwdPresenter> implements WalletPwdView {
    PwdView pv_old;
    PwdView pv_new;
    PwdView pv_new_again;

    RoundTextView tv_confirm;

    /**
     * Set once in the constructor and read only in initView.
     */
    private int type;
    LinearLayout ll_code;
    EditText et_code;

    public WalletPwdActivity(int type){
        this.type = type;
    }
    @Override
    public WalletPwdPresenter createPresenter() {
        return new WalletPwdPresenter();
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        presenter.setBaseFragment(this);
        if(type==1){
            // Menu id 1 is the forget item added here; id -1 is the back button, which closes the
            // screen.
            actionBar.createMenu().addItem(1,LocaleController.getString("wallet_pwd_forget", R.string.wallet_pwd_forget));
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                    if(id == -1){
                        finishFragment();
                    } else if(id==1){
                        // Opens this screen again in reset mode on top of the current one.
                        presentFragment(new WalletPwdActivity(2));
                    }
                }
            });
        }
        tv_confirm = view.findViewById(R.id.tv_confirm);
        ll_code = view.findViewById(R.id.ll_code);
        et_code = view.findViewById(R.id.et_code);
        et_code.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_code.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        pv_old = view.findViewById(R.id.pv_old);
        pv_old.setTitle(LocaleController.getString("wallet_pwdold_title", R.string.wallet_pwdold_title));
        pv_old.setHint(LocaleController.getString("wallet_input_oldpwd", R.string.wallet_input_oldpwd));
        pv_new = view.findViewById(R.id.pv_new);
        if (type==0){
            setBarTitle(LocaleController.getString("wallet_pwd_set", R.string.wallet_pwd_set));
            pv_new.setTitle(LocaleController.getString("wallet_pwd_title", R.string.wallet_pwd_title));
            pv_new.setHint(LocaleController.getString("wallet_input_pwd", R.string.wallet_input_pwd));
        }else{
            pv_new.setTitle(LocaleController.getString("wallet_pwdnew_title", R.string.wallet_pwdnew_title));
            pv_new.setHint(LocaleController.getString("wallet_input_newpwd", R.string.wallet_input_newpwd));
        }
        if(type==1){
            setBarTitle(LocaleController.getString("wallet_pwd_update", R.string.wallet_pwd_update));
            pv_old.setVisibility(View.VISIBLE);
        }else if(type==2){
            setBarTitle(LocaleController.getString("wallet_pwd_reset", R.string.wallet_pwd_reset));
        }

        pv_new_again = view.findViewById(R.id.pv_new_again);
        // Marks this as the confirmation field, so it is checked against pv_new instead of by the
        // weak-password rule.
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
                // Updating the repeat field reruns its check and fires its own listener, so a
                // change in either field reaches checkEnable.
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
            public void onNoDoubleClick(View view) {
                if(checkEnable()) {
                    // The button is disabled before the request so repeated taps cannot send the
                    // password twice; onResults re-enables it on failure.
                    enableBth(false);
                    presenter.sendPwd(pv_new.getPwd());
                }
            }
        });
        // This first call leaves the button disabled, because neither field is ok before any
        // input.
        checkEnable();
    }

    private boolean checkEnable(){
        // Disabling first means the button ends disabled unless both fields currently pass.
        enableBth(false);
        boolean ok = pv_new_again.isOk() && pv_new.isOk();
        if(ok)
            enableBth(true);
        return ok;
    }

    private void enableBth(boolean ok){
        tv_confirm.setEnabled(ok);
        // The enabled state uses a fixed blue; the disabled state uses the theme's gray text
        // color.
        tv_confirm.getDelegate().setBackgroundColor(ok? Color.parseColor("#33aaff") :Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }

    @Override
    public void onResults(boolean success, String msg) {
        if(success){
            // Toasts are prefixed with the action bar title, so the message names the action that
            // succeeded or failed; on failure the server message is appended on a new line.
            ToastUtils.show(getContext(),actionBar.getTitle()+" "+LocaleController.getString("wallet_pwd_success", R.string.wallet_pwd_success));
            finishFragment();
        }else{
            enableBth(true);
            ToastUtils.show(getContext(),actionBar.getTitle()+" "+LocaleController.getString("wallet_payfail", R.string.wallet_payfail)+"\n"+msg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_pwd;
    }

    @Override
    public boolean whiteBG(){
        return true;
    }
}

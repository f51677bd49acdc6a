/*
 * Runs the SMS verification step of resetting the wallet password: one button asks the presenter
 * to send a code, and another submits the typed code. The presenter answers through the
 * GetCodeView callbacks, which close the loading dialog and then either restore the pressed button
 * or move on to WalletPwdActivity. A successful send starts the static TimerController countdown,
 * whose ticks relabel the send button until it is re-enabled.
 */
package org.telegram.newchange.ui.wallet.pwd.sms;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.findmate.mu.R;
import com.flyco.roundview.RoundTextView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.sendsms.SendSmsActivity;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivity;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.newchange.utils.ToastUtils;
import org.telegram.ui.ActionBar.Theme;

public class GetCodeActivity extends BaseMvpFragment2<GetCodeView, GetCodePresenter> implements GetCodeView {

    RoundTextView tv_getCode;
    EditText et_code;
    RoundTextView tv_confirm;
    private TextView tv_not_code;
    private int type;

    public GetCodeActivity(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code;
    }

    @Override
    public boolean whiteBG() {
        return true;
    }

    @Override
    public GetCodePresenter createPresenter() {
        return new GetCodePresenter();
    }

    /**
     * Switches the confirm button between enabled blue and disabled grey.
     */
    private void enableBth(boolean enable) {
        tv_confirm.setEnabled(enable);
        tv_confirm.getDelegate().setBackgroundColor(enable ? Color.parseColor("#33aaff") : Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }

    /**
     * Does the same as enableBth for the send button, and also restores its label on enable,
     * because countdown ticks overwrite the text with seconds; disabling leaves the text
     * unchanged.
     */
    private void enableBth2(boolean enable) {
        tv_getCode.setEnabled(enable);
        if (enable)
            tv_getCode.setText(LocaleController.getString("wallet_input_sms", R.string.wallet_input_sms));
        tv_getCode.getDelegate().setBackgroundColor(enable ? Color.parseColor("#33aaff") : Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        // Gives the presenter this fragment, which it needs to read and store the code hash; this
        // has to happen before any send or check.
        presenter.setBaseFragment(this);
        setBarTitle(LocaleController.getString("wallet_pwd_reset", R.string.wallet_pwd_reset));
        tv_getCode = inflate.findViewById(R.id.tv_getCode);
        et_code = inflate.findViewById(R.id.et_code);
        tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_not_code = inflate.findViewById(R.id.tv_not_code);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        tv_not_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                final String phone = UserConfig.getInstance(currentAccount).getCurrentUser().phone;
                SendSmsActivity.doCustom(2, getBaseFragment(), currentAccount, phone, type);
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String s = et_code.getText().toString().trim();
                // Without a hash stored by an earlier send there is nothing to check against, so
                // the user is told to request a code first.
                if (TextUtils.isEmpty(getMessagesController().getCode_hash())) {
                    ToastUtils.show(getContext(), LocaleController.getString("wallet_get_sms", R.string.wallet_get_sms));
                    return;
                }
                // Input shorter than four characters after trimming is ignored silently; the
                // button stays disabled while the check runs and comes back only on failure.
                if (!TextUtils.isEmpty(s) && s.length() >= 4) {
                    enableBth(false);
                    LoadingDialogUtils.show(getContext());
                    presenter.checkCode(s);
                }
            }
        });
        tv_getCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Stays disabled until the request returns; getCodeFinish re-enables it on
                // failure, while on success the countdown keeps it disabled.
                enableBth2(false);
                LoadingDialogUtils.show(getContext());
                presenter.getCode(type);
            }
        });

        // The timer keeps a single static listener, so this screen replaces any earlier one, and
        // drops it when the screen is destroyed.
        TimerController.setOnTimerListener(new TimerController.OnTimerListener() {
            @Override
            public void onTick(int secondsUntilFinished) {
                // Ticks are posted to the UI thread and can arrive after the screen has closed, so
                // the views are left alone then.
                if (isFinished() || isFinishing())
                    return;
                // Example: a tick at 59000 ms remaining arrives here as 59 and shows 59s.
                tv_getCode.setText(secondsUntilFinished + "s");
            }

            @Override
            public void onFinish() {
                if (isFinished() || isFinishing())
                    return;
                enableBth2(true);
            }
        });
        // When the screen is reopened during a running countdown, the send button stays disabled
        // and the next tick replaces its label.
        if (TimerController.isIsRunning())
            enableBth2(false);
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        TimerController.setOnTimerListener(null);
    }

    @Override
    public void getCodeFinish(boolean success, String error) {
        LoadingDialogUtils.dismissDialog_ios();
        if (!success) {
            ToastUtils.show(getContext(), error);
            enableBth2(true);
        } else {
            // The countdown, not this method, keeps the send button disabled for the next sixty
            // seconds.
            TimerController.startTimer();
        }
    }

    @Override
    public void submitCodeFinish(boolean success, String error) {
        LoadingDialogUtils.dismissDialog_ios();
        if (!success) {
            ToastUtils.show(getContext(), error);
            enableBth(true);
        } else {
            // The true flag removes this screen as WalletPwdActivity opens.
            presentFragment(new WalletPwdActivity(2), true);
        }
    }

}

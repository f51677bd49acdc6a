/*
 * Screen that sends a transfer of a chosen currency to one user after a payment-password check.
 * initView binds the views and asks the presenter for balances; each balance response comes back
 * through showBalance, which redraws the available amount and revalidates. Every input change
 * (typed amount, picked contact, switched currency, "all" button) runs checkPass, which disables
 * the confirm button and enables it again only when amount, balance and recipient all pass.
 * Confirm revalidates, asks for the password, then calls presenter.send; onResults either finishes
 * the screen or re-enables the button and shows the error. The amount and user fields are shared
 * state between checkPass and the send call.
 */
package org.telegram.newchange.ui.wallet.outfriend;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;
import com.flyco.roundview.RoundTextView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.cells.NumberEditText;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.newchange.ui.wallet.pwd.PayCheckPwdUtil;
import org.telegram.newchange.utils.DelaySearchUtils;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.ImageLoaderUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.ContactsActivity;

public class WalletOutFriendActivity extends BaseMvpFragment2<WalletOutFriendView, WalletOutFriendPresenter> implements WalletOutFriendView {

    BackupImageView iv_header;
    TextView tv_name, tv_id;
    ImageView iv_refresh;
    ImageView iv_icon;
    LinearLayout ll_contact;
    TextView tv_friend;
    EditText et_num;
    NumberEditText et_mark;
    TextView tv_total_num;
    TextView tv_switch;
    RoundTextView tv_confirm;
    TextView tv_input_all;
    LinearLayout ll_switch;
    /**
     * Parsed amount written by checkPass on each run, even one that later fails; it is the value
     * passed to send.
     */
    private double amount;
    /**
     * Passed to send as its red_packet_type argument, so this screen always sends a plain
     * transfer.
     */
    private int type = MessageUtil.SEND_TYPE_TRANSFER;
    /**
     * Recipient, set either by the constructor or by the contact picker; checkPass rejects it when
     * null, empty, id 0 or the current user.
     */
    private TLRPC.User user;
    /**
     * Passed to every reqBalance call; nothing in this class reassigns it.
     */
    private String currencyName = "CNY";
    /**
     * False when the constructor fixed the recipient, which makes the friend field ignore taps.
     */
    boolean canSelectContact = true;
    DelaySearchUtils delaySearchUtils = new DelaySearchUtils();

    /**
     * A non-null user locks the recipient; a null one leaves the field empty and the contact
     * picker enabled.
     */
    public WalletOutFriendActivity(TLRPC.User user) {
        super();
        if (user != null) {
            this.user = user;
            canSelectContact = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_outfriend;
    }

    @Override
    public WalletOutFriendPresenter createPresenter() {
        return new WalletOutFriendPresenter();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("wallet_outfriend", R.string.wallet_outfriend));
        iv_header = view.findViewById(R.id.iv_header);
        tv_name = view.findViewById(R.id.tv_name);
        tv_id = view.findViewById(R.id.tv_id);
        iv_refresh = view.findViewById(R.id.iv_refresh);

        iv_icon = view.findViewById(R.id.iv_icon);
        ll_contact = view.findViewById(R.id.ll_contact);
        tv_friend = view.findViewById(R.id.tv_friend);
        et_num = view.findViewById(R.id.et_num);
        et_num.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_num.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        // Applies WalletApi's decimal-digits filter with 2 to typed input, the same precision
        // checkPass uses when parsing.
        et_num.setFilters(new InputFilter[]{WalletApi.getDecimalDigitsFilter(2)});
        et_mark = view.findViewById(R.id.et_mark);
        tv_total_num = view.findViewById(R.id.tv_total_num);
        tv_switch = view.findViewById(R.id.tv_switch);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_input_all = view.findViewById(R.id.tv_input_all);
        ll_switch = view.findViewById(R.id.ll_switch);

        et_mark.setHint(LocaleController.getString("wallet_address_inputmark", R.string.wallet_address_inputmark));
        et_mark.setMaxLength(20);
        et_mark.setMinLine(3);
        et_mark.getEt_content().setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_mark.getEt_content().setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        // 第一步：获取币种列表
        WalletPresenter.checkGetSupportCurrency();
        // The presenter nulls its list and calls showBalance(false) before the request starts, so
        // the label is drawn from an empty list until the reply arrives.
        presenter.reqBalance(currencyName);
        showBalance(false);
        PayCheckPwdUtil.check(this);
        if (user != null) {
            tv_friend.setText(UserObject.getUserName(user));
            tv_name.setText(UserObject.getUserName(user));
            // The ID line shows the app name followed by the user's username, not the numeric id.
            tv_id.setText(LocaleController.getString("AppName", R.string.AppName) + " ID:" + user.username);
            ImageByteLoader.loadImage(iv_header, user, 50);
        }

    }

    /**
     * isshowing is true only for a load started from the refresh button, so only that path
     * dismisses the loading dialog it opened. The check runs again because a new balance can make
     * the current amount valid or invalid.
     */
    @Override
    public void showBalance(boolean isshowing) {
        if (isshowing) LoadingDialogUtils.dismissDialog_ios();
        checkPass(false);
        tv_total_num.setText(LocaleController.formatString("wallet_balance_canuse", R.string.wallet_balance_canuse, WalletApi.doubleValueMin(presenter.getBalance(currency).getAvail_amount(), 2))
                + presenter.getBalance(currency).getCurrency());
    }

    /**
     * Currency key for balance lookups and for send; replaced when the user picks another entry in
     * the currency list.
     */
    private String currency = "USDT";

    @Override
    protected void initEvent() {
        // Revalidates after typing settles instead of on every keystroke.
        delaySearchUtils.addTextChangedListener(et_num, new DelaySearchUtils.OnOkListener() {
            @Override
            public void performSearch(String key) {
                checkPass(false);
            }
        });
        tv_friend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!canSelectContact) return;
                Bundle bundle = new Bundle();
                // Asks the contacts screen to return the chosen user to the delegate and to list
                // contacts only.
                bundle.putBoolean("returnAsResult", true);
                bundle.putBoolean("onlyShowContact", true);
                ContactsActivity contactsActivity = new ContactsActivity(bundle);
                contactsActivity.setDelegate(new ContactsActivity.ContactsActivityDelegate() {
                    @Override
                    public void didSelectContact(TLRPC.User user, String param, ContactsActivity activity) {
                        // The qualified this is needed because the delegate parameter named user
                        // shadows the field.
                        WalletOutFriendActivity.this.user = user;
                        tv_friend.setText(UserObject.getUserName(WalletOutFriendActivity.this.user));
                        checkPass(false);
                    }
                });
                presentFragment(contactsActivity);
            }
        });
        tv_input_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Writing the full available amount fires the delayed text listener, so checkPass
                // runs without a direct call.
                et_num.setText(WalletApi.doubleValueMax(presenter.getBalance(currency).getAvail_amount(), 2));
            }
        });
        ll_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                WalletApi.showSupport(getContext(), new WalletApi.OnItemClickListener() {
                    @Override
                    public void onItemClick(WalletSupportBean.DataDTO item) {
                        // Updates the icon, label and currency key before reloading balances, so
                        // the following lookup and check use the new currency.
                        ImageLoaderUtils.load(getContext(), iv_icon, item.getLogo().getPreviewUrl());
                        tv_switch.setText(item.getCurrency());
                        currency = item.getCurrency();
                        presenter.reqBalance(currencyName);
                        checkPass(false);
                    }
                });
            }
        });
        iv_refresh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The dialog opened here is closed by showBalance(true) when the request succeeds
                // or fails.
                LoadingDialogUtils.show(getContext());
                presenter.reqBalance(currencyName, true);
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Runs the full check again so amount matches the field at the moment of the tap;
                // if it fails, no password prompt appears.
                if (!checkPass()) return;
                PayCheckPwdUtil.check2(getBaseFragment(), new PayCheckPwdUtil.OnOkListener() {
                    @Override
                    public void ok(String password) {
                        String mark = et_mark.getText().toString().trim();
                        long to_uid = user.id;
                        LoadingDialogUtils.show(getContext());
                        // Keeps a second send from starting while the request is in flight; only
                        // the failure branch of onResults enables it again.
                        enableBth(false);
                        // Sends a count of 1 and an empty command. Recipient and amount are the
                        // values held when the password was confirmed.
                        presenter.send(password, to_uid, MessageUtil.getPeerType(null, user), amount, 1, type, mark, currency, "");
                    }
                });

            }
        });
    }

    /**
     * Enabled state and background colour change together: blue when a send is allowed, theme gray
     * otherwise.
     */
    private void enableBth(boolean enable) {
        tv_confirm.setEnabled(enable);
        tv_confirm.getDelegate().setBackgroundColor(enable ? Color.parseColor("#33aaff") : Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }

    private boolean checkPass() {
        return checkPass(true);
    }

    /**
     * Checks run in order and stop at the first failure. For example, an available balance of
     * "5.00" and an entry of 6 fail the balance check, and an empty field fails before amount is
     * touched. On an empty field the button stays disabled and amount keeps its previous value.
     */
    private boolean checkPass(boolean sendDialog) {
        // Disabling first means every early return below leaves the button off.
        enableBth(false);
        String number = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(number)) return false;
        amount = Double.parseDouble(WalletApi.doubleValueMax(number, 2));
        // Amounts below 0.01, such as 0, are rejected.
        if (amount < 0.01)
            return false;
        if (amount > Double.parseDouble(presenter.getBalance(currency).getAvail_amount())) return false;
        if (user == null || user.id == 0 || user instanceof TLRPC.TL_userEmpty)
            return false;
        // Transfers to the signed-in account are refused.
        if (ApplicationLoaderNew.isSelf(user.id)) {
            return false;
        }
        enableBth(true);
        return true;
    }

    @Override
    public void onResults(boolean isSuc, String msg) {
        // Closes the dialog opened when the send started, whatever the outcome.
        LoadingDialogUtils.dismissDialog_ios();
        if (isSuc) {
            // Lets other listeners know the balance changed, then leaves the screen after 500 ms.
            EventBusUtils.post(new CommonEventBean(CommonEventBean.WALLET_BALANCE_CHANGED));
            tv_confirm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishFragment();
                }
            }, 500);

        } else {
            enableBth(true);
            WalletApi.showError(this, msg);
        }
    }

    @Override
    public boolean whiteBG() {
        return true;
    }
}

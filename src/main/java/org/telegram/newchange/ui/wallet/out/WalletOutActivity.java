/*
 * Runs a withdrawal screen. The user picks a currency and a network, enters a destination address
 * (typed or scanned) and an amount, sees the allowed range and the quoted amount after fees, then
 * confirms with a payment password. Edits and selections lead into countAmount, which asks the
 * presenter for a quote, and into checkPass, which checks every input again and enables the
 * confirm button only when all checks pass. Presenter results come back through the WalletOutView
 * callbacks, and most of them run checkPass again. The chosen network lives in static
 * WalletPresenter state; changeData copies it into the network field, and checkPass stores the
 * address and amount that confirm submits.
 */
package org.telegram.newchange.ui.wallet.out;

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
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.WalletNetWorkBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.ScavengingActivity;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.cells.NumberEditText;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.newchange.ui.wallet.order.detail.WalletOrderDetailActivity;
import org.telegram.newchange.ui.wallet.pwd.PayCheckPwdUtil;
import org.telegram.newchange.utils.DelaySearchUtils;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.ImageLoaderUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.newchange.utils.ToastUtils;
import org.telegram.ui.ActionBar.Theme;

public class WalletOutActivity extends BaseMvpFragment2<WalletOutView, WalletOutPresenter> implements WalletOutView {
    TextView tv_total_num;
    TextView tv_input_all;
    RoundTextView tv_confirm;
    EditText et_address;
    EditText et_num;
    ImageView iv_refresh;
    TextView tv_count_real_amount;
    TextView tv_count_server_amount;
    ImageView iv_scan;
    TextView tv_switch;
    TextView tv_wang;
    ImageView iv_switch;
    LinearLayout ll_switch;
    ImageView iv_icon;
    LinearLayout ll_count_amount;
    NumberEditText et_mark;
    TextView tv_limit;
    /**
     * Passed to every reqBalance call, while balances are read back by the separate currency field
     * below.
     */
    private String currencyName = "CNY";
    /**
     * Selected asset, replaced when the user picks an item in the support list; balance lookups,
     * quotes and network fetches all use it.
     */
    private String currency = "USDT";
    /**
     * Shared by the amount and address fields so that edits reach the quote and validation code
     * through its performSearch callback.
     */
    DelaySearchUtils delaySearchUtils = new DelaySearchUtils();
    /**
     * Set by changeData from WalletPresenter's current network and sent with the withdrawal.
     */
    private String network;
    /**
     * Filled by checkPass from the trimmed address field, so confirm sends the value checked just
     * before it.
     */
    private String address;
    /**
     * Parsed amount set by checkPass once a quote exists; withdrawal and the duplicate-order check
     * use this value, not the raw text.
     */
    private double amount;

    @Override
    public WalletOutPresenter createPresenter() {
        return new WalletOutPresenter();
    }

    @Override
    protected void initView(View fragmentView) {
        super.initView(fragmentView);
        setBarTitle(LocaleController.getString("wallet_order_out2", R.string.wallet_order_out2));
        tv_count_real_amount = fragmentView.findViewById(R.id.tv_count_real_amount);
        tv_count_server_amount = fragmentView.findViewById(R.id.tv_count_server_amount);
        ll_count_amount = fragmentView.findViewById(R.id.ll_count_amount);
        et_address = fragmentView.findViewById(R.id.et_address);
        et_address.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_address.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        et_num = fragmentView.findViewById(R.id.et_num);
        et_num.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_num.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        et_num.setFilters(new InputFilter[]{WalletApi.getDecimalDigitsFilter(6)});
        iv_icon = fragmentView.findViewById(R.id.iv_icon);
        iv_scan = fragmentView.findViewById(R.id.iv_scan);
        iv_refresh = fragmentView.findViewById(R.id.iv_refresh);
        iv_switch = fragmentView.findViewById(R.id.iv_switch);
        et_mark = fragmentView.findViewById(R.id.et_mark);
        et_mark.getEt_content().setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_mark.getEt_content().setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        tv_wang = fragmentView.findViewById(R.id.tv_wang);
        tv_total_num = fragmentView.findViewById(R.id.tv_total_num);
        tv_limit = fragmentView.findViewById(R.id.tv_limit);
        ll_switch = fragmentView.findViewById(R.id.ll_switch);
        tv_switch = fragmentView.findViewById(R.id.tv_switch);
        tv_confirm = fragmentView.findViewById(R.id.tv_confirm);
        tv_input_all = fragmentView.findViewById(R.id.tv_input_all);
        et_mark.setHint(LocaleController.getString("wallet_address_inputmark", R.string.wallet_address_inputmark));
        et_mark.setMaxLength(64);
        et_mark.setMinLine(3);
        // Starts the balance and limit requests; their callbacks (showBalance, showlimitAmount)
        // update the labels and run validation again once data arrives.
        presenter.reqBalance(currencyName);
        presenter.getlimitAmount();
        showBalance(false);
        // Loads networks for the default currency silently; on success changeData fills in the
        // network label.
        getNetWork(false, true);
        changeData();
        WalletPresenter.checkGetSupportCurrency();
        // Runs the payment-password check from PayCheckPwdUtil as soon as the screen opens, before
        // any confirm tap.
        PayCheckPwdUtil.check(this);
    }

    /**
     * The only place that toggles the confirm button; it pairs the enabled state with a blue or
     * gray background so the two always match.
     */
    private void enableBth(boolean b) {
        tv_confirm.setEnabled(b);
        tv_confirm.getDelegate().setBackgroundColor(b ? Color.parseColor("#33aaff") : Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }

    /**
     * Called once synchronously when a balance request starts (with false) and again when it
     * finishes. Only a finished refresh requested with true dismisses the loading dialog opened by
     * the refresh icon.
     */
    @Override
    public void showBalance(boolean isShowing) {
        if (isShowing)
            LoadingDialogUtils.dismissDialog_ios();
        checkPass(false);
        // Shows the available amount of the selected currency, formatted to 2 digits, followed by
        // its currency code.
        tv_total_num.setText(LocaleController.formatString("wallet_balance_canuse", R.string.wallet_balance_canuse, WalletApi.doubleValueMin(presenter.getBalance(currency).getAvail_amount(), 2)) + presenter.getBalance(currency).getCurrency());
    }

    private void getNetWork(boolean isShowing) {
        getNetWork(isShowing, true);
    }

    private void getNetWork(boolean isShowing, boolean todo) {
        WalletPresenter.getNetworks(currency, new WalletPresenter.OngetNetWorkListener() {
            @Override
            public void onfinish(boolean isok, String msg) {
                if (!todo || isFinished() || isFinishing()) {
                    return;
                }
                if (isok) {
                    changeData();
                } else if (isShowing) {
                    new LoadingDialogUtils(getContext()).showCancle(false).message(msg).show();
                }
            }
        });
    }

    /**
     * Copies the network chosen in WalletPresenter into the network field and label. It does
     * nothing while no network is selected, so the field keeps its last value.
     */
    public void changeData() {
        if (WalletPresenter.getCurrentNetwork() != null) {
            network = WalletPresenter.getCurrentNetwork().getNetwork();
            checkPass(false);
            tv_wang.setText(WalletPresenter.getCurrentNetwork().getNetwork() + WalletPresenter.getCurrentNetwork().getProtocolStr());
        }
    }

    /**
     * Requests a quote only when the address, amount, currency and a named network are all present
     * and the amount reaches the minimum. Otherwise it hides the quote panel and leaves any
     * earlier quote in the presenter. For example, with a minimum of 10, an entry of 5 hides the
     * panel and sends no request.
     */
    private void countAmount() {
        String address = et_address.getText().toString().trim();
        String num = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(num) || TextUtils.isEmpty(currency) || WalletPresenter.getCurrentNetwork() == null || TextUtils.isEmpty(WalletPresenter.getCurrentNetwork().getNetwork())) {
            ll_count_amount.setVisibility(View.GONE);
            return;
        }
        String amount = WalletApi.doubleValueMax(num, 6);
        double amountValue = Double.parseDouble(amount);
        if (amountValue < presenter.getMinAmount()) {
            ll_count_amount.setVisibility(View.GONE);
            return;
        }
        // Sends the raw trimmed text, not the value parsed above, which is used only for the
        // minimum check.
        presenter.countAmount(currency, WalletPresenter.getCurrentNetwork().getNetwork(), address, num);
    }

    @Override
    protected void initEvent() {
        iv_refresh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This dialog is dismissed by showBalance(true) when the forced balance request
                // completes, on success or failure.
                LoadingDialogUtils.show(getContext());
                presenter.reqBalance(currencyName, true);
            }
        });
        delaySearchUtils.addTextChangedListener(et_num, new DelaySearchUtils.OnOkListener() {
            @Override
            public void performSearch(String content) {
                // Validation runs first so the button is disabled while the text differs from what
                // the last quote used.
                checkPass(false);
                countAmount();
            }
        });
        delaySearchUtils.addTextChangedListener(et_address, new DelaySearchUtils.OnOkListener() {
            @Override
            public void performSearch(String content) {
                checkPass(false);
                countAmount();
            }
        });
        tv_input_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Setting the text fires the amount listener above, which then revalidates and
                // requests a new quote.
                et_num.setText(presenter.getBalance(currency).getAvail_amount());
            }
        });
        ll_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WalletApi.showSupport(getContext(), new WalletApi.OnItemClickListener() {
                    @Override
                    public void onItemClick(WalletSupportBean.DataDTO item) {
                        ImageLoaderUtils.load(getContext(), iv_icon, item.getLogo().getPreviewUrl());
                        // The currency changes before the reloads below, because each of them
                        // reads this field.
                        currency = item.getCurrency();
                        tv_switch.setText(item.getCurrency());
                        presenter.reqBalance(currencyName);
                        countAmount();
                        // The network list is fetched again for the new currency; changeData runs
                        // only if that fetch succeeds.
                        getNetWork(false);
                        checkPass(false);
                    }
                });
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passing true lets failing checks show a message for an empty address or an
                // amount below the minimum. It also refreshes the address and amount fields used
                // below.
                if (checkPass()) {
                    PayCheckPwdUtil.check2(getBaseFragment(), new PayCheckPwdUtil.OnOkListener() {
                        @Override
                        public void ok(String pwd) {
                            // An identical earlier order skips the WalletApi.checkBeforeWithDraw
                            // gate, so a retry can resend it. Any new order must pass that gate or
                            // the limit message is shown.
                            if (!presenter.isCreated(amount, currency, network, address) && !WalletApi.checkBeforeWithDraw()) {
                                new LoadingDialogUtils(getContext()).message(LocaleController.getString("wallet_opera_limit", R.string.wallet_opera_limit)).showCancle(false).show();
                                return;
                            }
                            LoadingDialogUtils.show(getContext());
                            // The button stays disabled until reqResult, which enables it again
                            // only on failure.
                            enableBth(false);
                            presenter.withdrawal(pwd, amount, currency, network, address);
                        }
                    });
                }

            }
        });
        NoDoubleClickListener onNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The network sheet needs a list, so an empty list is fetched first and the sheet
                // opens only after a successful fetch. A failed fetch shows its message.
                if (WalletPresenter.getNetWorkList().size() == 0) {
                    WalletPresenter.getNetworks(currency, new WalletPresenter.OngetNetWorkListener() {
                        @Override
                        public void onfinish(boolean isok, String msg) {
                            if (isFinished() || isFinishing()) {
                                return;
                            }
                            if (isok) {
                                showNetWork();
                            } else {
                                new LoadingDialogUtils(getContext()).showCancle(false).message(msg).show();
                            }
                        }
                    });
                } else {
                    showNetWork();
                }
            }
        };
        tv_wang.setOnClickListener(onNoDoubleClickListener);
        iv_switch.setOnClickListener(onNoDoubleClickListener);
        // The scanned text goes straight into the address field, which fires the address listener
        // and a new quote.
        iv_scan.setOnClickListener(view -> {
            ScavengingActivity.scan(WalletOutActivity.this, new ScavengingActivity.OnScanResult() {
                @Override
                public void result(String text) {
                    et_address.setText(text);
                }
            });
        });
        // The button starts disabled, since no quote exists yet.
        enableBth(false);
    }

    /**
     * After the user picks a network, countAmount reads the new selection from WalletPresenter and
     * changeData copies it into the field and label.
     */
    public void showNetWork() {
        WalletApi.showNetWork(getContext(), true, new WalletApi.OnItemClickListener2() {
            @Override
            public void onItemClick(WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO item) {
                countAmount();
                changeData();
            }
        });
    }

    private boolean checkPass() {
        return checkPass(true);
    }

    /**
     * The button is disabled first, so every early return leaves it off; only a full pass ends
     * with it enabled. The first group fails when there is no quote, the address or amount is
     * empty, or a current network exists while the field is empty or holds the placeholder text.
     * Only the empty address shows a message.
     */
    private boolean checkPass(boolean is_show) {
        enableBth(false);
        String min = "" + presenter.getMinAmount();
        address = et_address.getText().toString().trim();
        String num = et_num.getText().toString().trim();
        if (presenter.getWalletCountAmount() == null || TextUtils.isEmpty(address) || (WalletPresenter.getCurrentNetwork() != null && TextUtils.isEmpty(network)) || (WalletPresenter.getCurrentNetwork() != null && network.equals(LocaleController.getString("wallet_address_wangswitch", R.string.wallet_address_wangswitch))) || TextUtils.isEmpty(num)) {
            if (is_show && TextUtils.isEmpty(address)) {
                new LoadingDialogUtils(getContext()).message(LocaleController.getString("wallet_error_address", R.string.wallet_error_address)).showCancle(false).show();
            }
            return false;
        } else {
            // The amount is saved here only after the first group passes, so amount keeps its
            // older value while a quote is missing.
            String amount = WalletApi.doubleValueMax(num, 6);
            this.amount = Double.parseDouble(amount);
            // A quote whose received amount is zero or less means fees use up the amount. The
            // message then shows the fee as the figure to exceed.
            if (presenter.getWalletCountAmount().getAccount_amount() <= 0) {
                if (is_show) {
                    new LoadingDialogUtils(getContext()).message(LocaleController.formatString("wallet_error_min", R.string.wallet_error_min, ">" + presenter.getWalletCountAmount().getServer_amount())).showCancle(false).show();
                }
                return false;
            }
            // For example, with a minimum of 10 and 50 available: 5 fails with a message showing
            // ">10.0", 60 fails with no message, and 20 passes.
            if (this.amount < presenter.getMinAmount() || this.amount > Double.parseDouble(presenter.getBalance(currency).getAvail_amount())) {
                if (is_show && this.amount < presenter.getMinAmount()) {
                    new LoadingDialogUtils(getContext()).message(LocaleController.formatString("wallet_error_min", R.string.wallet_error_min, ">" + min)).showCancle(false).show();
                }
                return false;
            }
            enableBth(true);
            return true;
        }
    }

    /**
     * On success the balance event tells other screens to reload. After a 500 ms delay the order
     * detail opens using the id the presenter kept. On failure the button is enabled again so the
     * user can retry.
     */
    @Override
    public void reqResult(boolean is_ok, String msg) {
        LoadingDialogUtils.dismissDialog_ios();
        if (is_ok) {
            ToastUtils.show(getContext(), "success");
            EventBusUtils.post(new CommonEventBean(CommonEventBean.WALLET_BALANCE_CHANGED));
            tv_confirm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", presenter.getOrderId());
                    presentFragment(new WalletOrderDetailActivity(bundle), true);
                }
            }, 500);
        } else {
            enableBth(true);
            WalletApi.showError(this, msg);
        }

    }


    /**
     * A null quote hides the panel. Otherwise the quote allows checkPass to pass and shows the
     * amount received and the fee, formatted to 2 digits.
     */
    @Override
    public void showCountAmount() {
        if (presenter.getWalletCountAmount() == null) {
            ll_count_amount.setVisibility(View.GONE);
        } else {
            checkPass(false);
            tv_count_real_amount.setText("" + WalletApi.doubleValueMin(presenter.getWalletCountAmount().getAccount_amount() + "", 2));
            tv_count_server_amount.setText("" + WalletApi.doubleValueMin(presenter.getWalletCountAmount().getServer_amount() + "", 2));
            ll_count_amount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds "min ~ max" for the limit label. A max of zero or less leaves just the minimum
     * followed by " ~ ", showing that there is no upper bound.
     */
    @Override
    public void showlimitAmount() {
        if (presenter.getWalletLimitAmount() == null) {
            tv_limit.setVisibility(View.GONE);
        } else {
            String content = "";
            content = content + WalletApi.doubleValueMin(presenter.getWalletLimitAmount().getMin_amount() + "", 2) + " ~ ";
            if (presenter.getWalletLimitAmount().getMax_amount() > 0) {
                content = content + WalletApi.doubleValueMin(presenter.getWalletLimitAmount().getMax_amount() + "", 2);
            }
            tv_limit.setText(LocaleController.formatString("wallet_address_limit", R.string.wallet_address_limit, content));
            tv_limit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_out;
    }

    @Override
    public boolean whiteBG() {
        return true;
    }
}

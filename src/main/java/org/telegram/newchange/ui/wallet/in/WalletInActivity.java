/*
 * Shows how to deposit a currency in one of two modes. In QR mode it requests a payment URL for
 * the amount and currency. In address mode it shows a deposit address for the currently selected
 * network, with that network's details. The visibility of ll_address_container is the mode flag:
 * getData branches on it, and every switch also tells the presenter through setAddressMode, so
 * getUrl and getError read the matching field. Network data lives in static WalletPresenter state,
 * so address-mode changes fetch networks before calling getData. Presenter results come back
 * through qrChanged, which closes the loading dialog, fills the address text and redraws the QR
 * image.
 */
package org.telegram.newchange.ui.wallet.in;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletNetWorkBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.views.BaseBottomSheetDialog;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.newchange.ui.wallet.views.SuportSelectView;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;

/**
 * The view and presenter types bind this screen to WalletInPresenter, which calls back into
 * qrChanged.
 */
public class WalletInActivity extends BaseMvpFragment2<WalletInView,WalletInPresenter> implements WalletInView {

    ImageView iv_qr;
    SuportSelectView ll_currency;

    /**
     * Type 2 means QR mode for a given amount; any other value starts in address mode.
     */
    private int type;
    private double amount;
    private String currency;
    TextView tv_min_num;//最小到账
    TextView tv_confirm_times;//确认次数
    TextView tv_u_time;//到账时间
    TextView tv_network;//网络
    TextView tv_address;//地址
    ImageView iv_switch_network;//切换网络
    ImageView iv_copy;//复制地址

    LinearLayout ll_address_container;
    /**
     * Missing keys fall back to Bundle defaults: type 0 (address mode), amount 0.0 and a null
     * currency.
     */
    public WalletInActivity(Bundle args) {
        super(args);
        if(args!=null){
            type = args.getInt("type");
            amount = args.getDouble("amount");
            currency = args.getString("currency");
        }
    }

    /**
     * Starts in address mode for USDT with no amount.
     */
    public WalletInActivity() {
        type = 1;
        amount = 0;
        currency = "USDT";
    }

    @Override
    public WalletInPresenter createPresenter() {
        return new WalletInPresenter();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        setBarTitle(LocaleController.getString("wallet_in", R.string.wallet_in));

        // Item 1 opens the deposit-mode sheet; -1 below is the back button.
        actionBar.createMenu().addItem(1, LocaleController.getString("wallet_in_mode", R.string.wallet_in_mode));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {//返回
                    finishFragment();
                }else if (id ==1){
                    new BaseBottomSheetDialog(getContext()) {


                        @Override
                        public String getTitle() {
                            return LocaleController.getString("wallet_in_mode", R.string.wallet_in_mode);
                        }

                        @Override
                        public void initView(View dialogView) {
                            super.initView(dialogView);
                            RoundLinearLayout ll_in2 = dialogView.findViewById(R.id.ll_in2);
                            ll_in2.getDelegate().setStrokeColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                            ll_in2.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {


                                    // QR option: hide the address section first, because getData
                                    // decides the mode from its visibility and will then request a
                                    // QR with the stored type, amount and currency.
                                    dismiss();//二维码
                                    ll_address_container.setVisibility(View.GONE);
                                    presenter.setAddressMode(false);
                                    getData();
                                }
                            });


                            RoundLinearLayout ll_in = dialogView.findViewById(R.id.ll_in);
                            ll_in.getDelegate().setStrokeColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                            ll_in.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {

                                    dismiss();//充币
                                    // The amount option opens the amount form. That form sends a
                                    // new screen back with type 2 and replaces itself.
                                    presentFragment(new WalletIn2Activity());
                                }
                            });



                            RoundLinearLayout ll_in3 = dialogView.findViewById(R.id.ll_in3);
                            ll_in3.getDelegate().setStrokeColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                            ll_in3.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {

                                    dismiss();//地址

                                    // Address option: show the section and reload the currency's
                                    // networks before getData. Otherwise getData could use a
                                    // network that belongs to another currency, or find none at
                                    // all.
                                    ll_address_container.setVisibility(View.VISIBLE);
                                    presenter.setAddressMode(true);

                                    if(ll_address_container.getVisibility() == View.VISIBLE) {

                                        WalletPresenter.getNetworks(currency, new WalletPresenter.OngetNetWorkListener() {
                                            @Override
                                            public void onfinish(boolean success, String msg) {
                                                // Callbacks arrive after the request, possibly once
                                                // the screen is closed; touching views then is
                                                // skipped.
                                                if(!isFinished() && !isFinishing()){

                                                    if(success){
                                                        getData();

                                                    }
                                                }
                                            }
                                        });


                                    }
                                }
                            });
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.wallet_dialog_pay_mode;
                        }
                    }.show();
                }
            }
        });
        iv_qr = v.findViewById(R.id.iv_qr);
        ll_currency = v.findViewById(R.id.ll_currency);

        ll_currency.setListener(new SuportSelectView.OnCurrencyChangeListener() {
            @Override
            public void onChanged(WalletSupportBean.DataDTO select) {
                // The new currency is stored first, because both getNetworks and getData read this
                // field.
                currency = select.getCurrency();

                // In address mode the network list depends on the currency, so it is refetched
                // first. QR mode only needs the currency and reloads straight away.
                if(ll_address_container.getVisibility() == View.VISIBLE) {
                    WalletPresenter.getNetworks(currency, new WalletPresenter.OngetNetWorkListener() {
                        @Override
                        public void onfinish(boolean success, String msg) {

                            if (!isFinished() && !isFinishing()) {

                                if (success) {
                                    getData();

                                }

                            }

                        }
                    });
                }else {
                    getData();
                }
            }
        });



        tv_min_num = v.findViewById(R.id.tv_min_num);
        tv_confirm_times = v.findViewById(R.id.tv_confirm_times);
        tv_u_time = v.findViewById(R.id.tv_u_time);

        tv_network = v.findViewById(R.id.tv_network);
        tv_address = v.findViewById(R.id.tv_address);
        iv_switch_network = v.findViewById(R.id.iv_switch_network);
        iv_copy = v.findViewById(R.id.iv_copy);

        // The screen starts in address mode, or in QR mode when the amount form opened it with type 2.
        ll_address_container = v.findViewById(R.id.ll_address_container);
        ll_address_container.setVisibility(type == 2 ? View.GONE : View.VISIBLE);

        // Must agree with the visibility just set, or getUrl would read the other mode's field.
        presenter.setAddressMode(type != 2);

        // This callback calls getData whether or not the fetch succeeded. The direct call below
        // covers QR mode at once, or address mode when a current network is already known.
        WalletPresenter.getNetworks(currency, new WalletPresenter.OngetNetWorkListener() {
            @Override
            public void onfinish(boolean success, String msg) {



                    if(!isFinished() && !isFinishing()){


                            getData();


                    }

            }
        });





        getData();
    }

    @Override
    protected void initEvent() {
        iv_copy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {


                // The address view holds whatever qrChanged last wrote, possibly an empty string,
                // which is not copied.
                String addr = tv_address.getText().toString().trim();
                if(TextUtils.isEmpty(addr)){
                    return;
                }
                ClipboardUtils.copy(getContext(), addr);
            }
        });


        iv_switch_network.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty cached list means networks were never loaded or the load failed, so
                // they are fetched before the picker opens. A failure shows the server message
                // instead.
                if(WalletPresenter.getNetWorkList().size() == 0){

                    WalletPresenter.getNetworks(currency, new WalletPresenter.OngetNetWorkListener() {
                        @Override
                        public void onfinish(boolean success, String msg) {

                            if (!isFinished() && !isFinishing()) {
                                if(success){

                                    showNetwork();
                                }else {
                                    new LoadingDialogUtils(getContext()).showCancle(false).message(msg).show();
                                }

                            }

                        }
                    });



                }else {
                    showNetwork();
                }

            }
        });



    }

    /**
     * Opens the shared network picker; after a choice, getData rereads WalletPresenter's current
     * network and requests that network's address.
     */
    private void showNetwork() {
        WalletApi.showNetWork(getContext(), false, new WalletApi.OnItemClickListener2() {
            @Override
            public void onItemClick(WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO network) {
                getData();


            }
        });
    }

    public void getData(){
        WalletPresenter.checkGetSupportCurrency();
        // In address mode with no current network this does nothing: no fields change, no loading
        // dialog appears and no request goes out.
        if(ll_address_container.getVisibility() != View.VISIBLE) {
            LoadingDialogUtils.show(getContext());
            presenter.getQr(type, amount, currency);
        }else if(WalletPresenter.getCurrentNetwork() != null){
            tv_u_time.setText(LocaleController.formatString("wallet_daozhang_time", R.string.wallet_daozhang_time, WalletPresenter.getCurrentNetwork().getEstimated_minute()));
            // The minimum comes from WalletPresenter, and the unit is the screen's currency; for
            // example a minimum of 10 in USDT reads ">= 10 USDT".
            tv_min_num.setText(">= "+WalletPresenter.getmin_collect()+" "+currency);

            tv_confirm_times.setText(LocaleController.formatString("wallet_confirm_times_num", R.string.wallet_confirm_times_num, WalletPresenter.getCurrentNetwork().getCollection_network_confirm()));
            // The loading dialog opened here, as in the QR branch, is closed in qrChanged when the
            // presenter answers.
            LoadingDialogUtils.show(getContext());
            // The label joins the network name and protocol text with no separator.
            tv_network.setText(WalletPresenter.getCurrentNetwork().getNetwork()+WalletPresenter.getCurrentNetwork().getProtocolStr());
            presenter.reqAddress(WalletPresenter.getCurrentNetwork().getNetwork());
        }






    }

    @Override
    public void qrChanged() {
        // A null URL shows an error dialog but still falls through. Without a new bitmap the QR
        // view is cleared, so it never shows a previous address.
        LoadingDialogUtils.dismissDialog_ios();
        if(presenter.getUrl() == null){
            new LoadingDialogUtils(getContext()).showCancle(false).message(presenter.getError()).show();
        }

        // Only address mode writes the text; in QR mode the URL appears only as an image.
        if(ll_address_container.getVisibility() == View.VISIBLE) {
            tv_address.setText(presenter.getUrl());
        }
        updateUserQrCodeImage();
    }
    /**
     * Any exception leaves the bitmap null. iv_qr may be null if a response arrives before the
     * views are bound.
     */
    private void updateUserQrCodeImage() {
        Bitmap qrBitmap = null;
        try {
            String qrUrl = presenter.getUrl();
            qrBitmap = createQR(getParentActivity(), qrUrl);
        } catch (Exception e) {

        }
        if (iv_qr != null) {
            iv_qr.setImageBitmap(qrBitmap);
        }
    }

    public Bitmap createQR(Context context, String url) {
        try {
            // The code is drawn at 768 by 768 pixels with medium error correction and no
            // quiet-zone margin.
            int size = 768;

            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            // This encode overload returns a Bitmap directly. Any encoding exception is logged and
            // produces null.
            return writer.encode(url, BarcodeFormat.QR_CODE, size, size, hints, null, context);
        } catch (Exception e) {
            FileLog.e(e);
        }
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_in;
    }

    @Override
    public boolean whiteBG() {
        return true;
    }

}

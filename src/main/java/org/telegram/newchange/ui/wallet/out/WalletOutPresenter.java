/*
 * Holds the withdrawal screen's network state: balances, the fee quote, the amount limits and the
 * order being submitted. Each request clears or replaces a field, then calls the matching view
 * callback so the screen reads the new value through the getters. A withdrawal first creates an
 * order and then sends it with the password. The order id and a key built from its parameters are
 * kept, so a retry with the same inputs resends the existing order instead of creating another
 * one.
 */
package org.telegram.newchange.ui.wallet.out;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletBalanceBean;
import org.telegram.newchange.bean.wallet.WalletCountAmount;
import org.telegram.newchange.bean.wallet.WalletLimitAmountBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;

public class WalletOutPresenter extends BasePresenter<WalletOutView, BaseModel> {
    /**
     * Id of the last created order; sendOrder may replace it with the id in its response, and the
     * activity reads it to open the order detail.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Key of the order parameters: the formatted amount, currency, network and address joined
     * without separators.
     */
    private String currentParams = null;

    /**
     * True only when an order id exists and the key built from these arguments matches the stored
     * one, for example the same amount, currency, network and address as the last submitted order.
     */
    public boolean isCreated(double amount, String currency, String network, String address) {
        String params = WalletApi.getValue(amount) + currency + network + address;
        if (orderId != null && currentParams != null)
            if (currentParams.equals(params)) {
                return true;
            }
        return false;
    }


    public void withdrawal(String pwd, double amount, String currency, String network, String address) {
        String params = WalletApi.getValue(amount) + currency + network + address;
        // Same parameters as the order already created: only resend it
        if (orderId != null && currentParams != null)
            if (currentParams.equals(params)) {
                sendOrder(pwd, orderId);
                return;
            }
        // The new key is stored and the id cleared before the request, so isCreated stays false
        // until an id comes back. The key stays even if creation fails.
        currentParams = params;
        orderId = null;
        WalletApi.createOrder(amount, currency, network, address, 0, null, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int id, String s, int id2) {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject != null) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        orderId = data.getString("order_id");
                    }
                }
                // A reply without data.order_id counts as failure and shows the limit message
                // instead of sending anything.
                if (TextUtils.isEmpty(orderId)) {
                    if (getMvpView() != null) {
                        getMvpView().reqResult(false, LocaleController.formatString("wallet_opera_limit", R.string.wallet_opera_limit));
                    }
                } else {
                    sendOrder(pwd, orderId);
                }

            }

            @Override
            public void onFailure(int id, String msg, int id2) {
                if (getMvpView() != null)
                    getMvpView().reqResult(false, msg);
            }
        });
    }

    private void sendOrder(String pwd, String orderId) {
        WalletApi.sendOrder(pwd, orderId, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String resultMsg, int id) {
                JSONObject jsonObject = JSON.parseObject(resultMsg);
                if (jsonObject != null) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        WalletOutPresenter.this.orderId = data.getString("order_id");
                    }
                }
                // Success depends only on the reply being non-null and not the literal text null.
                // The message is used only when it fails.
                boolean isok = resultMsg != null && !resultMsg.equals("null");
                if (getMvpView() != null) {
                    getMvpView().reqResult(isok, LocaleController.formatString("wallet_opera_limit", R.string.wallet_opera_limit));
                }
            }

            @Override
            public void onFailure(int id, String msg, int id2) {
                if (getMvpView() != null)
                    getMvpView().reqResult(false, msg);
            }
        });
    }

    /**
     * Null until a balance reply arrives, and cleared again at the start of each request.
     */
    private List<WalletBalanceBean.DataDTO> balance;

    public WalletBalanceBean.DataDTO getBalance(String currency) {
        return WalletPresenter.getBalanceValue(balance, currency);
    }

    /**
     * Null while a quote is pending or after a failed one, which makes checkPass fail and keeps
     * confirm disabled.
     */
    public WalletCountAmount.DataDTO getWalletCountAmount() {
        return walletCountAmount;
    }

    public WalletCountAmount.DataDTO walletCountAmount;

    public void countAmount(String currency, String network, String address, String amount) {
        // The old quote is dropped first so that nothing can be submitted against it while the new
        // one is pending.
        walletCountAmount = null;
        WalletApi.getRealAmount(currency, network, address, amount, new HttpUtils.OnHttpResultListener<WalletCountAmount>() {
            @Override
            public void onSuccess(int code, WalletCountAmount resultMsg, int id) {
                if (resultMsg != null)
                    if (resultMsg.getData() != null) {
                        walletCountAmount = resultMsg.getData();
                    }
                if (getMvpView() != null)
                    getMvpView().showCountAmount();
            }

            @Override
            public void onFailure(int code, String resultMsg, int id) {
                walletCountAmount = null;
                if (getMvpView() != null)
                    getMvpView().showCountAmount();
            }
        });
    }

    public WalletLimitAmountBean.DataDTO getWalletLimitAmount() {
        return walletLimitAmountBean;
    }

    public WalletLimitAmountBean.DataDTO walletLimitAmountBean;

    /**
     * Gives 0 until limits load, so until then any positive amount passes the minimum checks.
     */
    public double getMinAmount() {
        if (walletLimitAmountBean == null) {
            return 0;
        } else {
            return walletLimitAmountBean.getMin_amount();
        }
    }

    /**
     * A failure is ignored, and the view is told only when data arrives, so the limit label keeps
     * its previous state otherwise.
     */
    public void getlimitAmount() {
        WalletApi.getLimitAmount(new HttpUtils.OnHttpResultListener<WalletLimitAmountBean>() {
            @Override
            public void onSuccess(int code, WalletLimitAmountBean resultMsg, int id) {
                if (resultMsg != null)
                    if (resultMsg.getData() != null) {
                        walletLimitAmountBean = resultMsg.getData();
                        if (getMvpView() != null)
                            getMvpView().showlimitAmount();
                    }
            }

            @Override
            public void onFailure(int code, String resultMsg, int id) {

            }
        });
    }


    public void reqBalance(String currency) {
        reqBalance(currency, false);
    }

    /**
     * The list is cleared and the view refreshed with false at once, then refreshed again with
     * isshowing when the request ends, whether it succeeds or fails.
     */
    public void reqBalance(String currency, boolean isshowing) {
        balance = null;
        if (getMvpView() != null) {
            getMvpView().showBalance(false);
        }
        WalletApi.getBalance(currency, new HttpUtils.OnHttpResultListener<WalletBalanceBean>() {
            @Override
            public void onSuccess(int code, WalletBalanceBean resultMsg, int id) {
                if (resultMsg != null)
                    if (resultMsg.getData() != null) {
                        balance = resultMsg.getData();
                    }
                if (getMvpView() != null)
                    getMvpView().showBalance(isshowing);
            }

            @Override
            public void onFailure(int code, String resultMsg, int id) {
                if (getMvpView() != null)
                    getMvpView().showBalance(isshowing);
            }
        });
    }


    /**
     * This presenter calls WalletApi directly, so it builds no model.
     */
    @Override
    protected BaseModel createModel() {
        return null;
    }
}

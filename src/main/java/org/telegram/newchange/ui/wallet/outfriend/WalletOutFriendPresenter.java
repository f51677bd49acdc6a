/*
 * Holds the latest balance list for the transfer screen and forwards balance and send requests to
 * WalletApi, reporting each outcome to the view. reqBalance clears the list, redraws at once, then
 * stores the list only when the response has data; a failed request leaves it null. getBalance
 * picks one currency from the list through WalletPresenter.getBalanceValue. send maps success to
 * onResults(true, null) and failure to onResults(false, server message). Each callback checks that
 * a view is still attached.
 */
package org.telegram.newchange.ui.wallet.outfriend;

import java.util.List;

import org.telegram.newchange.bean.wallet.WalletBalanceBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;

public class WalletOutFriendPresenter extends BasePresenter<WalletOutFriendView, BaseModel> {
    /**
     * Null from the start of each reqBalance until a successful response with data; it also stays
     * null after a failure.
     */
    private List<WalletBalanceBean.DataDTO> balance;

    public void send(String pay_password, long to_id, int peer_type, double total_amount, int total_count, int red_packet_type, String tip, String currency, String command_content) {
        WalletApi.sendRedOrTransfer(pay_password, to_id, peer_type, total_amount, total_count, red_packet_type,
                tip, currency, command_content, new HttpUtils.OnHttpResultListener<String>() {
                    @Override
                    public void onSuccess(int i, String s, int status) {
                        if (getMvpView() != null) getMvpView().onResults(true, null);
                    }

                    @Override
                    public void onFailure(int i, String s, int status) {
                        if (getMvpView() != null) getMvpView().onResults(false, s);

                    }
                });
    }

    public WalletBalanceBean.DataDTO getBalance(String currency) {
        return WalletPresenter.getBalanceValue(balance, currency);
    }

    public void reqBalance(String currencyName) {
        reqBalance(currencyName, false);
    }

    public void reqBalance(String currencyName, boolean isshowing) {
        // Clearing first means lookups made while the request runs see no list, not the previous
        // one.
        balance = null;
        if (getMvpView() != null) getMvpView().showBalance(false);
        WalletApi.getBalance(currencyName, new HttpUtils.OnHttpResultListener<WalletBalanceBean>() {
            @Override
            public void onSuccess(int i, WalletBalanceBean walletBalanceBean, int status) {
                // A response without data keeps the list null, but the view is still told to
                // redraw.
                if (walletBalanceBean != null && walletBalanceBean.getData() != null) {
                    balance = walletBalanceBean.getData();
                }
                if (getMvpView() != null) getMvpView().showBalance(isshowing);
            }

            @Override
            public void onFailure(int i, String s, int status) {
                if (getMvpView() != null) getMvpView().showBalance(isshowing);
            }
        });
    }

    @Override
    protected BaseModel createModel() {
        // No model is used; requests go straight to WalletApi.
        return null;
    }

}

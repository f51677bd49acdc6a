/*
 * Holds the result of the latest deposit request for WalletInActivity. That is a payment URL in QR
 * mode or an address in address mode, plus any server error body. addressMode decides which of the
 * two fields getUrl returns and getError checks. Both requests go through WalletApi and report
 * back by calling qrChanged on the view, whether they succeed or fail.
 */
package org.telegram.newchange.ui.wallet.in;

import android.text.TextUtils;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletAddressBean;
import org.telegram.newchange.bean.wallet.WalletPayUrlBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;

public class WalletInPresenter extends BasePresenter<WalletInView, BaseModel> {
    private String url;
    /**
     * Set only when the address response matches the requested network; address copies its address
     * string.
     */
    private WalletAddressBean.DataDTO.AddressDTO addressDTO;
    private String error;
    private String address;
    private boolean addressMode;
    private String currentNetWork;

    /**
     * Returns a generic message whenever url (in address mode, the stored error) is empty,
     * otherwise the stored error, which is null after a success.
     */
    public String getError() {
        if(TextUtils.isEmpty(addressMode?error:url)){
            return LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred);
        }
        return error;
    }

    public void setAddressMode(boolean addressMode) {
        this.addressMode = addressMode;
    }

    /**
     * In address mode this is null until a matching address arrives. The view treats null as an
     * error.
     */
    public String getUrl() {
        return addressMode?address:url;
    }

    public void getQr(int type, double amount, String currentCurrency) {
        // The previous URL is not cleared. A successful reply without a URL leaves the old one in
        // place, and qrChanged redraws it.
        error = null;
        WalletApi.recharge(amount, currentCurrency, type, new HttpUtils.OnHttpResultListener<WalletPayUrlBean>() {
            @Override
            public void onSuccess(int code, WalletPayUrlBean bean, int id) {
                if (bean != null && bean.getData() != null && bean.getData().getUrl() != null) {

                        url = bean.getData().getUrl();


                }
                if (getMvpView() != null) {
                    getMvpView().qrChanged();
                }
            }

            @Override
            public void onFailure(int code, String bodyString, int id) {

                error = bodyString;
                url = null;
                if (getMvpView() != null) {
                    getMvpView().qrChanged();
                }
            }
        });
    }

    public void reqAddress(String currentNetWork) {
        // An empty network name returns without calling the view back.
        if (TextUtils.isEmpty(currentNetWork)) return;
        error = null;
        addressDTO = null;
        // Cleared before the request, so a failed or mismatched reply shows no address instead of
        // the previous one.
        address = null;
        this.currentNetWork = currentNetWork;
        WalletApi.getAddress(currentNetWork, new HttpUtils.OnHttpResultListener<WalletAddressBean>() {
            @Override
            public void onSuccess(int code, WalletAddressBean bean, int id) {

                if (bean != null && bean.getData() != null) {
                    if (bean.getData().getAddress() != null) {

                        // currentNetWork always holds the most recent request. A late reply for a
                        // network that has since been replaced is ignored, and address stays null.
                        if(WalletInPresenter.this.currentNetWork.equals(bean.getData().getAddress().getNetwork())) {
                            addressDTO = bean.getData().getAddress();
                            address =  addressDTO.getAddress();
                        }
                    }
                }

                if (getMvpView() != null) {
                    getMvpView().qrChanged();
                }
            }

            @Override
            public void onFailure(int code, String bodyString, int id) {

                // address is already null from the request start, so the view shows this body
                // through getError.
                error = bodyString;

                if (getMvpView() != null) {
                    getMvpView().qrChanged();
                }
            }
        });
    }

    @Override
    protected BaseModel createModel() {
        // No model is used; every request goes through WalletApi's static calls.
        return null;
    }


}

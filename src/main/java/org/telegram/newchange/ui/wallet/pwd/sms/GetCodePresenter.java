/*
 * Sends the send and check requests through WalletApi and reports each outcome to the attached
 * GetCodeView. The code hash returned by the send request is kept in the fragment's messages
 * controller, where both the check request and the view read it.
 */
package org.telegram.newchange.ui.wallet.pwd.sms;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.ui.ActionBar.BaseFragment;

public class GetCodePresenter extends BasePresenter<GetCodeView, BaseModel> {

    /**
     * Must be set before getCode or checkCode, since every hash read or write goes through it.
     */
    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public String getCode_hash() {
        return baseFragment.getMessagesController().getCode_hash();
    }

    @Override
    protected BaseModel createModel() {
        // No model layer is used; requests go straight to WalletApi.
        return null;
    }

    public void getCode(int type) {
        WalletApi.getCode(type, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String data, int callbackId) {
                JSONObject parseObject = JSON.parseObject(data);
                // A response without a data object leaves any previously stored hash in place.
                if (parseObject != null && parseObject.getJSONObject("data") != null)
                    baseFragment.getMessagesController().setCode_hash(parseObject.getJSONObject("data").getString("code_hash"));
                if (getMvpView() != null)
                    getMvpView().getCodeFinish(!TextUtils.isEmpty(getCode_hash()),"error");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, int callbackId) {
                // Callbacks may arrive after the view has detached, hence the null checks.
                if (getMvpView() != null)
                    getMvpView().getCodeFinish(false, errorMsg);
            }
        });
    }

    public void checkCode(String code) {
        WalletApi.checkCode(getCode_hash(), code, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String data, int callbackId) {
                if (getMvpView() != null)
                    getMvpView().submitCodeFinish(true, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, int callbackId) {
                if (getMvpView() != null)
                    getMvpView().submitCodeFinish(false, errorMsg);
            }
        });
    }
}

/*
 * Sends a new wallet password to the server for WalletPwdActivity and passes the result back
 * through WalletPwdView. setBaseFragment must be called before sendPwd, because the success path
 * writes through that fragment.
 */
package org.telegram.newchange.ui.wallet.pwd;

import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.ui.ActionBar.BaseFragment;

public class WalletPwdPresenter extends BasePresenter<WalletPwdView, BaseModel> {
    private BaseFragment baseFragment;
    public void setBaseFragment(BaseFragment baseFragment){
        this.baseFragment = baseFragment;
    }
    public void sendPwd(String pwd){

        WalletApi.setPwd(pwd, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String data, int requestCode) {
                // Setting both flags lets PayCheckPwdUtil treat the password as existing without
                // making another request.
                baseFragment.getMessagesController().hasPwd = true;
                baseFragment.getMessagesController().hasPwdReqed = true;
                // The view can be detached by the time the response arrives, and the result is
                // then dropped.
                if(getMvpView()!=null){
                    getMvpView().onResults(true,null);
                }
            }

            @Override
            public void onFailure(int code, String msg, int requestCode) {
                if(getMvpView()!=null){
                    getMvpView().onResults(false,msg);
                }
            }
        });

    }
    @Override
    protected BaseModel createModel() {
        // No model is used; requests go straight through WalletApi.
        return null;
    }
}

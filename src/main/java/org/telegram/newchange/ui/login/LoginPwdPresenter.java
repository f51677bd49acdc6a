/*
 * Sends a new password through WalletApi.setPwd and relays the outcome to the attached view. On
 * success it marks the password as present and as already requested on the fragment's
 * MessagesController, posts a NEED_LOAD_USER event, and then notifies the view. On failure it
 * passes the failure message on. setBaseFragment must be called before sendPwd, because the
 * success path reads the fragment.
 */
package org.telegram.newchange.ui.login;

import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.ui.ActionBar.BaseFragment;

public class LoginPwdPresenter extends BasePresenter<LoginPwdView, BaseModel> {
    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void sendPwd(String pwd){
        WalletApi.setPwd(pwd, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int requestCode, String result, int successCode) {
                // Sets both flags, so code reading the controller sees that a password exists and
                // that its query has been done.
                baseFragment.getMessagesController().hasPwd = true;
                baseFragment.getMessagesController().hasPwdReqed = true;
                // Event 60 makes the profile reload, so its password row reads "set".
                EventBusUtils.post(new CommonEventBean(CommonEventBean.NEED_LOAD_USER));
                // The view may have detached while the request was running, so each callback
                // checks for it before reporting.
                if(getMvpView() != null){
                    getMvpView().onResults(true,null);
                }
            }

            @Override
            public void onFailure(int requestCode, String failureMsg, int failureCode) {
                if(getMvpView() != null){
                    getMvpView().onResults(false,failureMsg);
                }
            }
        });
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}

/*
 * Supplies the send screen with red packet limits, the account balance and the send request. Each
 * comes from an asynchronous WalletApi call whose callback updates cached state and then notifies
 * the view if one is still attached. The view's checks read the cached config and balance
 * synchronously, so they reflect whichever response arrived last.
 */
package org.telegram.newchange.ui.wallet.red;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.telegram.newchange.bean.wallet.BaseTypeBean;
import org.telegram.newchange.bean.wallet.RedConfigBean;
import org.telegram.newchange.bean.wallet.WalletBalanceBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.ui.ActionBar.BaseFragment;

public class WalletSendRedPresenter extends BasePresenter<WalletSendRedView, BaseModel> {
    @Override
    protected BaseModel createModel() {
        // No model is used; all data comes from WalletApi.
        return null;
    }
    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    RedConfigBean redConfigBean;
    /**
     * Until a server config is stored, a local default with both the maximum and the minimum
     * amount set to 200 is returned.
     */
    public RedConfigBean getRedConfigBean(){
        if(redConfigBean==null){
            redConfigBean=new RedConfigBean();
            redConfigBean.setMaxAmount(200);
            redConfigBean.setMinAmount(200.0);
        }
        return redConfigBean;
    }
    public void getRedConfig(){
        WalletApi.getRedConfig(new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String object, int daType) {
                // The reply is parsed as a BaseTypeBean and its typed payload is stored. If
                // getBean yields null, the next getRedConfigBean call builds the default again,
                // and the view is notified in either case.
                BaseTypeBean walletBaseBean= JSON.parseObject(object,BaseTypeBean.class);
                if(walletBaseBean!=null){
                    redConfigBean=(RedConfigBean) walletBaseBean.getBean(RedConfigBean.class);
                }
                if(getMvpView()!=null){
                    getMvpView().redConfigChange();
                }
            }

            @Override
            public void onFailure(int code, String message, int daType) {

            }
        });
    }
    /**
     * Passes every field on unchanged and reports to the view only success, or failure with the
     * server message.
     */
    public void send(String pas,long destId,int destIdType,double amount,int sum_num,int  redPacketType,String desc,String currency,String commandContent){
        WalletApi.sendRedOrTransfer(pas,destId,destIdType,amount,sum_num,redPacketType,desc,currency,commandContent, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String object, int daType) {
                if(getMvpView()!=null){
                    getMvpView().onResults(true,null);
                }
            }

            @Override
            public void onFailure(int code, String message, int daType) {
                if(getMvpView()!=null){
                    getMvpView().onResults(false,message);
                }
            }
        });
    }
   /**
    * Replaced by each successful balance reply. Lookups by currency go through
    * WalletPresenter.getBalanceValue.
    */
   private List<WalletBalanceBean.DataDTO> balance;
    public WalletBalanceBean.DataDTO getBalance(String currency){
        return WalletPresenter.getBalanceValue(balance,currency);
    }
    /**
     * In this form showBalance receives false, so any loading dialog stays open.
     */
    public void reqBalance(String currency) {
       reqBalance(currency,false);
    }
    public void reqBalance(String currency,boolean isDismiss) {
        // The old balance is dropped and the view notified before the request, so checks run
        // without a balance until the response. Both callbacks pass the same flag isDismiss, so a loading
        // dialog is closed on success or failure. After a failure balance stays null.
        balance=null;
        if(getMvpView()!=null){
            getMvpView().showBalance(isDismiss);
        }
        WalletApi.getBalance(currency,new HttpUtils.OnHttpResultListener<WalletBalanceBean>() {
            @Override
            public void onSuccess(int code, WalletBalanceBean object, int daType) {
                if(object!=null&&object.getData()!=null){
                    balance=object.getData();
                }
                if(getMvpView()!=null){
                    getMvpView().showBalance(isDismiss);
                }
            }

            @Override
            public void onFailure(int code, String message, int daType) {
                if(getMvpView()!=null){
                    getMvpView().showBalance(isDismiss);
                }
            }
        });
    }
}

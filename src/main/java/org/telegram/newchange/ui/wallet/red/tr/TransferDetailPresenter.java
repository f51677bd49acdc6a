/*
 * Holds the transfer bean that the detail screen shows, and runs two network actions on it:
 * refreshing it from the server and returning the transfer. Both callbacks write into the held
 * bean, then call onResult on the attached view if one is still there. setRedMsgBean must be
 * called before getRedRecordBean, getRecord or backTransfer, because each of them reads the bean
 * without a null check.
 */
package org.telegram.newchange.ui.wallet.red.tr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.bean.wallet.RedRecordBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;

public class TransferDetailPresenter extends BasePresenter<TransferDetailView,BaseModel> {

    private RedMsgBean redMsgBean;

    public RedMsgBean getRedMsgBean() {
        return redMsgBean;
    }

    public void setRedMsgBean(RedMsgBean redMsgBean) {
        this.redMsgBean = redMsgBean;
    }

    /**
     * Returns the first receive record, or null when the list is null or empty. The screen uses it
     * for the received time.
     */
    public RedRecordBean getRedRecordBean(){
        if(redMsgBean.getReceiveRecords() == null || redMsgBean.getReceiveRecords().size() == 0){
            return null;
        }
        return redMsgBean.getReceiveRecords().get(0);
    }

    public void getRecord(int account){
        WalletApi.getRedRecord(account, 1, 0, redMsgBean.getId(), new WalletApi.OnGetRecordListener() {
            @Override
            public void onFinish(boolean ok, String err, RedMsgBean redMsgBean) {
                // The parameter shadows the field, hence the qualified name. The held bean is
                // updated through change() and not reassigned, so the reference the view reads
                // stays the same object.
                TransferDetailPresenter.this.redMsgBean.change(redMsgBean);
                if(getMvpView()!=null){
                    getMvpView().onResult();
                }
            }
        });
    }

    @Override
    protected BaseModel createModel() {
        // No model layer is used here; the calls go straight to WalletApi.
        return null;
    }

    public void backTransfer(int account) {
        WalletApi.backTransfer(redMsgBean.getId(), new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String data, int count) {
                JSONObject redObj = JSON.parseObject(data);
                // A null body or an absent key gives 0. That falls back to the current time in
                // seconds (milliseconds divided by 1000).
                long updated_at = redObj!=null?redObj.getLongValue("updated_at"):0;
                if(updated_at == 0){
                    updated_at = System.currentTimeMillis()/1000;
                }
                redMsgBean.setUpdated_at(updated_at);
                redMsgBean.setStatus(3);//操作成功，状态改为已退回
                MessageUtil.setRedStatus(account,redMsgBean.getId(),redMsgBean.getStatus(),redMsgBean.getStatus_my());
                if(getMvpView()!=null){
                    getMvpView().onResult();
                }
            }

            @Override
            public void onFailure(int code, String msg, int count) {
                // Refetches so the bean reflects the server's state after the failed return, then
                // passes the server message to the view.
                getRecord(account);
                if(getMvpView()!=null){
                    getMvpView().onBackFail(msg);
                }
            }
        });
    }
}

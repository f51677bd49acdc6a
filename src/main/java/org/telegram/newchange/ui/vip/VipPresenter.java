/*
 * Loads the user's VIP record for a VipView through VipApi.getMyVip. It stores the data on the
 * messages controller and then tells the view to redraw from it.
 */
package org.telegram.newchange.ui.vip;

import org.telegram.messenger.AccountInstance;
import org.telegram.newchange.bean.vip.MyVipInfo;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;

public class VipPresenter extends BasePresenter<VipView, BaseModel> {


    /**
     * No model layer is used; requests go straight through VipApi.
     */
    @Override
    protected BaseModel createModel() {
        return null;
    }


    public void getMyVipInfo() {
        VipApi.getMyVip(new HttpUtils.OnHttpResultListener<MyVipInfo>() {
            @Override
            public void onSuccess(int cmd, MyVipInfo bean, int code) {
                // Results are dropped when no view is attached, so the stored VIP info is only
                // updated while the screen is alive. A null bean still triggers a redraw from the
                // old data.
                if (getMvpView() != null) {
                    if (bean != null)
                        AccountInstance.getInstance().getMessagesController().setVipInfo(bean.getData());
                    getMvpView().vipStateChanged();
                }
            }

            // On failure the view redraws from the previously stored info, which also ends its
            // refresh animation.
            @Override
            public void onFailure(int cmd, String err, int code) {
                if (getMvpView() != null) {
                    getMvpView().vipStateChanged();
                }
            }
        });
    }

}

/*
 * Requests VIP info, keeps the level benefits from the result and flattens them into adapter rows:
 * one title row, then one row per level. The callback rebuilds the rows before telling the view,
 * and the view then reads the same list instance.
 */
package org.telegram.newchange.ui.vip.info;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.bean.vip.VipInfoBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.vip.VipApi;

public class VipInfoPresenter extends BasePresenter<VipInfoView, BaseModel> {
    /**
     * This is null until a response carries a non-null result. On failure or a null result it
     * keeps the previous value, so earlier rows are shown again.
     */
    private List<VipInfoBean.DataDTO.LevelBenefitsDTO> levelBenefits ;
    /**
     * One list is reused and shared by reference with VipInfoAdapter. Example: three benefit
     * entries give four rows.
     */
    private List<VipDataBean> list = new ArrayList<>();

    /**
     * Rebuilds the list in place: a title row, then one type 2 row per benefit. The list is empty
     * while levelBenefits is null.
     */
    public List<VipDataBean> getList() {
        list.clear();
        if(levelBenefits != null){
            VipDataBean dataBean = new VipDataBean();
            dataBean.setType(0);
            dataBean.setObject(LocaleController.getString("vip_center_tab1",R.string.vip_center_tab1));
            list.add(dataBean);

            for (VipInfoBean.DataDTO.LevelBenefitsDTO levelBenefitsDTO : levelBenefits) {
                dataBean = new VipDataBean();
                dataBean.setType(2);
                dataBean.setObject(levelBenefitsDTO);
                list.add(dataBean);
            }
        }
        return list;
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }



    public void getVipInfo() {
        VipApi.getVipInfo(new HttpUtils.OnHttpResultListener<VipInfoBean>() {
            @Override
            public void onSuccess(int action, VipInfoBean result, int code) {

                // When no view is attached, the response is dropped and levelBenefits is left
                // unchanged.
                if (getMvpView() != null) {
                    if (result != null) {
                        levelBenefits = result.getLevelBenefits();
                    }
                    // The rows are rebuilt before onFinish, because on refresh the fragment only
                    // notifies the adapter and does not call getList again.
                    getList();
                    getMvpView().onFinish();
                }

            }

            @Override
            public void onFailure(int action, String msg, int code) {
                if (getMvpView() != null) {

                    // On failure the rows are rebuilt from the last known benefits, or left empty
                    // if none ever arrived.
                    getList();
                    getMvpView().onFinish();
                }
            }
        });
    }
}

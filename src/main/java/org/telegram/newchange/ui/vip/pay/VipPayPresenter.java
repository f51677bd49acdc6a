/*
 * Keeps the VIP purchase state behind the fragment: the server's level list, a per-level-code
 * cache of period prices, the selected level code and period id, and the order being paid. It
 * flattens levels, periods and currencies into VipDataBean rows of types 2, 3 and 4. These go into
 * three list objects that are only cleared and refilled, never replaced, because the fragment's
 * adapters hold them. getVipLevel, when levels arrive, picks one and calls getVipPrice, which
 * fills the periods from cache or server and then calls onLevelPriceChange. Paying runs
 * createOrder, then toPay's password check, then payOrder.
 */
package org.telegram.newchange.ui.vip.pay;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.bean.vip.VipLevelBean;
import org.telegram.newchange.bean.vip.VipLevelPriceBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.vip.VipApi;
import org.telegram.newchange.ui.vip.VipsActivity;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.pwd.PayCheckPwdUtil;
import org.telegram.ui.ActionBar.BaseFragment;

public class VipPayPresenter extends BasePresenter<VipPayView, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return null;
    }

    /**
     * Must be set before createOrder, which dereferences it. payOrder casts it to VipsActivity on
     * success.
     */
    BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Period prices keyed by level code. getVipPrice reuses an entry without a new request, and an
     * entry whose value is null counts as not cached.
     */
    private HashMap<String, List<VipLevelPriceBean.DataDTO.LevelPricesDTO>> hashMap = new HashMap<>();
    private List<VipLevelBean.DataDTO.LevelsDTO> levelList = new ArrayList<>();

    /**
     * Linear search of the level rows for the selected code; null when the code is null, empty or
     * not listed.
     */
    public VipLevelBean.DataDTO.LevelsDTO getCurrentLevel(){
        for (VipDataBean dataBean :listLevel){
            VipLevelBean.DataDTO.LevelsDTO levelsDTO =  ((VipLevelBean.DataDTO.LevelsDTO)dataBean.getObject());
            if (!TextUtils.isEmpty(current_level_code) && current_level_code.equals(levelsDTO.getLevel_code())){
                return levelsDTO;
            }
        }
        return null;
    }

    /**
     * Searches only the current period rows, so it returns null while they are empty, for example
     * during a price request.
     */
    public VipLevelPriceBean.DataDTO.LevelPricesDTO getCurrentLevelPrices(){
        for (VipDataBean dataBean :listTime){
            VipLevelPriceBean.DataDTO.LevelPricesDTO priceDTO =  ((VipLevelPriceBean.DataDTO.LevelPricesDTO)dataBean.getObject());
            if (current_id == priceDTO.getId()){
                return priceDTO;
            }
        }
        return null;
    }

    private String current_level_code;
    /**
     * The same non-null code again is ignored. Anything else, null included, is stored and the
     * level rows are rebuilt, so only rows with that code are flagged selected.
     */
    public void setCurrent_level_code(String current_level_code) {
        if (this.current_level_code != null && this.current_level_code.equals(current_level_code)){
            return;
        }
        this.current_level_code = current_level_code;
        getListLevel();
    }

    private int current_id;
    /**
     * An unchanged non-zero id is ignored. Any other id, 0 included, is stored and the period rows
     * are rebuilt so their flags follow it.
     */
    public void setCurrent_id(int current_id) {
        if (this.current_id != 0 && this.current_id == current_id){
            return;
        }
        this.current_id = current_id;
        getListTime();
    }

    private List<VipDataBean> listLevel = new ArrayList<>();
    private List<VipDataBean> listPay = new ArrayList<>();
    private List<VipDataBean> listTime = new ArrayList<>();
    public List<VipDataBean> getListLevel() {
        return getListLevel(true);
    }

    /**
     * true rebuilds from levelList; false returns the rows as they stand, which the fragment uses
     * so reading never changes them.
     */
    public List<VipDataBean> getListLevel(boolean isNew) {
        if (isNew){
            listLevel.clear();
            for (VipLevelBean.DataDTO.LevelsDTO levelsDTO: levelList){
                if (current_level_code != null && current_level_code.equals(levelsDTO.getLevel_code())){
                    levelsDTO.setSelected(true);
                }else {
                    levelsDTO.setSelected(false);
                }
                VipDataBean vd = new VipDataBean();
                vd.setType(2);
                vd.setObject(levelsDTO);
                listLevel.add(vd);
            }
        }
        return listLevel;
    }

    public List<VipDataBean> getListTime() {
        return getListTime(true);
    }

    public List<VipDataBean> getListTime(boolean isNew) {
        if (isNew){
            listTime.clear();
            // No cached prices for the selected level leave the period list empty.
            if (hashMap.get(current_level_code) == null){
                return listTime;
            }
            for (VipLevelPriceBean.DataDTO.LevelPricesDTO priceDTO: hashMap.get(current_level_code)){
                // Example: current_id 7 with cached ids 5 and 7 flags only the second row;
                // current_id 0 flags none.
                if (current_id != 0 && current_id == priceDTO.getId()){
                    priceDTO.setSelected(true);
                }else {
                    priceDTO.setSelected(false);
                }
                VipDataBean vd = new VipDataBean();
                vd.setType(3);
                vd.setObject(priceDTO);
                listTime.add(vd);
            }
        }
        return listTime;
    }

    public List<VipDataBean> getListPay() {
        return getListPay(true);
    }

    public List<VipDataBean> getListPay(boolean isNew) {
        if (isNew){
            listPay.clear();
            // Two fixed currencies paired by index with their icons; rows are new objects on each
            // rebuild, so only a match with current_currency gets flagged.
            String[] list = new String[]{"USDT","TRX"};
            int[] icons = new int[]{R.drawable.menu_usdt,R.drawable.icon_trx};
            for (int i = 0;i<list.length;i++){
                WalletSupportBean.DataDTO dataDTO = new WalletSupportBean.DataDTO();
                dataDTO.setCurrency(list[i]);
                dataDTO.setIcon(icons[i]);

                if (current_currency != null && current_currency.equals(dataDTO.getCurrency())){
                    dataDTO.setSelected(true);
                }
                VipDataBean vd = new VipDataBean();
                vd.setType(4);
                vd.setObject(dataDTO);
                listPay.add(vd);
            }
        }
        return listPay;
    }

    public void getVipLevel(){
        VipApi.getVipLevel(new HttpUtils.OnHttpResultListener<VipLevelBean>(){
            @Override
            public void onSuccess(int code, VipLevelBean bean, int extra_flag) {
                if (getMvpView() != null) {
                    // A null response or level list keeps the previous levels rather than clearing
                    // them.
                    if (bean != null && bean.getLevels() != null) {
                        levelList.clear();
                        levelList.addAll(bean.getLevels());
                    }
                    if (levelList.size() > 0) {
                        // The level chosen earlier (e.g. "upgrade to X") stays current if it is
                        // listed, else the first level; its prices are loaded.
                        String levelCode = levelList.get(0).getLevel_code();
                        for (VipLevelBean.DataDTO.LevelsDTO level : levelList) {
                            if (level.getLevel_code().equals(current_level_code)) {
                                levelCode = current_level_code;
                            }
                        }
                        getVipPrice(levelCode);
                    }
                    // getVipPrice has already stored the chosen code, so this rebuild flags the
                    // chosen level even when it fell back to the first.
                    getListLevel();
                    getMvpView().onGettedLevelList();
                }
            }

            @Override
            public void onFailure(int code, String msg, int extra_flag) {
                if (getMvpView() != null) {
                    // Failure empties the source levels and still notifies the view so its refresh
                    // indicator stops.
                    levelList.clear();
                    getMvpView().onGettedLevelList();
                }
            }
        });
    }

    public void getVipPrice(String level_code){
        // Assigned directly rather than through the setter, so the level rows are not rebuilt
        // here; both callers rebuild them.
        current_level_code = level_code;
        if (hashMap.get(level_code) != null) {
            if (getMvpView() != null) {
                getListTime();
                if (listTime.size() > 0) {
                    // The first cached row becomes the selected period. For example, cached ids 12
                    // and 15 select 12.
                    setCurrent_id(((VipLevelPriceBean.DataDTO.LevelPricesDTO) listTime.get(0).getObject()).getId());
                }
                getMvpView().onLevelPriceChange();
            }
            return;
        }
        // Uncached: the old selection and rows are dropped first, so the previous level's periods
        // are not shown or selected during the request.
        current_id = 0;
        this.listTime.clear();
        VipApi.getVipLevelPrice(level_code, new HttpUtils.OnHttpResultListener<VipLevelPriceBean>(){
            @Override
            public void onSuccess(int code, VipLevelPriceBean bean, int extra_flag) {
                if (getMvpView() != null) {
                    if (bean != null) {
                        // Cached under the requested code even if another level has been selected
                        // since the request started.
                        hashMap.put(level_code, bean.getLevelPrices());
                        if (bean.getLevelPrices() != null && bean.getLevelPrices().size() > 0 && level_code.equals(current_level_code)) {
                            // The first returned row becomes the selected period, unless another
                            // level has been picked while this one loaded.
                            current_id = bean.getLevelPrices().get(0).getId();
                        }
                    }
                    // Rebuilds rows for the level selected now, which may differ from level_code.
                    getListTime();
                    getMvpView().onLevelPriceChange();
                }
            }

            @Override
            public void onFailure(int code, String msg, int extra_flag) {
                if (getMvpView() != null) {
                    // Nothing is cached on failure, so a later getVipPrice for this code requests
                    // again.
                    getListTime();
                    getMvpView().onLevelPriceChange();
                }
            }
        });
    }

    private String current_order_id;
    private String currentOrder = null;
    public void createOrder(){
        // The reuse key is the order id followed by the period id. Order "ab" for period 12 gives
        // "ab12", so confirming period 12 again goes straight to the password check. Period id 0
        // always requests a new order.
        String orderId = current_order_id == null?"":current_order_id;
        orderId = orderId + current_id;
        if (currentOrder != null && current_id != 0 && currentOrder.equals(orderId)){
            toPay();
            return;
        }
        // Every path of the response below closes this loading dialog.
        LoadingDialogUtils.show(baseFragment.getParentActivity());
        VipApi.createVipOrder(current_id, new HttpUtils.OnHttpResultListener<String>(){
            @Override
            public void onSuccess(int code, String json, int extra_flag) {
                if (getMvpView() != null) {
                    // A null body, the text "null", or a data field holding the string "null"
                    // shows the operation-limit message instead of creating an order.
                    if (json == null || json.equals("{\"data\":\"null\"}") ||  json.equals("null")) {
                        new LoadingDialogUtils(baseFragment.getParentActivity())
                                .message(LocaleController.getString("wallet_opera_limit", R.string.wallet_opera_limit))
                                .showCancle(false)
                                .show();
                        LoadingDialogUtils.dismissDialog_ios();
                    }else {
                        JSONObject jo = JSON.parseObject(json);
                        if (jo.getJSONObject("data") != null) {
                            jo = jo.getJSONObject("data");
                            current_order_id = jo.getString("order_id");
                            // The key the next createOrder compares against.
                            currentOrder = current_order_id+current_id;
                            // Payment starts after a one-second delay, and only if the view is
                            // still attached then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialogUtils.dismissDialog_ios();
                                    if (getMvpView() != null) {
                                        toPay();
                                    }
                                }
                            },1000);
                        } else {
                            LoadingDialogUtils.dismissDialog_ios();
                        }
                    }
                } else {
                    LoadingDialogUtils.dismissDialog_ios();
                }
            }

            @Override
            public void onFailure(int code, String msg, int extra_flag) {
                LoadingDialogUtils.dismissDialog_ios();
                if (getMvpView() != null) {
                    WalletApi.showError(baseFragment, msg);
                }
            }
        });
    }
    private String current_currency;
    private void toPay(){
        // The check code passed to ok is sent with the order id by payOrder.
        PayCheckPwdUtil.toWithDraw(baseFragment, new PayCheckPwdUtil.OnOkListener() {
            @Override
            public void ok(String checkCode) {
                payOrder(checkCode);
            }
        });
    }

    public void payOrder(String checkCode){
        // Without an order from createOrder, nothing is sent.
        if (current_order_id == null)
            return;
        VipApi.payVipOrder(current_order_id, checkCode, new HttpUtils.OnHttpResultListener<String>(){
            @Override
            public void onSuccess(int code, String json, int extra_flag) {
                // Same empty-response handling as createOrder. The order stays stored, so
                // confirming the same period retries payment for it.
                if (json == null || json.equals("{\"data\":\"null\"}") ||  json.equals("null")) {
                    new LoadingDialogUtils(baseFragment.getParentActivity())
                            .message(LocaleController.getString("wallet_opera_limit", R.string.wallet_opera_limit))
                            .showCancle(false)
                            .show();
                    LoadingDialogUtils.dismissDialog_ios();
                }else {
                    //清空订单
                    currentOrder = null;
                    current_order_id = null;
                    ((VipsActivity)baseFragment).toRefresh();
                    // The message names the selected level, so getCurrentLevel must still find it
                    // at this point.
                    new LoadingDialogUtils(baseFragment.getParentActivity())
                            .message(LocaleController.formatString("vip_pay_success", R.string.vip_pay_success,getCurrentLevel().getLevel_name()))
                            .showCancle(false)
                            .show();
                }
            }

            @Override
            public void onFailure(int code, String msg, int extra_flag) {
                if (getMvpView() != null) {
                    WalletApi.showError(baseFragment, msg);
                }
            }
        });
    }
}

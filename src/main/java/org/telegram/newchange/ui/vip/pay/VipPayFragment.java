/*
 * Shows the VIP purchase screen: a two-column grid of levels, one of billing periods for the
 * chosen level, one of payment currencies, and a detail panel with the price. Each grid is bound
 * to a list object the presenter owns and refills in place, so the fragment only redraws after the
 * presenter changes data or selection. initView starts loading with getVipLevel, and the presenter
 * answers through onGettedLevelList and onLevelPriceChange, which rebuild the level grid, the
 * period grid and the detail panel. The confirm button hands off to the presenter's createOrder.
 */
package org.telegram.newchange.ui.vip.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.bean.vip.VipLevelBean;
import org.telegram.newchange.bean.vip.VipLevelPriceBean;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.utils.NoDoubleClickListener;

public class VipPayFragment extends BaseMvpFragment<VipPayView, VipPayPresenter> implements VipPayView {
    RecyclerView recyclerView_level;
    RecyclerView recyclerView_paymode;
    RecyclerView recyclerView_time;

    LinearLayout ll_discount;
    LinearLayout ll_detail;
    TextView tv_text_detail_title;
    TextView tv_text_detail_amount;
    TextView tv_confirm;

    TextView tv_text_discount_amount;
    TextView tv_text_total_amount;
    VipPayAdapter adapterLevel;
    VipPayAdapter adapterTime;
    VipPayAdapter adapterPay;

    @Override
    public VipPayPresenter createPresenter() {
        return new VipPayPresenter();
    }

    /**
     * Level code received through setCurrentCode before the view exists; initView passes it on so
     * getVipLevel can keep that level selected.
     */
    private String current_level_code;
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ll_discount = rootView.findViewById(R.id.ll_discount);
        ll_detail = rootView.findViewById(R.id.ll_detail);
        tv_text_detail_title = rootView.findViewById(R.id.tv_text_detail_title);
        tv_text_detail_amount = rootView.findViewById(R.id.tv_text_detail_amount);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);

        tv_text_discount_amount = rootView.findViewById(R.id.tv_text_discount_amount);
        tv_text_total_amount = rootView.findViewById(R.id.tv_text_total_amount);
        recyclerView_level = rootView.findViewById(R.id.recyclerView_level);
        recyclerView_level.setLayoutManager(new GridLayoutManager(getContext(),2));

        recyclerView_time = rootView.findViewById(R.id.recyclerView_time);
        recyclerView_time.setLayoutManager(new GridLayoutManager(getContext(),2));

        recyclerView_paymode = rootView.findViewById(R.id.recyclerView_paymode);
        recyclerView_paymode.setLayoutManager(new GridLayoutManager(getContext(),2));

        // The presenter needs the host fragment for dialogs and the password check. It also needs
        // the level code before getVipLevel, whose success callback picks the selected level from
        // it.
        presenter.setBaseFragment(getBaseFragment());
        presenter.setCurrent_level_code(current_level_code);
        presenter.getVipLevel();
        initAdapterPay();
        // Taps reach createOrder, which reuses an unpaid order for the same period instead of
        // creating another.
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.createOrder();
            }
        });
    }

    /**
     * Before initView runs, the code is only stored here and applied in initView. Afterwards it
     * goes straight to the presenter, the level grid is redrawn and the level's prices load.
     */
    public void setCurrentCode(String code){
        this.current_level_code = code;
        if (recyclerView_level != null) {
            presenter.setCurrent_level_code(code);
            initAdapterLevel();
            presenter.getVipPrice(code);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // With both selections cleared, the reload falls back to the first level and its first
        // period.
        ll_detail.setVisibility(View.GONE);
        presenter.setCurrent_id(0);
        presenter.setCurrent_level_code(null);
        presenter.getVipLevel();
    }


    /**
     * Builds the adapter once over the presenter's list (false means no rebuild); the presenter
     * refills that same object, so later calls only redraw.
     */
    private void initAdapterLevel(){
        if (adapterLevel == null){
            adapterLevel = new VipPayAdapter(getBaseFragment(),presenter.getListLevel(false));
            adapterLevel.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reading by position from the presenter's list matches the adapter because
                    // both hold the same list.
                    VipLevelBean.DataDTO.LevelsDTO levelsDTO =  ((VipLevelBean.DataDTO.LevelsDTO)presenter.getListLevel(false).get(position).getObject());
                    presenter.setCurrent_level_code(levelsDTO.getLevel_code());
                    adapterLevel.notifyDataSetChanged();
                    presenter.getVipPrice(levelsDTO.getLevel_code());
                    // Hidden here, then shown again by initAdapterTime if a period is already
                    // selected, as when this level's prices were cached.
                    ll_detail.setVisibility(View.GONE);
                    initAdapterTime();
                }
            });
            recyclerView_level.setAdapter(adapterLevel);
        }else {
            adapterLevel.notifyDataSetChanged();
        }
    }

    private void initAdapterTime(){
        if (adapterTime == null){
            adapterTime = new VipPayAdapter(getBaseFragment(),presenter.getListTime(false));
            adapterTime.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VipLevelPriceBean.DataDTO.LevelPricesDTO priceDTO =  ((VipLevelPriceBean.DataDTO.LevelPricesDTO)presenter.getListTime(false).get(position).getObject());
                    // setCurrent_id rebuilds the period rows with the new selected flag before the
                    // redraw.
                    presenter.setCurrent_id(priceDTO.getId());
                    adapterTime.notifyDataSetChanged();
                    priceChanged();
                }
            });
            recyclerView_time.setAdapter(adapterTime);
        }else {
            adapterTime.notifyDataSetChanged();
        }
        // Keeps the detail panel in step with whichever period is now selected.
        priceChanged();
    }

    private void priceChanged(){
        // No period matching the selected id, as while a level's prices load, hides the panel.
        VipLevelPriceBean.DataDTO.LevelPricesDTO priceDTO = presenter.getCurrentLevelPrices();
        if (priceDTO == null) {
            ll_detail.setVisibility(View.GONE);
            return;
        }
        VipLevelBean.DataDTO.LevelsDTO levelDTO = presenter.getCurrentLevel();
        ll_detail.setVisibility(View.VISIBLE);
        tv_text_detail_title.setText(levelDTO.getLevel_name()+" x "+ priceDTO.getBilling_cycle());
        tv_text_detail_amount.setText(priceDTO.getOriginal_price()+priceDTO.getUnit());
        // The discount is subtracted from the original price as a plain amount and shown as
        // received; empty or "0" hides its row and subtracts nothing.
        double discount = 0;
        if (TextUtils.isEmpty(priceDTO.getDiscount_percentage()) || priceDTO.getDiscount_percentage().equals("0")){
            ll_discount.setVisibility(View.GONE);
        }else {
            discount = Double.parseDouble(priceDTO.getDiscount_percentage());
            tv_text_discount_amount.setText(priceDTO.getDiscount_percentage());
            ll_discount.setVisibility(View.VISIBLE);
        }
        // Example: original price "120" and discount "20" give 100.0, passed as "100.0" to
        // WalletApi.doubleValue with 2, then the unit is appended.
        double price = Double.parseDouble(priceDTO.getOriginal_price()) - discount;
        tv_text_total_amount.setText(WalletApi.doubleValue(price+"",2)+priceDTO.getUnit());
    }

    /**
     * Payment currencies are a fixed list from the presenter; no item click handler is set on this
     * adapter.
     */
    private void initAdapterPay(){
        if (adapterPay == null){
            adapterPay = new VipPayAdapter(getBaseFragment(),presenter.getListPay());
            recyclerView_paymode.setAdapter(adapterPay);
        }else {
            adapterPay.notifyDataSetChanged();
        }
    }
    @Override
    public void onGettedLevelList() {
        // Called in both outcomes of the level request, so the refresh indicator stops either way.
        hideRefreshOrLoad();
        initAdapterLevel();
    }

    @Override
    public void onLevelPriceChange() {
        initAdapterTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_fragment_pay;
    }
}

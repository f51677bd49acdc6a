/*
 * Hosts the VIP centre: a status header above tabs whose content fragments are swapped inside one
 * container. Selecting a tab makes get create or reuse the fragment cached for that position, and
 * showFragment then adds or shows it while hiding the previous one. Pull-to-refresh forwards to
 * the visible fragment and asks the presenter to reload VIP info. The presenter calls back
 * vipStateChanged, which ends the refresh and redraws the header from the messages controller's
 * stored VIP info. The open and renew buttons, and switchToLast, all jump to the last tab, which
 * is the payment page.
 */
package org.telegram.newchange.ui.vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.findmate.mu.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.base.BaseFragmentX;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.vip.func.VipFuncFragment;
import org.telegram.newchange.ui.vip.info.VipInfoFragment;
import org.telegram.newchange.ui.vip.pay.VipPayFragment;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.LaunchActivity;

public class VipsActivity extends BaseMvpFragment2<VipView, VipPresenter> implements VipView {


    LinearLayout ll_is_vip;
    TextView tv_open_vip;
    TextView tv_vip_name;
    TextView tv_vip_time;
    TextView tv_vip_renew;
    TabLayout tabLayout;
    SmartRefreshLayout refreshLayout;

    /**
     * Caches tab fragments by position, so each one is created once and keeps its state across
     * switches.
     */
    private HashMap<Integer, Fragment> hashMap = new HashMap<>();
    /**
     * The fragment currently shown; it is hidden on the next switch and receives refresh events.
     * It is null until the first tab is selected.
     */
    private BaseFragmentX fragmentLast = null;
    /**
     * Tab positions follow this order, and the last entry is always treated as the payment tab.
     */
    String[] titles = new String[]
            {LocaleController.getString("vip_center_tab1", R.string.vip_center_tab1),
                    LocaleController.getString("vip_center_tab3", R.string.vip_center_tab3)};

    /**
     * Level code waiting to be handed to the payment fragment; it is cleared once it has been
     * passed on.
     */
    private String current_level_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * A back button is offered only when the screen was not opened as a main tab.
     */
    @Override
    public boolean enableBack() {
        return !isFromMainTab;
    }

    @Override
    public VipPresenter createPresenter() {
        return new VipPresenter();
    }

    /**
     * Load-more is disabled in initView, so in practice this ends a pull-to-refresh.
     */
    public void hideRefreshOrLoad() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        setBarTitle(LocaleController.getString("vip_center_title", R.string.vip_center_title));
        tv_open_vip = mContentView.findViewById(R.id.tv_open_vip);
        tv_vip_renew = mContentView.findViewById(R.id.tv_vip_renew);
        tv_vip_time = mContentView.findViewById(R.id.tv_vip_time);
        tv_vip_name = mContentView.findViewById(R.id.tv_vip_name);
        ll_is_vip = mContentView.findViewById(R.id.ll_is_vip);
        tabLayout = mContentView.findViewById(R.id.tab_layout);
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);

        // The listener is registered before tabs are added, so the explicit select of tab 0 below
        // reaches selectFragment and shows the first page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            // Tabs are added unselected so that only the explicit select below fires the listener.
            tabLayout.addTab(tab, false);
        }
        tabLayout.getTabAt(0).select();

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (fragmentLast != null)
                    fragmentLast.onRefresh(refreshLayout);
                presenter.getMyVipInfo();
            }
        });
        tv_open_vip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tabLayout.getTabAt(titles.length - 1).select();
            }
        });

        tv_vip_renew.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tabLayout.getTabAt(titles.length - 1).select();
            }
        });

        presenter.getMyVipInfo();
        // Draws the header from already stored VIP info right away, before the network reply
        // arrives.
        vipStateChanged();
    }

    public void toRefresh() {
        if (presenter == null) return;
        presenter.getMyVipInfo();
    }

    /**
     * Stores the code before selecting, because get reads it while building the payment fragment.
     * Without a tab layout the call does nothing and the code is not kept.
     */
    public void switchToLast(String level_code) {
        if (tabLayout == null) return;
        current_level_code = level_code;
        tabLayout.getTabAt(titles.length - 1).select();
    }

    @Override
    public void vipStateChanged() {
        // The presenter calls this on both success and failure, so any running refresh always
        // stops here.
        hideRefreshOrLoad();
        // Status 0 hides the member block but keeps its space and offers the open button. Status 1
        // shows the level name and end time, and status 2 shows the expired label and time. Any
        // other status shows the block with its texts untouched.
        if (getMessagesController().getVipInfo().getVip_status() == 0) {
            ll_is_vip.setVisibility(View.INVISIBLE);
            tv_open_vip.setVisibility(View.VISIBLE);
        } else {
            ll_is_vip.setVisibility(View.VISIBLE);
            tv_open_vip.setVisibility(View.GONE);

            if (getMessagesController().getVipInfo().getVip_status() == 1) {
                tv_vip_name.setText(getMessagesController().getVipInfo().getLevel_name());
                String time = LocaleController.formatfulldatetime(getMessagesController().getVipInfo().getEnd_time());
                tv_vip_time.setText(LocaleController.formatString("vip_timeout_time", R.string.vip_timeout_time, time));
            } else if (getMessagesController().getVipInfo().getVip_status() == 2) {
                tv_vip_name.setText(LocaleController.getString("vip_time_out", R.string.vip_time_out));
                String time = LocaleController.formatfulldatetime(getMessagesController().getVipInfo().getEnd_time());
                tv_vip_time.setText(LocaleController.formatString("vip_time_out_time", R.string.vip_time_out_time, time));
            }
        }
    }


    public void selectFragment(int position) {

        Fragment fragment = get(position);
        showFragment(fragmentLast, fragment);
    }

    private Fragment get(int position) {
        if (position == 0) {
            if (hashMap.get(position) == null) {
                VipInfoFragment tab = new VipInfoFragment();
                tab.setBaseFragment(this);
                hashMap.put(position, tab);
                return tab;
            } else {
                return hashMap.get(position);
            }
        } else if (position == (titles.length - 1)) {
            VipPayFragment fragment;

            if (hashMap.get(position) == null) {
                fragment = new VipPayFragment();
                fragment.setBaseFragment(this);
                hashMap.put(position, fragment);
            } else {
                fragment = (VipPayFragment) hashMap.get(position);
            }

            if (!TextUtils.isEmpty(current_level_code)) {
                fragment.setCurrentCode(current_level_code);
                current_level_code = null;
            }
            return fragment;
        } else if (position == 1) {
            if (hashMap.get(position) == null) {
                VipFuncFragment tab = new VipFuncFragment();
                tab.setBaseFragment(this);
                hashMap.put(position, tab);
                return tab;
            } else {
                return hashMap.get(position);
            }
        }
        return null;
    }


    /**
     * Uses LaunchActivity's fragment manager. The first time, the target is pushed and added to
     * the VIP container; later it is only shown. The previous fragment is hidden in both cases.
     */
    private void showFragment(Fragment from, Fragment to) {

        FragmentTransaction transaction = LaunchActivity.instance.getSupportFragmentManager().beginTransaction();
        if (!isAddedFragment(to)) {
            if (from != null) {
                transaction.hide(from);
            }
            pushFragment(to, true);
            transaction.add(R.id.fragment_container_vip, to).commit();

        } else {
            if (from != null) {
                transaction.hide(from);
            }
            transaction.show(to).commit();
        }
        // The cast requires every tab fragment to extend BaseFragmentX.
        fragmentLast = (BaseFragmentX) to;
    }

}

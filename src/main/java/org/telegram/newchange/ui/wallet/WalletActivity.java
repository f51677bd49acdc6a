/*
 * Runs a wallet screen that shows the balance in one chosen currency, a list of per-currency rows,
 * and entry points to paying in, transferring out, orders and password setup. Each pull-to-refresh
 * calls getData, and so do the refresh icon, the currency picker and the automatic refresh when
 * the view is built. getData asks the presenter for the supported currencies, the balance in
 * currentCurrency and the password state. Results come back through the WalletView callbacks
 * showBalance, showRate, loadFinish and pwdChanged. currentCurrency is the state these paths
 * share, and event-bus notices either schedule a delayed balance reload or rebuild the list.
 */
package org.telegram.newchange.ui.wallet;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.WalletRateBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.in.WalletInActivity;
import org.telegram.newchange.ui.wallet.order.WalletOrderActivity;
import org.telegram.newchange.ui.wallet.out.WalletOutActivity;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivity;
import org.telegram.newchange.ui.wallet.pwd.sms.GetCodeActivity;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.ActionBarMenuSubItem;
import org.telegram.ui.ActionBar.Theme;

public class WalletActivity extends BaseMvpFragment2<WalletView, WalletPresenter> implements WalletView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    WalletAdapter adapter;
    ActionBarMenuSubItem menuPwd;

    /**
     * Backing list handed to WalletAdapter by reference. showRate refills this same object in
     * place, so notifyDataSetChanged is enough for the adapter to see the new rows.
     */
    List<WalletRateBean> list = new ArrayList<>();

    ImageView iv_refresh;
    LinearLayout ll_switch;
    TextView tv_wallet_balance;
    TextView tv_wallet_balance_bit;
    LinearLayout ll_wallet_zhuan;
    LinearLayout ll_wallet_pay;
    TabLayout tabLayout;

    /**
     * Currency code used for every balance and rate lookup. It starts as CNY and is replaced only
     * by the currency picker in initEvent.
     */
    private String currentCurrency = "CNY";

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    /**
     * Password-state callback. On success it closes the loading dialog, and if the presenter
     * reports the request is done it opens the code screen when a password is set or the setup
     * screen when not. On failure it shows the set-password dialog only when the controller has
     * already checked and found no password.
     */
    @Override
    public void pwdChanged(boolean success) {
        if (success) {
            LoadingDialogUtils.dismissDialog_ios();
            if (presenter.isRequestedPwd()) {
                if (presenter.isSettedPwd()) {
                    presentFragment(new GetCodeActivity(1));
                } else presentFragment(new WalletPwdActivity(0));
            }
        } else {
            if (getMessagesController().hasPwdReqed && !getMessagesController().hasPwd) {
                WalletApi.showSetPwdDialog(getBaseFragment());
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("wallet_title", R.string.wallet_title));
        // Overflow menu with sub-item 11 for orders and 12 for password management. Id -1 in the
        // click handler is the back button.
        ActionBarMenu menu = actionBar.createMenu();
        ActionBarMenuItem other = menu.addItemWithWidth(1, R.drawable.ic_ab_other, AndroidUtilities.dp(54));
        other.addSubItem(11, 0, LocaleController.getString("wallet_order_title", R.string.wallet_order_title));
        menuPwd = other.addSubItem(12, 0, LocaleController.getString("wallet_pwd_title2", R.string.wallet_pwd_title2));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 11) {
                    //订单
                    presentFragment(new WalletOrderActivity());
                } else if (id == 12) {
                    // If the password state is already known, navigate right away and return.
                    // Otherwise show a loading dialog and ask the presenter to check; pwdChanged
                    // dismisses the dialog on success and makes the same choice between the two
                    // screens.
                    if (WalletActivity.this.presenter.isRequestedPwd()) {
                        if (WalletActivity.this.presenter.isSettedPwd()) {
                            presentFragment(new GetCodeActivity(1));
                        } else presentFragment(new WalletPwdActivity(0));
                        return;
                    }
                    LoadingDialogUtils.show(getContext());
                    WalletActivity.this.presenter.checkPwd(true);
                }
            }
        });

        iv_refresh = view.findViewById(R.id.iv_refresh);
        ll_switch = view.findViewById(R.id.ll_switch);
        tv_wallet_balance = view.findViewById(R.id.tv_wallet_balance);
        tv_wallet_balance_bit = view.findViewById(R.id.tv_wallet_balance_bit);
        ll_wallet_zhuan = view.findViewById(R.id.ll_wallet_zhuan);
        ll_wallet_pay = view.findViewById(R.id.ll_wallet_pay);
        tabLayout = view.findViewById(R.id.tab_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // Only pull-down refresh is used. Each refresh runs getData, and loadFinish ends the
        // spinner.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // The refresh icon goes through autoRefresh instead of calling getData directly, so it
        // takes the same path as a manual pull.
        iv_refresh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        // Starts the first load as soon as the view is built.
        refreshLayout.autoRefresh();

        tabLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        tabLayout.setSelectedTabIndicatorColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText), Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The three tabs are added unselected, then the first one is selected explicitly so the
        // indicator starts there.
        String[] tabStrings = new String[]{LocaleController.getString("wallet_all", R.string.wallet_all), LocaleController.getString("wallet_fa_b", R.string.wallet_fa_b), LocaleController.getString("wallet_num_b", R.string.wallet_num_b)};
        for (int i = 0; i < tabStrings.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabStrings[i]);
            tabLayout.addTab(tab, false);
        }
        tabLayout.getTabAt(0).select();
        presenter.setBaseFragment(this);
        // Labels the balance with the default currency before any data arrives.
        tv_wallet_balance_bit.setText(currentCurrency);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ll_wallet_pay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //支付页面
                presentFragment(new WalletInActivity());
            }
        });
        ll_wallet_zhuan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //转出
                presentFragment(new WalletOutActivity());
            }
        });
        // Currency picker: choosing an entry makes it currentCurrency, relabels the balance and
        // refetches through getData, so the balance and the rate list follow the new choice.
        ll_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                WalletApi.showSupport2(getContext(), new WalletApi.OnItemClickListener() {
                    @Override
                    public void onItemClick(WalletSupportBean.DataDTO bean) {
                        currentCurrency = bean.getCurrency();
                        tv_wallet_balance_bit.setText(bean.getCurrency());
                        getData();
                    }
                });
            }
        });

    }

    /**
     * Fires three requests without waiting on each other: supported currencies (a static presenter
     * call), the balance for currentCurrency, and the password state with false, where the menu
     * path passes true.
     */
    public void getData() {
        WalletPresenter.checkGetSupportCurrency();
        presenter.getBalance(currentCurrency);
        presenter.checkPwd(false);
    }

    @Override
    public void showBalance() {
        tv_wallet_balance_bit.setText(currentCurrency);
        // Reads the presenter's balance entry for currentCurrency and shows its total formatted by
        // doubleValueMin with 2 as the precision argument.
        tv_wallet_balance.setText(WalletApi.doubleValueMin(presenter.getBalanceValue(currentCurrency).getTotal(), 2) + "");
    }

    @Override
    public void showRate() {
        // Replaces the list contents with the presenter's rates for currentCurrency. The adapter
        // is created on the first call and reused after that, bound to the same list object.
        list.clear();
        list.addAll(presenter.getRate(currentCurrency));
        if (adapter == null) {
            adapter = new WalletAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFinish(boolean success) {
        // Ends the refresh spinner whether the load succeeded or not.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onEvent(CommonEventBean commonEventBean) {
        super.onEvent(commonEventBean);
        if (commonEventBean.getType() == CommonEventBean.WALLET_BALANCE_CHANGED) {
            //刷新余额
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinished() || isFinishing()) return;
                    presenter.getBalance(currentCurrency);
                }
            }, 3000);
        } else if (commonEventBean.getType() == CommonEventBean.WALLET_SUPPORT_CHANGED) {
            // A change in supported currencies only rebuilds the list from rates the presenter
            // already holds, without a new request.
            showRate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }
}

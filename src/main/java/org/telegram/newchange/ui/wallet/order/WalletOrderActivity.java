/*
 * Hosts a two-tab wallet order screen whose pages share one currency. initView builds two
 * WalletOrderFragment pages with types 1 and 2, under the income and outlay tab labels, and
 * attaches them to a ViewPager linked to a TabLayout. The currency selector's change callback
 * stores the new currency and pushes it to every page with update=true, which makes each page
 * reload its list from the first page.
 */
package org.telegram.newchange.ui.wallet.order;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.findmate.mu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.adapter.MyFragmentAdapter;
import org.telegram.newchange.ui.wallet.views.SuportSelectView;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class WalletOrderActivity extends BaseFragment {

    SuportSelectView ll_currency;
    MyFragmentAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    public boolean isSwipeBackEnabled(MotionEvent event) {
        return false;
    }
    /**
     * Starting currency for both pages; it is replaced whenever the selector reports a change.
     */
    private String currency = "USDT";

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("wallet_order_title",R.string.wallet_order_title));
        ll_currency = view.findViewById(R.id.ll_currency);
        viewPager = view.findViewById(R.id.viewPager);
        // With only two pages, a limit of 3 keeps both pages alive, so a page kept its list while
        // the other tab was shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.tab_layout);
        String[] list_tab = new String[]{
                LocaleController.getString("wallet_order_income",R.string.wallet_order_income),
                LocaleController.getString("wallet_order_outlay",R.string.wallet_order_outlay),
                };
        // Clearing first means a repeated initView call does not stack duplicate pages behind the
        // adapter.
        fragmentList.clear();
        for (int i = 0; i < 2; i++) {
            WalletOrderFragment orderFragment = new WalletOrderFragment();
            orderFragment.setBaseFragment(this);
            // Page index 0 becomes type 1 (income tab) and index 1 becomes type 2 (outlay tab);
            // the type is set before the page loads, since its first request sends it.
            orderFragment.setType(i + 1);
            // update=false only stores the currency; the page's own first load on initView does
            // the fetching.
            orderFragment.setCurrency(false,currency);
            fragmentList.add(orderFragment);
        }

        adapter = new MyFragmentAdapter(LaunchActivity.instance.getSupportFragmentManager(), fragmentList, list_tab);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);

        ll_currency.setListener(new SuportSelectView.OnCurrencyChangeListener() {
            @Override
            public void onChanged(WalletSupportBean.DataDTO data) {
                currency = data.getCurrency();
                for (Fragment fragment:fragmentList){
                ((WalletOrderFragment) fragment).setCurrency(true,currency);
                }
            }
        });

    }

    /**
     * Field initializers run at construction, so this list exists before initView uses it.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_order;
    }

}

/*
 * Points history screen: a ViewPager with three JFHistoryFragment pages, each built with a
 * different record type (0, 1 and -1) under the all, income and expense titles. TabLayout takes
 * its tabs from the adapter and stays in sync with the pager, and the first tab is selected when
 * the view is built.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.findmate.mu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.adapter.XTabFragmentAdapter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class JFHistoryActivity extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager vp;
    private List<XTabFragmentAdapter.FragmentName> fragmentNames = new ArrayList<>();
    XTabFragmentAdapter adapter;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setBarTitle(LocaleController.getString("jifen_zhangdan", R.string.jifen_zhangdan));
        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        vp = rootView.findViewById(R.id.vp);

        fragmentNames.add(new XTabFragmentAdapter.FragmentName(new JFHistoryFragment(0), LocaleController.getString("record_all", R.string.record_all)));
        fragmentNames.add(new XTabFragmentAdapter.FragmentName(new JFHistoryFragment(1), LocaleController.getString("record_in", R.string.record_in)));
        fragmentNames.add(new XTabFragmentAdapter.FragmentName(new JFHistoryFragment(-1), LocaleController.getString("record_out", R.string.record_out)));

        // The parent activity must be a FragmentActivity for this cast, and its support fragment
        // manager hosts the pages.
        adapter = new XTabFragmentAdapter(((FragmentActivity)getParentActivity()).getSupportFragmentManager(), fragmentNames);

        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);

        // Selects the first tab explicitly after the tabs are created from the adapter.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public boolean enableDragBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_record;
    }
}

/*
 * Hosts two RedHistoryFragment tabs in a ViewPager, received packets with type 2 and sent packets
 * with type -2, under a TabLayout with its own back arrow. Pages are created in initView and
 * handed to an XTabFragmentAdapter built on the parent activity's support fragment manager, so
 * getParentActivity must return a FragmentActivity.
 */
package org.telegram.newchange.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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

public class RedPacketRecordActivity extends BaseFragment {



    private TabLayout tabLayout;
    private ViewPager vp;
    XTabFragmentAdapter  adapter;
    /**
     * Tab order: index 0 is received, index 1 is sent; the adapter and the tab titles follow this
     * list.
     */
    private List<XTabFragmentAdapter.FragmentName> fragmentNames = new ArrayList<>();
    ImageView iv_back;

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#F75D4E");
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        iv_back = view.findViewById(R.id.iv_back);
        tabLayout =  view.findViewById(R.id.tabLayout);

        tabLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        vp = view.findViewById(R.id.vp);

        fragmentNames.add(new XTabFragmentAdapter.FragmentName(new RedHistoryFragment(2), LocaleController.getString("receive_packet",R.string.receive_packet)));
        fragmentNames.add(new XTabFragmentAdapter.FragmentName(new RedHistoryFragment(-2), LocaleController.getString("sended_packet",R.string.sended_packet)));
        // The cast fails unless the host activity is a FragmentActivity.
        adapter = new XTabFragmentAdapter(((FragmentActivity)getParentActivity()).getSupportFragmentManager(),fragmentNames);
        vp.setAdapter(adapter);
        // Tabs are linked to the pager after its adapter is set, so they take their titles from
        // the adapter.
        tabLayout.setupWithViewPager(vp);
        // The screen opens on the received tab.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_record;
    }

    @Override
    public boolean showActionBar() {
        return false;
    }
}

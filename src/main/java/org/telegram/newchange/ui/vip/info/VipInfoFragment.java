/*
 * Loads VIP level info through VipInfoPresenter when the view is created and again on
 * pull-to-refresh. The presenter rebuilds its row list and calls onFinish on both success and
 * failure. onFinish stops the refresh indicator and then attaches the adapter or refreshes it over
 * the presenter's list.
 */
package org.telegram.newchange.ui.vip.info;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.telegram.newchange.ui.base.mvp.BaseMvpFragment;

public class VipInfoFragment extends BaseMvpFragment<VipInfoView, VipInfoPresenter> implements VipInfoView {
    RecyclerView recyclerView;
    VipInfoAdapter adapter;


    @Override
    public VipInfoPresenter createPresenter() {
        return new VipInfoPresenter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first load starts here. Rows appear only once onFinish runs after the response.
        presenter.getVipInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getVipInfo();
    }

    private void initAdapter() {
        if (adapter == null) {
            // The adapter keeps the presenter's list instance. getList clears and refills that
            // same object, so later notifyDataSetChanged calls show the new rows.
            adapter = new VipInfoAdapter(getBaseFragment(), presenter.getList());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycleview_only;
    }

    @Override
    public void onFinish() {
        // This runs after success and failure alike, so the refresh indicator always stops once a
        // response arrives.
        hideRefreshOrLoad();
        initAdapter();
    }
}

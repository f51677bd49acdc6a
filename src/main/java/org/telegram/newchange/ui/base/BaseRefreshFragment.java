/*
 * List screen base built on a fixed layout holding a SmartRefreshLayout, a RecyclerView and an
 * EmptyLayoutView. initView binds and prepares those views, and initEvent routes pull-to-refresh
 * to getData(true) and load-more to getData(false), then starts the first refresh, so subclasses
 * only implement getData.
 */
package org.telegram.newchange.ui.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.telegram.newchange.ui.views.EmptyLayoutView;
import org.telegram.ui.ActionBar.BaseFragment;

public abstract class BaseRefreshFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayoutView emptyLayout;

    @Override
    public boolean onFragmentCreate() {
        return super.onFragmentCreate();
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // No item animator, so data changes redraw rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        emptyLayout = view.findViewById(R.id.emptyLayout);
        // The empty view starts hidden; subclasses decide when to show it.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        // Load-more fires on its own when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Called after both listeners are set, so the automatic first refresh reaches
        // getData(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_recycle;
    }

    /**
     * 获取数据
     */
    public abstract void getData(boolean isRefresh);


}

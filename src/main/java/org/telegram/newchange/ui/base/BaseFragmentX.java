/*
 * AndroidX fragment base that inflates getLayoutId, calls initView for every created view but
 * initData only once per instance, and stays registered on the event bus from onCreate to
 * onDestroy. Visibility changes reported through setUserVisibleHint reach onVisible or
 * onInvisible, and a RefreshLayout handed to onRefresh is kept so hideRefreshOrLoad can stop it.
 */
package org.telegram.newchange.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.ui.ActionBar.BaseFragment;

public abstract class BaseFragmentX extends Fragment {

    /**
     * Survives view recreation, so a rebuilt view runs initView again but not initData.
     */
    private boolean currentloaded = false;

    public RefreshLayout refreshLayout;


    /**
     * Subclasses overriding this must call super, or hideRefreshOrLoad finds no layout and does
     * nothing.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Assigned from outside through setBaseFragment; this class never sets it otherwise.
     */
    public BaseFragment baseFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (!currentloaded) {
            currentloaded = true;
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super, so the hook called matches the state the fragment
        // stored.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * 这个Fragment可见时执行
     */
    public void onVisible() {
    }

    /**
     * 这个Fragment不可见时执行
     */
    public void onInvisible() {
    }


    /**
     * 初始化布局layout
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public void initView(View rootView) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEventBean commonEvent) {

    }

    /**
     * 业务操作
     */
    public void initData() {
    }

    /**
     * 结束刷新或加载更多
     */
    public void hideRefreshOrLoad() {
        if (refreshLayout != null) {
            // Only one is finished: an active refresh takes precedence over a load-more.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }

        }
    }

}

/*
 * Three flags gate lazyInitData. isPrepared is set once the view is inflated and cleared when it
 * is destroyed, isVisible follows setUserVisibleHint and onHiddenChanged, and isFirstLoad is reset
 * with every new view. lazyLoad runs from onViewCreated and from onVisible, so data loads once per
 * view, at whichever of the two comes last. Requests tagged with classGuid, which each attach
 * regenerates, are canceled in onDestroy.
 */
package org.telegram.newchange.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.ConnectionsManager;

/**
 * 可见时才加载数据的 Fragment
 */
public abstract class LazyFragment extends Fragment {

    private boolean isVisible;
    private boolean isPrepared;
    private boolean isFirstLoad = true;
    protected int classGuid;
    protected Context mContext;
    protected Activity mActivity;
    protected Fragment mFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
        classGuid = ConnectionsManager.generateClassGuid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onBeforeCreateView();
        // Reset here so a recreated view loads its data again.
        isFirstLoad = true;
        mFragment = this;
        View rootView = inflater.inflate(getLayoutId(), container, false);
        isPrepared = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Covers a page made visible before its view existed; a page not yet visible returns here
        // and waits for onVisible.
        lazyLoad();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    /**
     * Subclasses overriding this must call super, or lazy loading never starts from a visibility
     * change.
     */
    protected void onVisible() {
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: becoming visible before inflation finds isPrepared false and returns; after
        // inflation onViewCreated passes all three checks and loads once.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        lazyInitData();
    }

    protected void onInvisible() {
    }

    protected void initView(View view) {

    }

    protected void lazyInitData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page whose view is gone waits for its next view before it loads.
        isPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消当前 Fragment 发出的请求
        AccountInstance.getInstance().getConnectionsManager().cancelRequestsForGuid(classGuid);
    }

    protected void onBeforeCreateView() {

    }

    protected abstract int getLayoutId();
}

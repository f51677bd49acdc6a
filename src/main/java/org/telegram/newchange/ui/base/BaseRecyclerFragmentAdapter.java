/*
 * Recycler adapter base that also keeps the owning BaseFragment in a public field for subclasses,
 * while data and item layout go to BaseRecyclerViewAdapter.
 */
package org.telegram.newchange.ui.base;

import java.util.List;

import org.telegram.ui.ActionBar.BaseFragment;

public abstract class BaseRecyclerFragmentAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public BaseFragment baseFragment;

    public BaseRecyclerFragmentAdapter(BaseFragment fragment, List<T> data, int layoutId) {
        super(data, layoutId);
        init(fragment);
    }


    private void init(BaseFragment fragment) {
        baseFragment = fragment;
    }


}

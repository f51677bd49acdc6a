/*
 * Same presenter wiring as BaseMvpFragment, for the ActionBar BaseFragment. createView creates and
 * attaches the presenter before the parent builds the view, and onFragmentDestroy detaches it
 * after the parent's teardown.
 */
package org.telegram.newchange.ui.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

public abstract class BaseMvpFragment2<V extends BaseView, P extends BasePresenter> extends BaseFragment {

    public P presenter;

    public   BaseMvpFragment2(Bundle args) {
        super(args);
    }

    public BaseMvpFragment2() {
    }

    public abstract P createPresenter();

    @Override
    public View createView(Context context) {
        initPresenter();
        return super.createView(context);
    }

    /**
     * Each call replaces the presenter field and attaches the new presenter; the previous one is
     * not detached here.
     */
    public void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }


    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

/*
 * Fragment base that links a presenter to itself for its whole lifetime. onCreateView asks the
 * subclass's createPresenter for a presenter, attaches the fragment as that presenter's view, and
 * only then lets the parent build the layout. onDestroy detaches it so the presenter no longer
 * reaches the fragment. getEmptyView supplies either a new full-size empty placeholder or an
 * existing view moved out of its current parent.
 */
package org.telegram.newchange.ui.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.newchange.ui.base.BaseFragmentX;
import org.telegram.newchange.ui.views.EmptyLayoutView;
import org.telegram.ui.Components.LayoutHelper;

public abstract class BaseMvpFragment<V extends BaseView,P extends BasePresenter> extends BaseFragmentX {


    public    P presenter;

    public abstract P createPresenter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView, so the presenter already exists while the parent builds
        // the view.
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            // The unchecked cast relies on the subclass also implementing V; if createPresenter
            // returns null, nothing is attached and presenter stays null.
            presenter.attachView((V)this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a createPresenter that returned null, or onCreateView never having
        // run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 有传入的view则将其从父布局移除并显示，否则新建一个空布局
     */
    public View getEmptyView(View view){
        // A null argument gives a new EmptyLayoutView that matches its parent in both directions;
        // otherwise the given view must have a parent, and is pulled out of it so it can be added
        // elsewhere.
        if(view==null){
            View emptyView = new EmptyLayoutView(getContext());
            emptyView.setLayoutParams(LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT,LayoutHelper.MATCH_PARENT ));
            return emptyView;

        }else{
            ((ViewGroup)view.getParent()).removeView(view);
            view.setVisibility(View.VISIBLE);
            return view;
        }
    }

}

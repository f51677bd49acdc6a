/*
 * Base LinearLayout that inflates a subclass layout into itself and then runs two setup hooks,
 * from either constructor. The order is fixed: inflate getLayoutViewId, call initView, then call
 * initEvent. All three run during the superclass constructor, before subclass field initializers.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseCustomLinearlayout extends LinearLayout {

    public BaseCustomLinearlayout(Context context) {
        super(context);
        init();
    }

    public BaseCustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View customView = getCustomView();
        initView(customView);
        initEvent();
    }

    private View getCustomView() {
        // With this as the root and attaching on, inflate returns this view itself, not the
        // layout's root element.
        return LayoutInflater.from(getContext()).inflate(getLayoutViewId(),this);
    }

    protected abstract int getLayoutViewId();

    protected abstract void initView(View view);

    protected abstract void initEvent();


}

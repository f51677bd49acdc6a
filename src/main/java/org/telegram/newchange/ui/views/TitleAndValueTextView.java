/*
 * A row that shows a title and a value from the item_text_value layout, with a divider that can be
 * turned on or off.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.findmate.mu.R;

public class TitleAndValueTextView extends BaseCustomLinearlayout{
    TextView tv_title;
    TextView tv_value;
    View v_diver;
    public TitleAndValueTextView(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        tv_title=view.findViewById(R.id.tv_title);
        tv_value=view.findViewById(R.id.tv_value);
        v_diver=view.findViewById(R.id.v_diver);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.item_text_value;
    }

    @Override
    protected void initEvent() {

    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_value() {
        return tv_value;
    }
    /**
     * The divider is set to GONE rather than INVISIBLE, so a hidden divider takes up no space in
     * the layout.
     */
    public void setTextAndValue(String title,String value,boolean needDivider){
        tv_title.setText(title);
        tv_value.setText(value);
        v_diver.setVisibility(needDivider?VISIBLE:GONE);
    }
}

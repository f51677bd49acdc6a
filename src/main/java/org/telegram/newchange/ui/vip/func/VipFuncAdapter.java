/*
 * Chooses a row layout from each item's own type value: type 0 inflates the text row, type 2 the
 * limit row, and every other type gets an empty TextView. Binding is left empty, so rows show only
 * what their layouts contain.
 */
package org.telegram.newchange.ui.vip.func;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.ui.ActionBar.BaseFragment;

public class VipFuncAdapter extends BaseRecyclerFragmentAdapter<VipDataBean> {
    public VipFuncAdapter(BaseFragment fragment, List<VipDataBean> data) {
        super(fragment, data, 0);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the item's stored type, so the values set on VipDataBean must match the
        // branches in onCreateDefViewHolder.
        return getItem(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return createBaseViewHolder(parent, R.layout.vip_item_text);
        } else if (viewType == 2) {
            return createBaseViewHolder(parent, R.layout.vip_item_limit);
        }

        // Fallback for any other type; for example, the type 3 items built in VipFuncFragment end
        // up here as blank TextViews.
        return createBaseViewHolder(new TextView(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder baseViewHolder, VipDataBean item, int position) {

    }
}

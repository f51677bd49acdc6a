/*
 * BaseQuickAdapter base that hands each bind to an abstract onBindViewHolder with the holder's
 * adapter position, and adds refresh and loadMore wrappers.
 */
package org.telegram.newchange.ui.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRecyclerViewAdapter(List<T> data, int layoutResId) {
        super(layoutResId, data);
    }


    @Override
    public long getItemId(int adapterPosition) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return adapterPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        this.onBindViewHolder(helper, item, helper.getAdapterPosition());
    }

    protected abstract void onBindViewHolder(BaseViewHolder baseViewHolder, T item, int position);

    public  void refresh(List<T>  data){
        // A null list clears the adapter instead of being passed on.
        replaceData(data == null ? new ArrayList<>() : data);
    }


    public  void loadMore(List<T> data){
        addData(data);
    }

}

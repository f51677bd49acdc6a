/*
 * Bottom sheet that lists items in a vertical RecyclerView and closes when one is tapped,
 * reporting that item. getList, getItemLayout and doItem feed the adapter, and onItemSelected is
 * an optional hook that does nothing by default. initView is called from BaseBottomSheetDialog's
 * constructor, so these hooks run before the subclass constructor body and cannot rely on fields
 * set there.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;

public abstract class ListBottomSheetDialog<T> extends BaseBottomSheetDialog {
    public ListBottomSheetDialog(Context context) {
        super(context);
    }

    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.recycleview_only;
    }


    @Override
    public void initView(View layoutView) {
        super.initView(layoutView);
        recyclerView = layoutView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // getList is called once. The click handler indexes this same list, so the tapped position
        // maps to an element in getList's order.
        List<T> list = getList();
        BaseQuickAdapter quickAdapter = new BaseRecyclerFragmentAdapter<T>(null, list, getItemLayout()) {
            @Override
            protected void onBindViewHolder(BaseViewHolder baseViewHolder, T t, int position) {
                doItem(baseViewHolder, t, position);
            }
        };

        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sheet is dismissed before onItemSelected runs.
                dismiss();
                onItemSelected(position, list.get(position));
            }
        });
    }

    /**
     * Receives the tapped position and its element from the list returned by getList.
     */
    public void onItemSelected(int position, T t) {

    }

    public abstract int getItemLayout();

    public abstract void doItem(BaseViewHolder baseViewHolder, T t, int position);


    public abstract List<T> getList();
}

/*
 * Shows a vertical list built locally from five VipDataBean items (types 0, 2, 2, 3 and 3) through
 * VipFuncAdapter. The presenter makes no request, so the rows come only from initView. initView
 * fills the shared list first and then calls initAdapter, which hands that same list to the
 * adapter.
 */
package org.telegram.newchange.ui.vip.func;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment;
import org.telegram.newchange.ui.base.mvp.BaseView;

public class VipFuncFragment extends BaseMvpFragment<BaseView, VipFuncPresenter> implements BaseView {
    RecyclerView recyclerView;
    VipFuncAdapter adapter;

    /**
     * The fragment owns this list and passes the same instance to the adapter, so later edits
     * appear after notifyDataSetChanged.
     */
    private List<VipDataBean> list = new ArrayList<>();

    @Override
    public VipFuncPresenter createPresenter() {
        return new VipFuncPresenter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The order gives one title row, two limit rows and two type 3 rows, which the adapter
        // renders as blank TextViews.
        VipDataBean dataBean = new VipDataBean();
        dataBean.setType(0);
        list.add(dataBean);

        dataBean = new VipDataBean();
        dataBean.setType(2);
        list.add(dataBean);

        dataBean = new VipDataBean();
        dataBean.setType(2);
        list.add(dataBean);

        dataBean = new VipDataBean();
        dataBean.setType(3);
        list.add(dataBean);

        dataBean = new VipDataBean();
        dataBean.setType(3);
        list.add(dataBean);
        initAdapter();
    }

    private void initAdapter() {
        // The first call creates the adapter and attaches it. Later calls only refresh it, because
        // the adapter already holds the list reference.
        if (adapter == null) {
            adapter = new VipFuncAdapter(getBaseFragment(), list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycleview_only;
    }
}

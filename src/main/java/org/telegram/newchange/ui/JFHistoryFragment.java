/*
 * One page of the points history, loading records of a single type in pages of 30 once the page is
 * first shown. Loading more uses the current list size as the offset, and each result is appended
 * to the list the adapter is built on. A page shorter than 30 ends paging, and a failed request
 * marks the load-more footer as failed.
 */
package org.telegram.newchange.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.adapter.JFHistoryAdapter;
import org.telegram.newchange.ui.base.LazyFragment;

public class JFHistoryFragment extends LazyFragment {
    JFHistoryAdapter jfHistoryAdapter;
    RecyclerView recyclerView;
    /**
     * Record type sent with every request; JFHistoryActivity uses 0, 1 and -1.
     */
    private int type;

    public JFHistoryFragment(int type) {
        this.type = type;
    }

    private int limit = 30;
    private int offset = 0;

    private List<TLRPCNew.TL_JFHistoryList> lists = new ArrayList<>();

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        jfHistoryAdapter = new JFHistoryAdapter(lists);
        jfHistoryAdapter.setEnableLoadMore(true);
        jfHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Offset is the number of records already held: after one full page of 30 the next
                // request asks from 30.
                offset = lists.size();
                loadDatas();
            }
        }, recyclerView);
        recyclerView.setAdapter(jfHistoryAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_recyclerview;
    }

    /**
     * Runs on first display: it resets the offset and list so the first request starts from
     * scratch.
     */
    @Override
    protected void lazyInitData() {
        offset = 0;
        lists.clear();
        loadDatas();
    }

    private void loadDatas() {
        RedApi.getJFHistory(classGuid, type, limit, offset, new HttpUtils.OnHttpResultListener<TLRPCNew.TL_JFHistoryInfo>() {
            @Override
            public void onSuccess(int guid, TLRPCNew.TL_JFHistoryInfo data, int resultCode) {
                // An offset of 0 marks a fresh load, so any older rows are cleared before the new
                // page is added.
                if (offset == 0) {//刷新
                    lists.clear();
                }
                lists.addAll(data.list);
                // Fewer than 30 rows means the end: after 30 loaded, a page of 12 gives 12 < 30,
                // shows the end footer and stops further load-more calls.
                if (data.list.size() < limit) {//没有更多数据了
                    jfHistoryAdapter.loadMoreEnd();
                    jfHistoryAdapter.setEnableLoadMore(false);
                } else {
                    jfHistoryAdapter.loadMoreComplete();
                }
                jfHistoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int guid, String error, int resultCode) {
                // Offset and list are unchanged after a failure, so a retry asks for the same
                // page.
                jfHistoryAdapter.loadMoreFail();
            }
        });
    }
}

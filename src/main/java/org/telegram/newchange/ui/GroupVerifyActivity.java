/*
 * Lists group join requests that need approval, in pages of 20 loaded into a pull-to-refresh list.
 * A refresh starts again at offset 0 and clears a notification marker, while loading more uses the
 * current list size as the offset. Each row's delete, agree and onHulve actions send a
 * verification request for that chat and user and drop the row locally without waiting for the
 * reply.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.GroupVerifyBean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.ui.adapter.GroupVerifyAdapter;
import org.telegram.newchange.ui.base.BaseRefreshFragment;
import org.telegram.newchange.utils.OtherRequest;

public class GroupVerifyActivity extends BaseRefreshFragment {
    GroupVerifyAdapter myAdapter;
    List<GroupVerifyBean> list = new ArrayList<>();

    private int limit = 20;
    /**
     * Starting index of the next page; reset to 0 on refresh and set to the list size when loading
     * more.
     */
    private int offset = 0;
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setBarTitle(LocaleController.getString("join_group_needpass_tab", R.string.join_group_needpass_tab));
    }
    @Override
    public void getData(final boolean refresh) {
        emptyLayout.setVisibility(View.GONE);
        if (refresh) {
            offset = 0;
            // Refresh clears show-point marker 2 for the current account.
            FriendUtils.setShowPoint(2, currentAccount, false);
        }
        else{
            offset = list.size();
        }
        OtherRequest.getGroupVerifyList(limit, offset, classGuid, new OtherRequest.OnResultListener() {
            @Override
            public void onFinish(List<GroupVerifyBean> result) {
                myAdapter.notifyDataSetChanged();
                if (refresh) {
                    list.clear();
                    list.addAll(result);
                    myAdapter.refresh(list);
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableLoadMore(true);
                    if(list.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    myAdapter.loadMore(result);
                    refreshLayout.finishLoadMore();
                }
                // A short page means the server has nothing more: after 20 rows, a page of 7 gives
                // 7 < 20 and disables loading more. An empty refresh also turns it off right after
                // enabling it.
                if (result.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        myAdapter = new GroupVerifyAdapter(this, list);
        myAdapter.setOnItemActionClickListener(new GroupVerifyAdapter.OnItemActionClickListener() {
            @Override
            public void onDelete(int pos) {
                // Chat and user ids are read from the list before remove, because removal shifts
                // positions. Action codes are 3 for delete, 2 for agree and 4 for onHulve.
                OtherRequest.groupVerifyDo(list.get(pos).getChat_id(), list.get(pos).getUser_id(), 3);
                myAdapter.remove(pos);
            }

            @Override
            public void onAgree(int pos) {
                OtherRequest.groupVerifyDo(list.get(pos).getChat_id(), list.get(pos).getUser_id(), 2);
                myAdapter.remove(pos);
            }

            @Override
            public void onHulve(int pos) {
                OtherRequest.groupVerifyDo(list.get(pos).getChat_id(), list.get(pos).getUser_id(), 4);
                myAdapter.remove(pos);
            }
        });
        // Must come before setAdapter, since RecyclerView rejects changing stable-id mode once an
        // adapter has observers.
        myAdapter.setHasStableIds(true);
        recyclerView.setAdapter(myAdapter);
    }
}

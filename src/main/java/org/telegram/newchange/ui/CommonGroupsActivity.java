/*
 * Lists the groups a given user shares with the current account, fetched page by page with
 * messages.getCommonChats. initData reads user_id, resets max_id to 0 and loads the first page.
 * Each later page comes from the adapter's load-more listener and uses the id of the last chat
 * received as max_id. Results are appended to list, which the adapter shows directly, and a page
 * shorter than count ends paging.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.adapter.CommonGroupAdapter;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class CommonGroupsActivity extends BaseFragment {
    private RecyclerView recyclerView;
    private CommonGroupAdapter  adapter;
    /**
     * Paging cursor: 0 means the first page; afterwards it holds the id of the last chat received.
     */
    private int max_id;
    private int user_id;
    /**
     * Page size sent as the request limit and used to detect the last page.
     */
    private int count = 50;
    private List<TLRPC.Chat> list = new ArrayList<>();
    public CommonGroupsActivity(Bundle args) {
        super(args);
    }


    @Override
    protected void initView(View view) {
        setBarTitle(LocaleController.getString("GroupsInCommon",R.string.GroupsInCommon));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        // Creates the adapter on the first call only; later calls just refresh it.
        setAdapter();
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        max_id = 0;
        // Bundle.getInt gives 0 when the key is missing.
        user_id = arguments.getInt("user_id");
        loadDatas();
    }


    private void setAdapter() {
        if (this.adapter == null) {
            this.adapter = new CommonGroupAdapter(list);
            this.adapter.setEnableLoadMore(true);
            this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadDatas();
                }
            }, recyclerView);
           this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes list, the same list the adapter displays.
                    bundle.putInt("chat_id", list.get(position).id);
                    presentFragment(new ChatActivity(bundle));
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void loadDatas() {
        TLRPC.TL_messages_getCommonChats req = new TLRPC.TL_messages_getCommonChats();
        req.limit = count;
        req.max_id = max_id;
        req.user_id = getMessagesController().getInputUser(user_id);
        int reqId = getConnectionsManager().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(TLObject response, final TLRPC.TL_error error) {
                // The response arrives off the main thread, so list and adapter are only touched
                // after moving to the UI thread.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            TLRPC.messages_Chats res = (TLRPC.messages_Chats) response;
                            // Kept so that a tapped group's chat can open.
                            getMessagesController().putChats(res.chats, false);
                            // A max_id of 0 marks a fresh first page, so earlier results are
                            // dropped first.
                            if (max_id == 0) {
                                list.clear();
                            }
                            list.addAll(res.chats);
                            if (res.chats.size() > 0) {
                                // The next page starts below the last chat received: if this page
                                // ends with chat id 1234, the next request sends max_id 1234.
                                max_id = res.chats.get(res.chats.size() - 1).id;
                            }
                            // With count 50, a page of 30 chats ends paging and disables
                            // load-more; a full page of 50 keeps it on, and if the following page
                            // is empty, paging ends then.
                            if (res.chats.size() < count) {
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.loadMoreComplete();

                            }
                            setAdapter();
                        } else {
                            // List and max_id stay unchanged, so a retry asks for the same page
                            // again.
                            adapter.loadMoreFail();

                        }
                    }
                });

            }
        });
        // Ties the request to this fragment's classGuid so it can be cancelled along with the
        // fragment.
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the R.id.recyclerView view that initView looks up.
        return R.layout.view_recyclerview;
    }
}

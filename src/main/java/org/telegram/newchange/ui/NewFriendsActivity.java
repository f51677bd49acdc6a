/*
 * Shows incoming friend applications as a paged, pull-to-refresh list and lets the user accept,
 * delete or open each one. getData fetches a page through FriendUtils.getApplyList into the shared
 * list field, which the adapter was given in initData. The refresh layout's load-more is turned
 * off once a page comes back shorter than TL_GetApplyList.LIMIT. Accept and delete go through
 * FriendUtils, with a loading dialog shown until the request ends; opening a profile needs the
 * user either cached or first fetched by user name.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.findmate.mu.R;

import im.app.utils.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.UserInfoBean;
import org.telegram.newchange.bean.UsersnewBean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.adapter.NewFriendsAdapter;
import org.telegram.newchange.ui.base.BaseRefreshFragment;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ProfileActivity;

public class NewFriendsActivity extends BaseRefreshFragment {

    /**
     * Built in initData over the same list field, so changes to list show up after a notify call.
     */
    NewFriendsAdapter myAdapter;

    List<UsersnewBean> list = new ArrayList<>();
    private int  add_friends = 1;
    /**
     * 1-based page number of the last request; a fresh load resets it to 1, a load-more advances
     * it before asking.
     */
    int currentPage = 1;


    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("new_friend",R.string.new_friend));
        actionBar.createMenu().addItem(add_friends, R.drawable.menu_invite);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if(id == add_friends){
                    presentFragment(new SearchActivityNew());
                }
            }
        });


    }

    @Override
    public void getData(boolean isFresh) {
        // The empty view is hidden while loading; a fresh load with no results shows it again.
        emptyLayout.setVisibility(View.GONE);
        if(isFresh){
            currentPage = 1;
            // Called only on a fresh load, before the request is sent.
            FriendUtils.setShowPoint(1,currentAccount,false);
        }else{
            currentPage++;
        }
        FriendUtils.getApplyList(classGuid, currentPage, new FriendUtils.OnResultListener<UsersnewBean>() {
            @Override
            public void onSuccess(List<UsersnewBean> list) {
                LoadingDialogUtils.dismissDialog_ios();
                myAdapter.notifyDataSetChanged();
                if(isFresh){
                    NewFriendsActivity.this.list.clear();
                    NewFriendsActivity.this.list.addAll(list);
                    myAdapter.refresh(NewFriendsActivity.this.list);
                    refreshLayout.finishRefresh();
                    // A refresh turns load-more back on; the size check below may switch it off
                    // again.
                    refreshLayout.setEnableLoadMore(true);
                    if(NewFriendsActivity.this.list == null || NewFriendsActivity.this.list.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    myAdapter.loadMore(list);
                    refreshLayout.finishLoadMore();
                }

                // A short page means there are no more pages: if LIMIT were 20 and 7 items came
                // back, load-more is disabled. An empty fresh load takes this path too.
                if(list.size() <TLRPCNew.TL_GetApplyList.LIMIT){
                    refreshLayout.setEnableLoadMore(false);
                }

            }

            @Override
            public void onFail() {
                // Failure stops the spinner and the list stays as it was. A failed load-more gives
                // its page back, so the next load-more asks for the same page again.
                if(isFresh){
                    refreshLayout.finishRefresh();
                }else{
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        myAdapter = new NewFriendsAdapter(this,list);
        myAdapter.setOnItemActionClickListener(new NewFriendsAdapter.OnItemActionClickListener() {
            @Override
            public void onDelete(UsersnewBean item, int position) {
                LoadingDialogUtils.showNoText(getParentActivity());
                FriendUtils.delFriend(item.getPeer_uid(), "delete apply", new HttpUtils.OnHttpResultListener() {
                    @Override
                    public void onSuccess(int statusCode, Object obj, int reqNum) {
                        // Removes by the position the adapter reported at tap time, then redraws
                        // the whole list.
                        list.remove(position);
                        myAdapter.notifyDataSetChanged();
                        LoadingDialogUtils.dismissDialog_ios();
                    }

                    @Override
                    public void onFailure(int statusCode, String error, int reqNum) {
                        LoadingDialogUtils.dismissDialog_ios();
                    }
                });
            }

            @Override
            public void onAgree(UsersnewBean item, TLRPC.User user, int position) {
                LoadingDialogUtils.showNoText(getParentActivity());
                FriendUtils.passFriend(item, item.getApply_text(), new HttpUtils.OnHttpResultListener() {
                    @Override
                    public void onSuccess(int statusCode, Object obj, int reqNum) {
                        LoadingDialogUtils.dismissDialog_ios();
                        // The item is kept rather than removed and set to show state 6, and the
                        // adapter redraws it.
                        item.setShow_state(6);
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, String error, int reqNum) {
                        LoadingDialogUtils.dismissDialog_ios();
                    }
                });
            }

            @Override
            public void onOpenDetail(UsersnewBean item, TLRPC.User user, int position) {
                // ProfileActivity opens at once when the user is already in the messages cache.
                TLRPC.User cachedUser = getMessagesController().getUser(item.getPeer_uid());
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_apply",true);
                bundle.putInt("user_id", item.getPeer_uid());
                if(cachedUser!= null){
                    presentFragment(new ProfileActivity(bundle));
                }else if (!TextUtils.isEmpty(item.getPeer_user_name())){
                    FriendUtils.getUserByUserName(item.getPeer_user_name(), new FriendUtils.OnGetUserInfoListener() {
                        @Override
                        public void onSuccess(TLRPC.User tgUserNew, UserInfoBean userInfoBean) {
                            // Same bundle as in the cached case, opened once the fetch succeeds.
                            presentFragment(new ProfileActivity(bundle));
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });

        // Stable ids let RecyclerView keep item views across notifyDataSetChanged; the adapter has
        // to return a distinct id for each item.
        myAdapter.setHasStableIds(true);
        recyclerView.setAdapter(myAdapter);
    }
}

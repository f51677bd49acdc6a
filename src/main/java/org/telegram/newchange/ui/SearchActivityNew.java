/*
 * Searches users from the typed text and lets the user send a friend request to one of the
 * results. initView wires the action bar's search item and the keyboard's action key to search().
 * search() passes the trimmed query to FriendUtils.searchUser and replaces the list with the users
 * that come back. Tapping a row calls apply(), which asks for a message in a dialog and passes it
 * with that user's id to FriendUtils.applyFriend, turning two known error texts into localized
 * ones. The adapter and tvEmpty are set in initView, so search() and apply() rely on it having run
 * first.
 */
package org.telegram.newchange.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Finds users by username, phone number or id; tapping one sends that user a friend request with
 * an editable message.
 */
public class SearchActivityNew extends BaseFragment {
    /**
     * Menu item id; onItemClick compares the id it is handed against this value.
     */
    private static final int search_button = 1;
    private EditText etSearch;
    private TextView tvEmpty;
    private BaseQuickAdapter<TLRPC.User, BaseViewHolder> adapter;

    @Override
    protected void initView(View view) {
        setBarTitle(LocaleController.getString("add_friend", R.string.add_friend));
        actionBar.createMenu().addItem(search_button, R.drawable.ic_ab_search);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 closes the page, the search item's id runs search(), and any other id is
                // ignored.
                if (id == -1) {
                    finishFragment();
                } else if (id == search_button) {
                    search();
                }
            }
        });
        etSearch = view.findViewById(R.id.et_search);
        // Any editor action from the keyboard starts a search, and returning true marks that
        // action as handled.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        // Rows use the platform's two-line layout: the display name goes in text1 and "@username"
        // in text2, which is left blank when the user has no username.
        adapter = new BaseQuickAdapter<TLRPC.User, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, TLRPC.User user) {
                helper.setText(android.R.id.text1, UserObject.getUserName(user));
                helper.setText(android.R.id.text2, user.username == null ? "" : "@" + user.username);
            }
        };
        // The position indexes the adapter's current data, so apply() gets the user that the last
        // search placed in the tapped row.
        adapter.setOnItemClickListener((a, v, position) -> apply(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    private void search() {
        String text = etSearch.getText().toString().trim();
        // Blank or whitespace-only input returns here, so no request goes out and the list keeps
        // its last result.
        if (text.isEmpty()) {
            return;
        }
        AndroidUtilities.hideKeyboard(etSearch);
        FriendUtils.searchUser(classGuid, text, new FriendUtils.OnResultListener<TLRPC.User>() {
            @Override
            public void onSuccess(List<TLRPC.User> users) {
                // replaceData swaps in the whole result. For example, a search that matches nobody
                // clears the list and shows tvEmpty, and any non-empty result hides it again.
                adapter.replaceData(users);
                tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void apply(TLRPC.User user) {
        EditText message = new EditText(getParentActivity());
        // The message box starts with the localized default request text, formatted with the
        // current account's own display name, and the user can edit it before sending.
        message.setText(LocaleController.formatString("apply_friend_default", R.string.apply_friend_default, UserObject.getUserName(getUserConfig().getCurrentUser())));
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(UserObject.getUserName(user));
        builder.setMessage(LocaleController.getString("apply_friend_title", R.string.apply_friend_title));
        builder.setView(message);
        // Send reads the box's text at the moment it is tapped, so the sent message is the edited
        // one, sent together with the chosen user's id.
        builder.setPositiveButton(LocaleController.getString("Send", R.string.Send), (dialog, which) ->
                FriendUtils.applyFriend(currentAccount, user.id, message.getText().toString(), new HttpUtils.OnHttpResultListener() {
                    @Override
                    public void onSuccess(int classGuid, Object o, int intResult) {
                        ToastUtils.show(getParentActivity(), LocaleController.getString("apply_friend_sent", R.string.apply_friend_sent));
                    }

                    @Override
                    public void onFailure(int classGuid, String text, int code) {
                        // Two server texts, for adding oneself and for users who are already
                        // friends, are swapped for localized messages; any other failure text is
                        // toasted as received.
                        if ("CANT_ADD_SELF".equals(text)) {
                            text = LocaleController.getString("apply_friend_self", R.string.apply_friend_self);
                        } else if ("ALREADY_FRIEND".equals(text)) {
                            text = LocaleController.getString("apply_friend_already", R.string.apply_friend_already);
                        }
                        ToastUtils.show(getParentActivity(), text);
                    }
                }));
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        showDialog(builder.create());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_new;
    }
}

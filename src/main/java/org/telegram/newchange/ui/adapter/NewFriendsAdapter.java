/*
 * Lists friend requests, one row per request, with the requester's avatar, name and apply text.
 * Depending on the request's show state, a row has either accept and decline buttons or a status
 * line. The fragment-based base adapter calls onBindViewHolder for each row. Taps on accept, on
 * the row container and on decline, and a long press on the row, are all passed to one listener
 * together with the request and its position. Both delete routes ask for confirmation first. The
 * adapter changes no data itself; the listener carries out each action.
 */
package org.telegram.newchange.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import im.app.utils.utils.LoadingDialogUtils;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.UsersnewBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.OnCustomClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;

public class NewFriendsAdapter extends BaseRecyclerFragmentAdapter<UsersnewBean> {

    public NewFriendsAdapter(BaseFragment fragment, List<UsersnewBean> data) {
        super(fragment, data, R.layout.item_new_friend);
    }

    /**
     * Callbacks get the request object as well as its position, so receivers need not look it up
     * again. onAgree and onOpenDetail also receive the request's user.
     */
    public interface OnItemActionClickListener {
        void onDelete(final UsersnewBean item, int position);

        void onAgree(final UsersnewBean item, TLRPC.User user, int position);

        void onOpenDetail(final UsersnewBean item, TLRPC.User user, int position);
    }

    /**
     * May be null, in which case taps and confirmations call nothing.
     */
    OnItemActionClickListener onItemActionClickListener;

    public void setOnItemActionClickListener(final OnItemActionClickListener onItemActionClickListener) {
        this.onItemActionClickListener = onItemActionClickListener;
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, final UsersnewBean item, final int position) {
        View view = holder.getView(R.id.ll_container);
        // Gives the row container a theme selector background, so touches on it show feedback.
        view.setBackground(Theme.getSelectorDrawable(true));

        BackupImageView headView = holder.getView(R.id.iv_head);
        ImageByteLoader.loadImage(headView, item.getUser(), 35);


        TextView name = holder.getView(R.id.tv_name);
        name.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));

        TextView remark = holder.getView(R.id.tv_mark);
        TextView delete = holder.getView(R.id.tv_delete);
        TextView acc = holder.getView(R.id.tv_acc);

        remark.setText(item.getApply_text());
        name.setText(UserObject.getUserName(item.getUser()));

        // Chooses between the action buttons and the status text. Only state 2 shows accept and
        // decline; every other value hides them and shows a status line. For example, 5 and 6 both
        // read as already added, and unknown values fall back to the waiting text.
        switch (item.getShow_state()) {
            case 1:// 显示等待验证状态
                holder.setVisible(R.id.ll_opera, false);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, LocaleController.getString("", R.string.wait_vetri));
                break;
            case 2:// 显示通过或者拒绝状态
                holder.setVisible(R.id.ll_opera, true);
                holder.setVisible(R.id.tv_state, false);
                // The status view is hidden in this state, and its text is also cleared so no
                // earlier label stays on a reused row.
                holder.setText(R.id.tv_state, "");
                break;
            case 3:// 显示其他人已处理状态
                holder.setVisible(R.id.ll_opera, false);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, LocaleController.getString("other_hulue", R.string.other_hulue));
                break;
            case 4:// 显示已忽略状态
                holder.setVisible(R.id.ll_opera, false);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, LocaleController.getString("has_Ignore", R.string.has_Ignore));
                break;
            case 5:// 显示已通过
            case 6:// 显示已通过
                holder.setVisible(R.id.ll_opera, false);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, LocaleController.getString("has_added", R.string.has_added));
                break;
            default:
                holder.setVisible(R.id.ll_opera, false);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, LocaleController.getString("wait_vetri", R.string.wait_vetri));
                break;
        }

        // Listeners capture the item and position passed to this bind, so callbacks report the
        // values the row had when it was bound.
        acc.setOnTouchListener(new OnCustomClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionClickListener != null) {
                    onItemActionClickListener.onAgree(item, item.getUser(), position);
                }
            }
        });

        // A tap on the row container opens the requester's details.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionClickListener != null) {
                    onItemActionClickListener.onOpenDetail(item, item.getUser(), position);
                }
            }
        });

        // Decline and the long press below share the same confirm-then-onDelete flow, so both
        // delete routes report the same item and position.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadingDialogUtils(mContext)
                        .message(LocaleController.getString("sure_delete", R.string.sure_delete))
                        .listener(new LoadingDialogUtils.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (onItemActionClickListener != null) {
                            onItemActionClickListener.onDelete(item, position);
                        }
                    }
                }).show();
            }
        });

        // The long press offers the same delete as the decline button, and it is attached whatever
        // the show state, even when the buttons are hidden.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new LoadingDialogUtils(mContext)
                        .message(LocaleController.getString("sure_delete", R.string.sure_delete))
                        .listener(new LoadingDialogUtils.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (onItemActionClickListener != null) {
                            onItemActionClickListener.onDelete(item, position);
                        }
                    }
                }).show();
                // Consumed, so lifting the finger does not also deliver the row's click.
                return true;
            }
        });
    }
}

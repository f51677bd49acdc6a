/*
 * Shows group join requests, one row per request. Each row has the requester's avatar, a message
 * naming the requester and the group, and accept, decline and hulve buttons. The fragment-based
 * base adapter calls onBindViewHolder for each row. Every button forwards the row's position to
 * the one listener set through setOnItemActionClickListener, and decline asks for confirmation in
 * a dialog first. Nothing in the list is changed here; the listener does the work.
 */
package org.telegram.newchange.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import im.app.utils.utils.LoadingDialogUtils;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.GroupVerifyBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.OnCustomClickListener;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;

public class GroupVerifyAdapter extends BaseRecyclerFragmentAdapter<GroupVerifyBean> {

    public GroupVerifyAdapter(BaseFragment fragment, List<GroupVerifyBean> data) {
        super(fragment, data, R.layout.item_verify_group);
    }

    /**
     * Callbacks receive only a position, so the receiver must look the request up in its own copy
     * of the list.
     */
    public interface OnItemActionClickListener {
        void onDelete(int position);

        void onAgree(int position);

        void onHulve(int position);
    }

    /**
     * May stay null, in which case every button tap and confirmation calls nothing.
     */
    OnItemActionClickListener onItemActionClickListener;

    public void setOnItemActionClickListener(final OnItemActionClickListener onItemActionClickListener) {
        this.onItemActionClickListener = onItemActionClickListener;
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, GroupVerifyBean item, int position) {
        BackupImageView headView = holder.getView(R.id.iv_head);
        ImageByteLoader.loadImage(headView, item.getUser(), 35);

        TextView name = holder.getView(R.id.tv_name);
        name.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));

        TextView delete = holder.getView(R.id.tv_delete);
        delete.setText(LocaleController.getString("Decline", R.string.Decline));

        TextView acc = holder.getView(R.id.tv_acc);
        acc.setText(LocaleController.getString("Agree", R.string.Agree));

        // Fills the localized template with the requester's name first and the group title second.
        name.setText(LocaleController.formatString("join_group_needpass_item", R.string.join_group_needpass_item,
                item.getName(), item.getTitle()));

        // Each listener captures the position passed to this bind, and the callback receives that
        // value rather than the row's current position.
        acc.setOnTouchListener(new OnCustomClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionClickListener != null) {
                    onItemActionClickListener.onAgree(position);
                }
            }
        });

        holder.getView(R.id.tv_hulve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionClickListener != null) {
                    onItemActionClickListener.onHulve(position);
                }
            }
        });

        // Decline shows a dialog with the delete tip, and onDelete is reached only from its
        // onConfirm.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadingDialogUtils(mContext)
                        .message(LocaleController.getString("join_group_needpass_deltips", R.string.join_group_needpass_deltips))
                        .listener(new LoadingDialogUtils.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (onItemActionClickListener != null) {
                            onItemActionClickListener.onDelete(position);
                        }
                    }
                }).show();
            }
        });
    }
}

/*
 * Binds each chat in the list to one item_common_group row showing an avatar, the title and a
 * one-line status. The adapter library calls convert once for each row being bound, passing that
 * row's chat. The status text depends on two things: whether the chat is a broadcast channel or a
 * group, and whether it reports a non-zero participant count.
 */
package org.telegram.newchange.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BackupImageView;

public class CommonGroupAdapter extends BaseQuickAdapter<TLRPC.Chat, BaseViewHolder> {

    public CommonGroupAdapter(List<TLRPC.Chat> data) {
        super(R.layout.item_common_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLRPC.Chat item) {
        BackupImageView headView = helper.getView(R.id.iv_head);
        TextView title = helper.getView(R.id.tv_title);
        TextView desc = helper.getView(R.id.tv_count);

        ImageByteLoader.loadImage(headView, item, 40);

        title.setText(item.title);

        String status = null;
        // Only broadcast channels take this branch. A megagroup also passes isChannel, but it
        // falls to the else branch, so its count reads as members rather than subscribers.
        if (ChatObject.isChannel(item) && !item.megagroup) {
            // A count of zero makes the row fall back to public or private, depending on whether
            // the chat has a username. For example, 0 with an empty username gives the lowercased
            // private-channel text.
            if (item.participants_count != 0) {
                status = LocaleController.formatPluralString("Subscribers", item.participants_count);
            } else {
                if (TextUtils.isEmpty(item.username)) {
                    status = LocaleController.getString("ChannelPrivate", R.string.ChannelPrivate).toLowerCase();
                } else {
                    status = LocaleController.getString("ChannelPublic", R.string.ChannelPublic).toLowerCase();
                }
            }
        } else {
            // For groups the count is checked the same way. Here a zero count first tests has_geo
            // before it falls back to the username check.
            if (item.participants_count != 0) {
                status = LocaleController.formatPluralString("Members", item.participants_count);
            } else {
                // When the count is zero and has_geo is set, the location text wins over both the
                // public and private texts, and it is not lowercased.
                if (item.has_geo) {
                    status = LocaleController.getString("MegaLocation", R.string.MegaLocation);
                } else if (TextUtils.isEmpty(item.username)) {
                    status = LocaleController.getString("MegaPrivate", R.string.MegaPrivate).toLowerCase();
                } else {
                    status = LocaleController.getString("MegaPublic", R.string.MegaPublic).toLowerCase();
                }
            }
        }

        desc.setText(status);
    }
}

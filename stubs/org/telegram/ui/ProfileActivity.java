/*
 * For a chat_id argument it fetches the full channel and lists the member count and, when allowed,
 * the member names. For a user_id it shows the username and link, plus a common-groups row for
 * other users.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.messanger.ChatObjectNew;
import org.telegram.newchange.ui.CommonGroupsActivity;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Host stand-in: a user's profile (argument user_id), showing the name, username and link,
 * and for another user a "Groups in Common" row; or a group's (argument chat_id), showing its member
 * count and, where ChatObjectNew.canLookMemberInfos allows, its members.
 */
public class ProfileActivity extends HostPage {


    public ProfileActivity(Bundle args) {
        super(args);
    }

    /**
     * The body is empty, so no profile opening animation plays, unlike Telegram's ProfileActivity.
     */
    public void setPlayProfileAnimation(int type) {
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        TLRPC.Chat chat = getMessagesController().getChat(arguments.getInt("chat_id"));
        if (chat != null) {
            actionBar.setTitle(chat.title);
            TLRPC.TL_channels_getFullChannel req = new TLRPC.TL_channels_getFullChannel();
            req.channel_id = chat.id;
            getConnectionsManager().bindRequestToGuid(getConnectionsManager().sendRequest(req, (response, error) -> {
                if (response instanceof TLRPC.TL_messages_chatFull) {
                    TLRPC.ChatFull full = ((TLRPC.TL_messages_chatFull) response).full_chat;
                    getMessagesController().putUsers(((TLRPC.TL_messages_chatFull) response).users, false);
                    addText(LocaleController.formatString("MembersCount", R.string.MembersCount, full.participants_count), null);
                    if (ChatObjectNew.canLookMemberInfos(full)) {
                        for (TLRPC.ChatParticipant participant : full.participants.participants) {
                            addText(UserObject.getUserName(getMessagesController().getUser(participant.user_id)), null);
                        }
                    }
                }
            }), classGuid);
        }
        TLRPC.User user = getMessagesController().getUser(arguments.getInt("user_id"));
        if (user != null) {
            actionBar.setTitle(UserObject.getUserName(user));
            TextView username = new TextView(context);
            username.setTextSize(16);
            username.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            username.setText(user.username == null ? "" : "@" + user.username + "\nhttps://" + getMessagesController().getLinkMe() + "/" + user.username);
            ((FrameLayout) fragmentView).addView(username, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_HORIZONTAL, 0, 24, 0, 0));
            if (user.id != getUserConfig().getClientUserId()) {
                TextCell common = new TextCell(context);
                common.setText(LocaleController.getString("GroupsInCommon", R.string.GroupsInCommon), false);
                common.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                common.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putInt("user_id", user.id);
                    presentFragment(new CommonGroupsActivity(args));
                });
                ((FrameLayout) fragmentView).addView(common, LayoutHelper.createFrame(-1, 50, Gravity.TOP, 0, 64, 0, 0));
            }
        }
        return fragmentView;
    }
}

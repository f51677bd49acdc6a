/*
 * Lists the account's dialogs as one TextView each, with the title above the last message. They
 * are filtered by the dialogsType argument (5 broadcast chats, 6 other chats, 99 mass chats), and
 * the whole list is rebuilt on every dialogsNeedReload. In this stub there are no avatars, unread
 * counters, search or swipe actions, unlike Telegram's chats list.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.DialogsActivityNew;
import org.telegram.newchange.utils.CustomMsgUtils;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;

/**
 * Host stand-in: the chats list. It builds the action bar through the project's DialogsActivityNew
 * ("+" menu, titles of the dialog types) and lists the account's dialogs with their last message,
 * as MessageUtil and CustomMsgUtils word it; dialogs with deleted accounts only when the settings show them.
 */
public class DialogsActivity extends DialogsActivityNew implements NotificationCenter.NotificationCenterDelegate {
    public int initialDialogsType;
    private LinearLayout listLayout;

    public DialogsActivity(Bundle args) {
        super(args);
        if (args != null) {
            initialDialogsType = args.getInt("dialogsType", 0);
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        getNotificationCenter().addObserver(this, NotificationCenter.dialogsNeedReload);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public View createView(Context context) {
        if (isDialogsType()) {
            setActinBarTitle();
        } else {
            actionBar.setTitle(LocaleController.getString("AppName", R.string.AppName));
        }
        if (!isFromMainTab) {
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        }
        addIconAdd(actionBar.createMenu());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else {
                    otherMenuClick(id);
                }
            }
        });
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        fragmentView = scrollView;
        fillDialogs();
        return fragmentView;
    }

    private boolean matchesType(TLRPC.Dialog dialog) {
        TLRPC.Chat chat = dialog.id < 0 ? getMessagesController().getChat((int) -dialog.id) : null;
        switch (initialDialogsType) {
            case 5:
                return chat != null && chat.broadcast;
            case 6:
                return chat != null && !chat.broadcast;
            case 99:
                return chat != null && chat.mass;
            default:
                return true;
        }
    }

    private void fillDialogs() {
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        for (TLRPC.Dialog dialog : getMessagesController().allDialogs) {
            TLObject peer = dialog.id > 0 ? getMessagesController().getUser((int) dialog.id) : getMessagesController().getChat((int) -dialog.id);
            if (!matchesType(dialog) || !getMessagesController().show_del_account() && getMessagesController().isDeletedUserOrChat(peer)) {
                continue;
            }
            TLRPC.Message message = getMessagesController().dialogMessage.get(dialog.id);
            TextView row = new TextView(getParentActivity());
            String title = peer instanceof TLRPC.User ? UserObject.getUserName((TLRPC.User) peer) : ((TLRPC.Chat) peer).title;
            row.setText(title + "\n" + (message == null ? "" : CustomMsgUtils.getShowString(new MessageObject(currentAccount, message, false), MessageUtil.replaceMessage(message.message, message))));
            row.setTextSize(15);
            row.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            row.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
            row.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putInt(dialog.id > 0 ? "user_id" : "chat_id", (int) Math.abs(dialog.id));
                presentFragment(new ChatActivity(args));
            });
            listLayout.addView(row);
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.dialogsNeedReload) {
            fillDialogs();
        }
    }
}

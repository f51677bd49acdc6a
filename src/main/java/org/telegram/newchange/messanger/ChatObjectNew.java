/*
 * Static helpers for group permissions and group cleanup. limitMap is an in-memory flag map keyed
 * by "lookmember_key" plus the client user id, "_" and the chat id, and setLookMemberInfos fills
 * it. canLookMemberInfos lets creators and admins through and denies everyone else until a true
 * flag is stored. The canSaveMessgesInfos overloads route through that check and can post a tips
 * event when access is denied. checkGroupCallHandUp clears pts state and schedules dialog deletion
 * for chats the user is no longer part of.
 */
package org.telegram.newchange.messanger;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.tgnet.TLRPC;

public class ChatObjectNew {

    private static final String LOOKMEMBER_KEY = "lookmember_key";
    /**
     * Held only in memory for the process; this class adds and overwrites entries but never
     * removes them.
     */
    private static HashMap<String, Boolean> limitMap = new HashMap<>();


    /**
     * Basic groups and megagroups count as groups; broadcast channels do not.
     */
    public static boolean isChatGroup(TLRPC.Chat chat) {
        return !ChatObject.isChannel(chat) || chat.megagroup;
    }

    public static boolean hasAdminRights2(TLRPC.Chat chat) {
        // Any non-null admin_rights object counts, whatever flags it carries.
        return chat != null && (chat.creator || chat.admin_rights != null);
    }

    public static boolean canSaveMessgesInfos(int currentAccount, TLRPC.Message message) {
        return canSaveMessgesInfos(currentAccount, message, false);
    }

    public static boolean canSaveMessgesInfos(int currentAccount, TLRPC.Message message, boolean needToast) {
        if (message != null && message.to_id != null) {
            // channel_id wins over chat_id; if both are zero (a private chat) or to_id is null the
            // method returns true.
            int chatId = message.to_id.channel_id != 0 ? message.to_id.channel_id : message.to_id.chat_id;
            if (message.to_id.channel_id != 0 || message.to_id.chat_id != 0) {
                // If the chat is not cached, getChat can give null, and canLookMemberInfos returns
                // true for a null chat.
                return canSaveMessgesInfos(currentAccount, MessagesController.getInstance(currentAccount).getChat(chatId), needToast);
            }
        }
        return true;
    }

    public static boolean canLookMemberInfos(TLRPC.ChatFull chatFull) {
        if (chatFull != null) {
            // Always uses the selected account, not a caller-supplied one.
            return canLookMemberInfos(UserConfig.selectedAccount, MessagesController.getInstance(UserConfig.selectedAccount).getChat(chatFull.id));
        }
        return true;
    }

    public static boolean canLookMemberInfos(int currentAccount, TLRPC.Chat chat) {
        if (chat != null && (!chat.creator && !hasAdminRights2(chat))) {
            // Example: client user 100 in chat 7 gives the key "lookmember_key100_7"; if no entry
            // exists the result is false.
            String key = LOOKMEMBER_KEY + UserConfig.getInstance(currentAccount).getClientUserId() + "_" + chat.id;
            return limitMap.get(key) == null ? false : limitMap.get(key);
        }
        return true;
    }

    public static boolean canSaveMessgesInfos(int currentAccount, TLRPC.Chat chat) {
        return canSaveMessgesInfos(currentAccount, chat, false);
    }

    public static boolean canSaveMessgesInfos(int currentAccount, TLRPC.Chat chat, boolean needToast) {
        boolean canLook = canLookMemberInfos(currentAccount, chat);
        // The TYPE_GROUP_LIMIT_TIPS event is posted only when access is denied and the caller
        // asked for it.
        if (!canLook && needToast) {
            EventBusUtils.post(new CommonEventBean(CommonEventBean.TYPE_GROUP_LIMIT_TIPS));
        }
        return canLook;
    }

    public static void setLookMemberInfos(int account, TLRPC.Chat chat, boolean value) {
        if (chat == null) return;
        String key = LOOKMEMBER_KEY + UserConfig.getInstance(account).getClientUserId() + "_" + chat.id;
        limitMap.put(key, value);
        // The change event is posted after every store, even if the value did not change.
        EventBusUtils.post(new CommonEventBean(CommonEventBean.TYPE_GROUP_LIMIT_CHANGED));
    }


    public static boolean canLookMemberInfosReal(int account, TLRPC.Chat chat) {
        // Unlike canLookMemberInfos, there is no creator or admin bypass, and a null chat gives
        // false.
        if (chat == null) return false;
        String key = LOOKMEMBER_KEY + UserConfig.getInstance(account).getClientUserId() + "_" + chat.id;
        return limitMap.get(key) == null ? false : limitMap.get(key);
    }


    public static void checkGroupCallHandUp(int account, TLRPC.Chat chat, boolean video) {
        checkGroupCallHandUp(account, chat, video, false);
    }

    public static void checkGroupCallHandUp(final int account, TLRPC.Chat chat, boolean video, boolean force) {

        if (chat == null) {
            return;
        }
        // Runs only for forbidden, kicked or left chats, or when force is set.
        if (chat instanceof TLRPC.TL_chatForbidden || chat instanceof TLRPC.TL_channelForbidden || chat.kicked || chat.left || force) {
            TLRPC.Chat dbchat = MessagesController.getInstance(account).getChat(chat.id);
            // The pts entry is dropped when no cached chat exists, or when the cached copy shows
            // membership but the given chat does not.
            if (dbchat == null || (!ChatObject.isNotInChat(dbchat) && ChatObject.isNotInChat(chat))) {
                MessagesController.getInstance(account).channelsPts.delete(chat.id);
            }
            // Forced calls only clear pts; they never delete the dialog.
            if (!force) {
                // Dialogs for groups are keyed by the negative chat id.
                final TLRPC.Dialog dialog = MessagesController.getInstance(account).dialogs_dict.get(-chat.id);
                if (dialog != null) {
                    // Deletion runs on the UI thread after a 200 ms delay.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            MessagesController.getInstance(account).deleteDialog(dialog.id, 0);
                        }
                    }, 200);
                }
            }
        }
    }

}

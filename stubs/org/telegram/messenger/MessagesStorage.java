package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: the local cache. Users and chats go to the account's MessagesController; the app keeps no dialog flags. */
public class MessagesStorage extends BaseController {
    static final MessagesStorage[] Instance = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized MessagesStorage getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesStorage(num);
        }
        return Instance[num];
    }

    public MessagesStorage(int instance) {
        super(instance);
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        getMessagesController().putUsers(users, false);
        getMessagesController().putChats(chats, false);
    }

    public void clearUserPhotos(int uid) {
    }

    public void setDialogFlags(long did, long flags) {
    }
}

package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;
import android.util.SparseIntArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.newchange.messanger.ChatObjectNew;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.MessagesControllerNew;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Host stand-in: the account's users, chats, dialogs and server config. Extends the project's
 * MessagesControllerNew, whose hooks it calls where the messenger does.
 */
public class MessagesController extends MessagesControllerNew {
    static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];
    public static final int UPDATE_MASK_ALL = 0x7fffffff;
    public static int groupMaxSelectDefault = 200;

    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.UserFull> fullUsers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.ChatFull> fullChats = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new ConcurrentHashMap<>();
    public SparseIntArray channelsPts = new SparseIntArray();
    public LongSparseArray<TLRPC.Dialog> dialogs_dict = new LongSparseArray<>();
    public ArrayList<TLRPC.Dialog> allDialogs = new ArrayList<>();
    public LongSparseArray<TLRPC.Message> dialogMessage = new LongSparseArray<>();
    public boolean ignoreSetOnline;

    public int groupMaxSelect;
    public int availableMapProviders;
    public int maxCaptionLength;
    public int maxFolderPinnedDialogsCount;
    public int maxMessageLength;
    public int maxPinnedDialogsCount;
    public int callPacketTimeout;
    public int callConnectTimeout;
    public int callRingTimeout;
    public int callReceiveTimeout;
    public int ratingDecay;
    public int maxEditTime;
    public int maxFaveStickersCount;
    public int maxRecentStickersCount;
    public int maxRecentGifsCount;
    public int maxMegagroupCount;
    public int maxGroupCount;
    public int secretWebpagePreview;
    public int revokeTimePmLimit;
    public int revokeTimeLimit;
    public String linkPrefix;

    public static synchronized MessagesController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesController(num);
        }
        return Instance[num];
    }

    public MessagesController(int num) {
        super(num);
        changeDefault();
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    /**
     * Account 0 reads Notifications0 here, while Telegram gives account 0 the plain Notifications
     * file.
     */
    public static SharedPreferences getNotificationsSettings(int account) {
        return ApplicationLoader.applicationContext.getSharedPreferences("Notifications" + account, Context.MODE_PRIVATE);
    }

    /**
     * Account 0 reads mainconfig0 here, while Telegram gives account 0 the plain mainconfig file,
     * the same one getGlobalMainSettings returns.
     */
    public SharedPreferences getMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    /**
     * Called once the account is signed in and ready: keeps the own user, loads the server config and switches, whether
     * a password is set, contacts and dialogs.
     */
    public void onAccountReady() {
        putUser(getUserConfig().getCurrentUser(), true);
        loadConfig();
        checkSomethingSwitch();
        loadHasPwd();
        ContactsController.getInstance(currentAccount).loadContacts(false, 0);
        loadDialogs();
    }

    /** The server's config: unset values take the project's defaults (changeDefault), the upload limit is the server's. */
    public void loadConfig() {
        getConnectionsManager().sendRequest(new TLRPC.TL_help_getConfig(), (response, error) -> {
            if (response instanceof TLRPC.TL_config) {
                changeDefault();
                changeUploadLimit(((TLRPC.TL_config) response).upload_limit);
            }
        });
    }

    /** Whether the account has a password on the server (3316), which UserObject.hasPwd answers from. */
    private void loadHasPwd() {
        HttpUtils.request(currentAccount, new TLRPCNew.TL_NewApiObject(3316), String.class, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String response, int reqId) {
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                if (data != null) {
                    hasPwdReqed = true;
                    hasPwd = data.getIntValue("have_password") == 1;
                }
            }

            @Override
            public void onFailure(int code, String response, int reqId) {
            }
        });
    }

    public ConcurrentHashMap<Integer, TLRPC.User> getUsers() {
        return users;
    }

    public TLRPC.User getUser(Integer id) {
        return id == null ? null : users.get(id);
    }

    public TLRPC.Chat getChat(Integer id) {
        return id == null ? null : chats.get(id);
    }

    public TLRPC.UserFull getUserFull(int uid) {
        return fullUsers.get(uid);
    }

    public TLRPC.ChatFull getChatFull(int chatId) {
        return fullChats.get(chatId);
    }

    /**
     * fromCache is ignored and the stored user is replaced outright, while Telegram merges the new
     * user into the stored copy, for example keeping fields a min user lacks.
     */
    public boolean putUser(TLRPC.User user, boolean fromCache) {
        if (user == null) {
            return false;
        }
        users.put(user.id, user);
        if (user.id == getUserConfig().getClientUserId()) {
            getUserConfig().setCurrentUser(user);
        }
        return true;
    }

    public void putUsers(ArrayList<TLRPC.User> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.User user : list) {
                putUser(user, fromCache);
            }
        }
    }

    /**
     * fromCache is ignored here as well, so a min chat replaces the full stored one, unlike
     * Telegram.
     */
    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    public void putChats(ArrayList<TLRPC.Chat> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.Chat chat : list) {
                putChat(chat, fromCache);
            }
        }
    }

    /**
     * Always a TL_inputUser, with access_hash 0 when the user is unknown, while Telegram gives
     * TL_inputUserSelf for the own user and TL_inputUserEmpty for an unknown one.
     */
    public TLRPC.InputUser getInputUser(int userId) {
        TLRPC.InputUser inputUser = new TLRPC.TL_inputUser();
        TLRPC.User user = getUser(userId);
        inputUser.user_id = userId;
        inputUser.access_hash = user == null ? 0 : user.access_hash;
        return inputUser;
    }

    /**
     * force is ignored, so every call sends a request, while Telegram skips a user whose full info
     * is loading or, unless forced, already loaded.
     */
    public void loadFullUser(TLRPC.User user, int classGuid, boolean force) {
        if (user == null) {
            return;
        }
        TLRPC.TL_users_getFullUser req = new TLRPC.TL_users_getFullUser();
        req.id = getInputUser(user.id);
        int reqId = getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.UserFull) {
                TLRPC.UserFull userFull = (TLRPC.UserFull) response;
                putUser(userFull.user, false);
                fullUsers.put(user.id, userFull);
                getNotificationCenter().postNotificationName(NotificationCenter.userInfoDidLoad, user.id, userFull);
            }
        });
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
    }

    public void loadDialogs() {
        TLRPC.TL_messages_getDialogs req = new TLRPC.TL_messages_getDialogs();
        req.limit = MAX_DIALOG_LOAD;
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.messages_Dialogs) {
                TLRPC.messages_Dialogs res = (TLRPC.messages_Dialogs) response;
                putUsers(res.users, false);
                putChats(res.chats, false);
                allDialogs.clear();
                dialogs_dict.clear();
                for (TLRPC.Dialog dialog : res.dialogs) {
                    allDialogs.add(dialog);
                    dialogs_dict.put(dialog.id, dialog);
                }
                for (TLRPC.Message message : res.messages) {
                    dialogMessage.put(server.Server.dialogId(message, getUserConfig().getClientUserId()), message);
                }
                getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
            }
        });
    }

    /** Hands updates pushed by the server to the project's handler; a group the account was removed from or left loses its dialog. */
    public void processUpdates(TLRPC.Updates updates) {
        for (TLRPC.Chat chat : updates.chats) {
            ChatObjectNew.checkGroupCallHandUp(currentAccount, chat, false);
        }
        putUsers(updates.users, false);
        putChats(updates.chats, false);
        // Only new-message updates are applied here, with no pts ordering or gap check, while
        // Telegram applies every update type in sequence.
        for (TLRPC.Update update : updates.updates) {
            if (update instanceof TLRPC.TL_updateNewMessage) {
                TLRPC.Message message = ((TLRPC.TL_updateNewMessage) update).message;
                long did = server.Server.dialogId(message, getUserConfig().getClientUserId());
                dialogMessage.put(did, message);
                if (dialogs_dict.get(did) == null) {
                    TLRPC.Dialog dialog = new TLRPC.TL_dialog();
                    dialog.id = did;
                    dialogs_dict.put(did, dialog);
                    allDialogs.add(0, dialog);
                }
                getNotificationCenter().postNotificationName(NotificationCenter.didReceiveNewMessages, did, message);
                getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
            }
        }
        doCustomUpdates(updates);
    }

    /** A deleted user, a chat the account has lost, or a contact (TL_contact) whose user is deleted. */
    public boolean isDeletedUserOrChat(TLObject object) {
        if (object instanceof TLRPC.TL_contact) {
            object = getUser(((TLRPC.TL_contact) object).user_id);
        }
        if (object instanceof TLRPC.User) {
            return ((TLRPC.User) object).deleted;
        }
        return object instanceof TLRPC.TL_chatForbidden || object instanceof TLRPC.TL_channelForbidden;
    }

    public boolean show_del_account() {
        return getMainSettings().getBoolean("show_del_account", false);
    }

    public void set_show_del_account(boolean show) {
        getMainSettings().edit().putBoolean("show_del_account", show).apply();
    }

    /**
     * Only the local dialog is removed and onlyHistory is ignored, while Telegram also deletes the
     * history on the server.
     */
    public void deleteDialog(long did, int onlyHistory) {
        TLRPC.Dialog dialog = dialogs_dict.get(did);
        if (dialog != null) {
            dialogs_dict.remove(did);
            allDialogs.remove(dialog);
            getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
        }
    }

    public void performLogout(int type) {
        performLogout(type, true);
    }

    /** Signs the account out: the session ends on the server, local state is cleared and the app returns to login. */
    public void performLogout(int type, boolean notify) {
        // type is ignored, so the log-out request is always sent, while Telegram sends it only for
        // type 1.
        getConnectionsManager().sendRequest(new TLRPC.TL_auth_logOut(), null);
        cleanup();
        users.clear();
        fullUsers.clear();
        allDialogs.clear();
        dialogs_dict.clear();
        getUserConfig().clearConfig();
        getNotificationCenter().postNotificationName(NotificationCenter.mainUserInfoChanged);
        org.telegram.ui.LaunchActivity.onLogout(currentAccount);
    }
}

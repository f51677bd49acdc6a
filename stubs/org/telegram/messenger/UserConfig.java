package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

import server.Server;

/**
 * Host stand-in: the signed-in user of each account slot, kept in preferences. A slot that was never
 * used starts with the session the server replacement's sample data gives this device. The current user is
 * the app's own copy: from that session, the sign-in answer and the user's later loads.
 */
public class UserConfig extends BaseController {
    public static final int MAX_ACCOUNT_COUNT = 3;
    public static int selectedAccount = 0;
    static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    public int clientUserId;
    private TLRPC.User currentUser;

    public static synchronized UserConfig getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new UserConfig(num);
        }
        return Instance[num];
    }

    public UserConfig(int instance) {
        super(instance);
        SharedPreferences preferences = getPreferences();
        clientUserId = preferences.contains("clientUserId")
                ? preferences.getInt("clientUserId", 0) : Server.get().sessionUserId(instance);
        currentUser = clientUserId == 0 ? null : Server.copy(Server.get().getUser(clientUserId));
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    public int getClientUserId() {
        return clientUserId;
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
        clientUserId = user == null ? 0 : user.id;
    }

    public boolean isClientActivated() {
        return currentUser != null;
    }

    public void saveConfig(boolean withFile) {
        getPreferences().edit().putInt("clientUserId", clientUserId).commit();
    }

    public void clearConfig() {
        setCurrentUser(null);
        saveConfig(true);
    }
}

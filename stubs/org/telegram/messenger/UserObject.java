package org.telegram.messenger;

import android.text.TextUtils;

import com.findmate.mu.R;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: helpers on users. */
public class UserObject {

    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        } else if (user.deleted) {
            return LocaleController.getString("HiddenName", R.string.HiddenName);
        }
        String name = ((user.first_name == null ? "" : user.first_name) + " " + (user.last_name == null ? "" : user.last_name)).trim();
        return TextUtils.isEmpty(name) ? (user.phone == null ? "" : "+" + user.phone) : name;
    }

    public static boolean hasEmail(TLRPC.User user) {
        return user != null && !TextUtils.isEmpty(user.email);
    }

    public static String getHasEmail(TLRPC.User user) {
        return user == null ? null : user.email;
    }

    /** Whether the signed-in account has set its password (known to its MessagesController). */
    public static boolean hasPwd(TLRPC.User user) {
        return user != null && MessagesController.getInstance(UserConfig.selectedAccount).hasPwd;
    }

    /** The user allows only secret chats, no plain one-to-one chat. */
    public static boolean isOnlySecretChat(TLRPC.User user) {
        return user != null && user.only_secret_chat;
    }
}

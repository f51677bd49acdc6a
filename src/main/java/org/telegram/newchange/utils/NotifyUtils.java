/*
 * Reads and writes the notification setting of a single dialog for the account returned by the
 * no-argument AccountInstance. isOpen derives an on/off answer from the keys "notify2_", "custom_"
 * and "notifyuntil_" plus the global default for the dialog. setNotify writes the same "notify2_"
 * key together with the stored dialog flags and the in-memory dialog settings. It then pushes the
 * dialog's settings to the server.
 */
package org.telegram.newchange.utils;

import android.content.SharedPreferences;

import com.findmate.mu.R;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;

public class NotifyUtils {


    /**
     * 获取通知状态
     * true 有通知
     * false 没有通知
     */

    public static boolean isOpen(long dialog_id){
        // Each key is suffixed with the dialog id, so every dialog has its own set of entries.
        SharedPreferences preferences = AccountInstance.getInstance().getNotificationsSettings();
        boolean custom = preferences.getBoolean("custom_" + dialog_id, false);
        boolean hasOverride = preferences.contains("notify2_" + dialog_id);
        int selected = preferences.getInt("notify2_" + dialog_id, 0);

        int mute_until = preferences.getInt("notifyuntil_" + dialog_id, 0);
        int currentTime = AccountInstance.getInstance().getConnectionsManager().getCurrentTime();
        String selectText;
        // With value 3 and a finite mute_until, the result depends on the current server time. For
        // example, mute_until 1000 at time 900 leaves count 100, which falls through to return
        // false. At time 1100 the method returns true.
        if (selected == 3 && mute_until != Integer.MAX_VALUE) {
            if (mute_until > currentTime) {
                int count = mute_until - currentTime;
                if (count < 60 * 60) {
                    LocaleController.formatString("WillUnmuteIn", R.string.WillUnmuteIn, LocaleController.formatPluralString("Minutes", count / 60));
                }else {
                    if (count < 60 * 60 * 24) {
                        LocaleController.formatString("WillUnmuteIn", R.string.WillUnmuteIn, LocaleController.formatPluralString("Hours", (int) Math.ceil(count / 60.0f / 60)));
                    } else {
                        if (count < 60 * 60 * 24 * 365) {
                            LocaleController.formatString("WillUnmuteIn", R.string.WillUnmuteIn, LocaleController.formatPluralString("Days", (int) Math.ceil(count / 60.0f / 60 / 24)));
                        }
                    }
                }
            } else {
                if (custom) {
                    selectText = LocaleController.getString("NotificationsCustom", R.string.NotificationsCustom);
                } else {
                    selectText = LocaleController.getString("NotificationsOn", R.string.NotificationsOn);
                }
                return true;
            }
        } else if (selected == 0) {
            if (!hasOverride) {
                return AccountInstance.getInstance().getNotificationsController().isGlobalNotificationsEnabled(dialog_id);
            } else {
                return true;
            }
        } else if (selected == 1) {
            return true;
        } else {
            // Any other stored value, such as the 2 that setNotify writes, counts as off.
            return false;
        }
        // Reached only when value 3 has a mute_until still in the future.
        return false;
    }

    public static void setNotify(boolean isNotify,long did){
        boolean enabled = AccountInstance.getInstance().getNotificationsController().isGlobalNotificationsEnabled(did);
        long flags;
        SharedPreferences.Editor editor;
        // When the global default is already on, the override is removed so the dialog follows the
        // default. Otherwise an explicit 0 is stored, which isOpen reads as on.
        if (isNotify) {
            editor = AccountInstance.getInstance().getNotificationsSettings().edit();
            if (enabled) {
                editor.remove("notify2_" + did);
            } else {
                editor.putInt("notify2_" + did, 0);
            }
            // Flags 0 are stored for an enabled dialog, matching the flags-0 case of the disable
            // branch.
            AccountInstance.getInstance().getMessagesStorage().setDialogFlags(did, 0);
            editor.commit();
            TLRPC.Dialog dialog = AccountInstance.getInstance().getMessagesController().dialogs_dict.get(did);
            if (dialog != null) {
                dialog.notify_settings = new TLRPC.TL_peerNotifySettings();
            }
        } else {
            editor = AccountInstance.getInstance().getNotificationsSettings().edit();
            // If the global default is on, storing 2 and flags 1 turns the dialog off. If the
            // default is already off, removing the override is enough.
            if (enabled) {
                editor.putInt("notify2_" + did, 2);
                flags = 1;
            } else {
                editor.remove("notify2_" + did);
                flags = 0;
            }
            // Clears notifications already shown for this dialog once it is turned off.
            AccountInstance.getInstance().getNotificationsController().removeNotificationsForDialog(did);
            AccountInstance.getInstance().getMessagesStorage().setDialogFlags(did, flags);
            editor.commit();
            TLRPC.Dialog dialog = AccountInstance.getInstance().getMessagesController().dialogs_dict.get(did);
            if (dialog != null) {
                dialog.notify_settings = new TLRPC.TL_peerNotifySettings();
                if (enabled) {
                    // Keeps the cached dialog in line with the stored flags by marking it muted
                    // with no end time.
                    dialog.notify_settings.mute_until = Integer.MAX_VALUE;
                }
            }
        }
        // Runs after local storage and the cached dialog are updated, in both branches.
        AccountInstance.getInstance().getNotificationsController().updateServerNotificationsSettings(did);
    }
}

package org.telegram.messenger;

import android.content.SharedPreferences;

/** Host stand-in: per-dialog notification settings kept in the account's notification preferences. */
public class NotificationsController extends BaseController {
    static final NotificationsController[] Instance = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized NotificationsController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationsController(num);
        }
        return Instance[num];
    }

    public NotificationsController(int instance) {
        super(instance);
    }

    public boolean isGlobalNotificationsEnabled(long did) {
        SharedPreferences preferences = getAccountInstance().getNotificationsSettings();
        // Only 0 counts as enabled here, while Telegram also treats a past mute-until time as
        // enabled.
        return preferences.getInt(did < 0 ? "EnableGroup2" : "EnableAll2", 0) == 0;
    }

    public void updateServerNotificationsSettings(long did) {
    }

    public void removeNotificationsForDialog(long did) {
    }

    public void updateBadge() {
    }
}

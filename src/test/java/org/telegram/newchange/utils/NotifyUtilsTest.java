/*
 * Toggles a private chat's mute from its menu and checks NotifyUtils.isOpen and the stored notify2
 * value. It then turns off app notifications, so that switching tabs shows a dialog whose Settings
 * button starts the system app notification settings.
 */
package org.telegram.newchange.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.AppTest;

public class NotifyUtilsTest extends AppTest {

    @Test
    public void chatMuteSwitchAndNotificationCheck() {
        tap("Bob Lee");
        assertEquals("Unmute", chatMenu(2));
        assertFalse(NotifyUtils.isOpen(1002));
        // The first menu call leaves the chat muted, with notify2_1002 stored as 2; the second
        // call reverses it.
        assertEquals(2, MessagesController.getNotificationsSettings(0).getInt("notify2_1002", 0));
        assertEquals("Mute", chatMenu(2));
        assertTrue(NotifyUtils.isOpen(1002));

        activity.onBackPressed();
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        activity.selectTab(1);
        activity.selectTab(0);
        tap(dialog(), "Settings");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

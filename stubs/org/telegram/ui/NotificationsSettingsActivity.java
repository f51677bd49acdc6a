package org.telegram.ui;

/** Host stand-in: the notifications settings page. */
public class NotificationsSettingsActivity extends HostPage {
    public NotificationsSettingsActivity() {
        super(null);
    }
}

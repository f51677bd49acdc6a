package org.telegram.ui;

/** Host stand-in: the privacy and security settings page. */
public class PrivacySettingsActivity extends HostPage {
    public PrivacySettingsActivity() {
        super(null);
    }
}

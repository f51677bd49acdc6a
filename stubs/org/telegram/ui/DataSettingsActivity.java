package org.telegram.ui;

/** Host stand-in: the data and storage settings page. */
public class DataSettingsActivity extends HostPage {
    public DataSettingsActivity() {
        super(null);
    }
}

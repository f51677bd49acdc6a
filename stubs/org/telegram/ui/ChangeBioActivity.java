package org.telegram.ui;

/** Host stand-in: the page editing the user's bio. */
public class ChangeBioActivity extends HostPage {
    public ChangeBioActivity() {
        super(null);
    }
}

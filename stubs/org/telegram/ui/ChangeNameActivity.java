package org.telegram.ui;

/** Host stand-in: the page editing the user's name. */
public class ChangeNameActivity extends HostPage {
    public ChangeNameActivity() {
        super(null);
    }
}

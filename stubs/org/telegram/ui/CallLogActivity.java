package org.telegram.ui;

/** Host stand-in: the recent calls list. */
public class CallLogActivity extends HostPage {
    public CallLogActivity() {
        super(null);
    }
}

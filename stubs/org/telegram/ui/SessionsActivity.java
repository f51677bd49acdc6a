package org.telegram.ui;

/** Host stand-in: the active sessions (devices) page. */
public class SessionsActivity extends HostPage {
    public SessionsActivity(int type) {
        super(null);
    }
}

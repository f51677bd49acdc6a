package org.telegram.ui;

/** Host stand-in: the sticker sets page. */
public class StickersActivity extends HostPage {
    public StickersActivity(int type) {
        super(null);
    }
}

package org.telegram.ui;

/** Host stand-in: the page inviting the phone's contacts. */
public class InviteContactsActivity extends HostPage {

    public InviteContactsActivity() {
        super(null);
    }
}

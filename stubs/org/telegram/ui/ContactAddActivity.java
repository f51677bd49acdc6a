package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: the add-contact page; only the profile's add type, the way the user was found. */
public class ContactAddActivity {
    public static int getAddType(int type, TLRPC.Chat chat) {
        return type;
    }
}

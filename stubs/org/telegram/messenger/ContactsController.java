package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: the account's contact list, loaded from the server. */
public class ContactsController extends BaseController {
    static final ContactsController[] Instance = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];
    public String inviteLink;
    public ArrayList<TLRPC.TL_contact> contacts = new ArrayList<>();

    public static synchronized ContactsController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ContactsController(num);
        }
        return Instance[num];
    }

    public ContactsController(int instance) {
        super(instance);
    }

    /**
     * Ignores fromCache and hash and always asks the server, where Telegram reads its local cache
     * when fromCache is true.
     */
    public void loadContacts(boolean fromCache, int hash) {
        getConnectionsManager().sendRequest(new TLRPC.TL_contacts_getContacts(), (response, error) -> {
            if (response instanceof TLRPC.TL_contacts_contacts) {
                TLRPC.TL_contacts_contacts res = (TLRPC.TL_contacts_contacts) response;
                getMessagesController().putUsers(res.users, false);
                contacts = res.contacts;
                getNotificationCenter().postNotificationName(NotificationCenter.contactsDidLoad);
            }
        });
    }
}

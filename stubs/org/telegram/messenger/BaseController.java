package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

/** Host stand-in: per-account base with shortcuts to the account's controllers. */
public class BaseController {
    protected int currentAccount;

    /**
     * Only the slot is kept, not the AccountInstance that Telegram's constructor stores, so each
     * getter looks its controller up on every call.
     */
    public BaseController(int num) {
        currentAccount = num;
    }

    protected final AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }

    protected final UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    protected final MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    protected final ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    protected final NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }
}

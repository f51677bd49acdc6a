package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

/** Host stand-in: per-account observer lists for interface notifications. */
public class NotificationCenter {
    private static int totalEvents = 1;
    public static final int updateInterfaces = totalEvents++;
    public static final int mainUserInfoChanged = totalEvents++;
    public static final int userInfoDidLoad = totalEvents++;
    public static final int contactsDidLoad = totalEvents++;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int didReceiveNewMessages = totalEvents++;

    static final NotificationCenter[] Instance = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final int currentAccount;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    public static synchronized NotificationCenter getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationCenter(num);
        }
        return Instance[num];
    }

    public NotificationCenter(int account) {
        currentAccount = account;
    }

    /**
     * Observers are called at once on a copy of the list, while Telegram can hold posts back while
     * animations run.
     */
    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            for (NotificationCenterDelegate delegate : new ArrayList<>(list)) {
                delegate.didReceivedNotification(id, currentAccount, args);
            }
        }
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }
}

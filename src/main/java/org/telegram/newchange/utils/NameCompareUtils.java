/*
 * Sorts a list of users, chats or contacts by display name on a background thread, then hands the
 * sorted result to a listener on the UI thread. The comparator and the indexing loop derive a name
 * from each element in the same way, which keeps the first-letter index consistent with the sort
 * order. Deleted users and chats are dropped only after sorting, so the index positions refer to
 * the filtered list. If the list is null, nothing runs and the listener is never called.
 */
package org.telegram.newchange.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class NameCompareUtils {

    //排序完成回调
    public interface OnCompareListener<T> {
        /**
         * Called on the UI thread. contacts excludes deleted users and chats. Each index in
         * contactsIndex is a position in contacts.
         */
        void onCompleted(ArrayList<T> contacts, HashMap<String, Integer> contactsIndex);
    }

    // 按名称排序
    public static <T> void compare(ArrayList<T> contacts, OnCompareListener<T> listener) {
        // Uses the currently selected account to resolve contact user ids and to check for deleted
        // entries.
        compare(UserConfig.selectedAccount,contacts,listener);
    }

    // 按名称排序，并记录每个首字母第一次出现的位置
    public static <T> void compare(int currentAccount, ArrayList<T> contacts, OnCompareListener<T> onCompareListener) {
        // Created on the calling thread but filled only by the worker thread, then passed to the
        // listener after it finishes.
        final HashMap<String, Integer> contactsIndex = new HashMap<>();
        if (contacts != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sorts the caller's own list in place, so the caller's list is reordered
                        // as well as the list passed to the listener.
                        Collections.sort(contacts, new Comparator<T>() {
                            private String getName(T b) {
                                if (b instanceof TLRPC.User) {
                                    return UserObject.getUserName((TLRPC.User) b);
                                } else if (b instanceof TLRPC.Chat) {
                                    return ((TLRPC.Chat) b).title;
                                } else if (b instanceof TLRPC.TL_contact) {
                                    // A TL_contact holds only a user id, so its name comes from
                                    // the account's cached user.
                                    return UserObject.getUserName(MessagesController.getInstance(currentAccount).getUser(((TLRPC.TL_contact) b).user_id));
                                }
                                // Any other element type sorts with an empty name.
                                return "";
                            }

                            @Override
                            public int compare(T o1, T o2) {
                                return PinyinUtils.compareTo(getName(o1), getName(o2));
                            }
                        });
                    } catch (Exception e) {
                        // A failed sort is only logged; filtering and indexing still run over the
                        // list in whatever order it is left.
                        FileLog.e(e);
                    }
                    final ArrayList<T> contactsReal = new ArrayList<>();
                    // Walks the sorted list in order, so each key's first position is its smallest
                    // position in the filtered list.
                    for (int i = 0, N = contacts.size(); i < N; i++) {
                        // A null element that passes the deleted check is kept in contactsReal but
                        // gets no key.
                        TLObject object = (TLObject) contacts.get(i);
                        if (!MessagesController.getInstance(currentAccount).isDeletedUserOrChat(object)) {
                            contactsReal.add((T) object);
                            final String key;
                            if (object != null) {
                                if (object instanceof TLRPC.User) {
                                    key = PinyinUtils.getFirstCase(UserObject.getUserName((TLRPC.User) object));
                                } else if (object instanceof TLRPC.Chat) {
                                    key = PinyinUtils.getFirstCase(((TLRPC.Chat) object).title);
                                } else if (object instanceof TLRPC.TL_contact) {
                                    key = PinyinUtils.getFirstCase(UserObject.getUserName(MessagesController.getInstance(currentAccount).getUser(((TLRPC.TL_contact) object).user_id)));
                                } else {
                                    // Unknown element types get the key derived from an empty
                                    // name.
                                    key = PinyinUtils.getFirstCase("");
                                }
                                // Only the first occurrence of each key is stored. For example,
                                // with sorted names "Amy, Anna, Bob", key "A" maps to 0 and "B"
                                // maps to 2.
                                if (contactsIndex.get(key) == null || contactsIndex.get(key) == -1) {
                                    // contactsReal.size() - 1 is the index of the element just
                                    // added, so the stored position counts only entries that were
                                    // not filtered out.
                                    contactsIndex.put(key, contactsReal.size() - 1);
                                }
                            }
                        }
                    }

                    // Posting to the UI thread means the listener may touch views; if the listener
                    // is null, the work is done and the result is dropped.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onCompareListener != null)
                                onCompareListener.onCompleted(contactsReal, contactsIndex);
                        }
                    });
                }
            }).start();
        }
    }

}

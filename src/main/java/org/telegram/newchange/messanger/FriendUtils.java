/*
 * Helpers for friends and user lookup: an in-memory badge map for each account, calls that send,
 * approve and remove friend requests, and ways to resolve users. Friend-list calls go through
 * HttpUtils.request, which answers on the UI thread. Contact import and username resolution call
 * the connections manager directly and move to the UI thread themselves. Resolved users are put
 * into the messages controller, where applyFriend and getUserInfo read the access hash they need.
 * passFriend and searchUser call getUserByUserName after their first reply, so some of their work
 * ends only after more round trips.
 */
package org.telegram.newchange.messanger;

import android.text.TextUtils;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.bean.ApplyUserBean;
import org.telegram.newchange.bean.PointBean;
import org.telegram.newchange.bean.SearchUserBean;
import org.telegram.newchange.bean.UserInfo2Bean;
import org.telegram.newchange.bean.UserInfoBean;
import org.telegram.newchange.bean.UsersnewBean;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class FriendUtils {

    /**
     * Badge counts keyed by getPointKey and held only in memory. A missing entry and 0 both mean
     * no badge. One map serves all accounts, and the key prefix keeps them apart.
     */
    private static Map<String,Integer> showPoint = new HashMap<>();

    /**
     * Prefixes the account's logged-in user id, so the same id under two accounts gets separate
     * entries: client user 5 and id 42 give "5_42".
     */
    private static String getPointKey(int currentAccount, int id) {
        return UserConfig.getInstance(currentAccount).getClientUserId() + "_" + id;
    }

    public static boolean isShowPoint(int currentAccount, int id) {
        String key = getPointKey(currentAccount, id);
        // Any non-zero count reads as shown, a negative one included.
        return showPoint.get(key) != null && showPoint.get(key) != 0;
    }

    public static int getShowPointCount(int currentAccount, int id) {
        String key = getPointKey(currentAccount, id);
        if (showPoint.get(key) != null && showPoint.get(key) != 0) {
            return showPoint.get(key);
        }

        return 0;
    }

    /**
     * Argument order is id before currentAccount, the reverse of the getters. With show true this
     * stores count 1, so isShowPoint reads it as shown.
     */
    public static void setShowPoint(int id, int currentAccount, boolean show) {
        setShowPoint(id, currentAccount, show, show ? 1 : 0);
    }

    /**
     * Stores 0 whenever show is false, whatever count says. Show true with count 0 also stores 0,
     * which isShowPoint then reads as hidden.
     */
    public static void setShowPoint(int id, int currentAccount, boolean show, int count) {
        String key = getPointKey(currentAccount, id);
        showPoint.put(key, !show ? 0 : count);

        // Posts a PointBean carrying show on every call, whether or not the stored value changed.
        EventBusUtils.post(new PointBean(1, show));
    }

    public static void applyFriend(int currentAccount, long userId, String msg, HttpUtils.OnHttpResultListener listener) {
        // Needs the target cached with a non-zero access hash. Otherwise it returns without
        // sending and without calling listener. The id is narrowed to int for both the lookup and
        // the request.
        TLRPC.User user = AccountInstance.getInstance().getMessagesController().getUser((int) userId);
        long access_hash = user != null ? user.access_hash : 0;
        if (access_hash == 0) return;

        HttpUtils.request(new TLRPCNew.TL_ApplyAddFriend(currentAccount, msg, (int) userId, access_hash), null, listener);
    }

    public static void addUserById(long userId, String first_name, OnGetUserInfoListener listener) {
        // Reuses contact import with "uid:" plus the id in the phone field: user 123 is sent as
        // phone "uid:123".
        addUserByPhone("uid:" + userId, first_name, listener);
    }

    public static void addUserByPhone(String phone, String first_name, OnGetUserInfoListener onGetUserInfoListener) {
        // Imports a single contact with an empty last name, and phone is sent exactly as given.
        TLRPC.TL_contacts_importContacts req = new TLRPC.TL_contacts_importContacts();
        TLRPC.TL_inputPhoneContact contact = new TLRPC.TL_inputPhoneContact();
        contact.first_name = first_name;
        contact.last_name = "";
        contact.phone = phone;
        req.contacts.add(contact);
        AccountInstance.getInstance().getConnectionsManager().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(final TLObject response, final TLRPC.TL_error error) {
                final TLRPC.TL_contacts_importedContacts res = (TLRPC.TL_contacts_importedContacts) response;
                // The reply is handled on the UI thread, and the listener is called there.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs no error and a non-null response. The listener then gets
                        // the first returned user, or null when none came back, and its second
                        // argument is always null.
                        if (error == null && res != null) {//成功
                            TLRPC.User user = null;
                            if (!res.users.isEmpty()) {
                                // All returned users are put into the messages controller before
                                // the listener runs.
                                AccountInstance.getInstance().getMessagesController().putUsers(res.users, false);
                                user = res.users.get(0);
                            }
                            if (onGetUserInfoListener != null) {
                                onGetUserInfoListener.onSuccess(user, null);
                            }
                        } else {
                            if (onGetUserInfoListener != null) {
                                onGetUserInfoListener.onFail();
                            }
                        }
                    }
                });
            }
        }, 2);
    }

    public static void getApplyList(int classGuid, int page, OnResultListener<UsersnewBean> listener) {
        // Only the bean's list reaches the listener. On failure the error text and code are
        // dropped and onFail is called.
        HttpUtils.request(new TLRPCNew.TL_GetApplyList(page), ApplyUserBean.class, classGuid, new HttpUtils.OnHttpResultListener<ApplyUserBean>() {
            @Override
            public void onSuccess(int classGuid, ApplyUserBean userApplyBean, int intResult) {
                if (listener != null) {
                    listener.onSuccess(userApplyBean.getList());
                }
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    public static void passFriend(UsersnewBean usersnewBean, String msg, HttpUtils.OnHttpResultListener listener) {
        // Sends the audit request for the peer with value 2, the same request delFriend sends with
        // 99.
        HttpUtils.request(new TLRPCNew.TL_AuditApply(
                usersnewBean.getPeer_uid(), 2, msg), null, new HttpUtils.OnHttpResultListener() {
            @Override
            public void onSuccess(int classGuid, Object responseObject, int intResult) {
                // After approval, resolves the peer's username, which puts the peer into the
                // messages controller and storage, and then sends the localized I_already_pass
                // text to the peer uid. A failed lookup sends nothing and is not reported.
                getUserByUserName(usersnewBean.getPeer_user_name(), new OnGetUserInfoListener() {
                    @Override
                    public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                        AccountInstance.getInstance().getSendMessagesHelper().sendMessage(
                                LocaleController.formatString("I_already_pass", R.string.I_already_pass), usersnewBean.getPeer_uid());
                    }

                    @Override
                    public void onFail() {

                    }
                });

                // The caller's listener is told at once, without waiting for the username lookup
                // or the message.
                if (listener != null) {
                    listener.onSuccess(classGuid, responseObject, intResult);
                }
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
                if (listener != null) {
                    listener.onFailure(classGuid, text, code);
                }
            }
        });
    }

    public static void getUserByUserName(String userName, OnGetUserInfoListener onGetUserInfoListener) {
        TLRPC.TL_contacts_resolveUsername ru = new TLRPC.TL_contacts_resolveUsername();
        ru.username = userName;
        AccountInstance.getInstance().getConnectionsManager().sendRequest(ru, new RequestDelegate() {
            @Override
            public void run(final TLObject response, final TLRPC.TL_error error) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener nothing runs here, not even the caching below.
                        if (onGetUserInfoListener != null) {
                            if (error == null) {
                                final TLRPC.TL_contacts_resolvedPeer resolvedPeer = (TLRPC.TL_contacts_resolvedPeer) response;
                                // Caches the users in memory and in storage before checking them,
                                // then hands over the first one. An empty list counts as failure.
                                AccountInstance.getInstance().getMessagesController().putUsers(resolvedPeer.users, false);
                                AccountInstance.getInstance().getMessagesStorage().putUsersAndChats(resolvedPeer.users, null, false, true);
                                if (resolvedPeer.users != null && resolvedPeer.users.size() > 0) {
                                    onGetUserInfoListener.onSuccess(resolvedPeer.users.get(0), null);
                                } else {
                                    onGetUserInfoListener.onFail();
                                }
                            } else {
                                onGetUserInfoListener.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Removal goes through the same audit request as approval; msg is passed as the message.
     */
    public static void delFriend(long targetId, String msg, HttpUtils.OnHttpResultListener listener) {
        // Uses value 99 where passFriend uses 2, with the target narrowed to int. The listener
        // gets HttpUtils' result unchanged.
        HttpUtils.request(new TLRPCNew.TL_AuditApply(
                (int) targetId, 99, msg), null, listener);
    }

    public static void getUserInfo(long targetId, int classGuid, HttpUtils.OnHttpResultListener<UsersnewBean> listener) {
        // Same guard as applyFriend: with no cached user or a zero access hash it returns, and
        // listener is never called.
        TLRPC.User user = AccountInstance.getInstance().getMessagesController().getUser((int) targetId);
        long access_hash = user != null ? user.access_hash : 0;
        if (access_hash == 0) return;
        HttpUtils.request(new TLRPCNew.TL_GetUser((int) targetId, access_hash), UsersnewBean.class, classGuid, listener);
    }

    public static void getUserInfo2(int classGuid, HttpUtils.OnHttpResultListener<UserInfo2Bean> listener) {
        HttpUtils.request(new TLRPCNew.TL_GetUserInfo2(), UserInfo2Bean.class, classGuid, listener);
    }

    public static void searchUser(int classGuid, String text, OnResultListener<TLRPC.User> listener) {
        // Delegates with lid 0.
        searchUser(classGuid, text, 0, listener);
    }

    public static void searchUser(int classGuid, String text, int lid, OnResultListener<TLRPC.User> listener) {
        // This list is shared by all the callbacks below. They all run on the UI thread, so the
        // username lookups answer only after this loop has finished.
        List<TLRPC.User> userList = new ArrayList<>();
        HttpUtils.request(new TLRPCNew.TL_SearchUser(text, lid), SearchUserBean.class, classGuid, new HttpUtils.OnHttpResultListener<SearchUserBean>() {
            @Override
            public void onSuccess(int classGuid, SearchUserBean searchUserBean, int intResult) {
                List<UsersnewBean> users = searchUserBean.getUsers();
                if (users != null && users.size() > 0) {
                    int listsCount = users.size();
                    for (int i = 0; i < listsCount; i++) {
                        UsersnewBean usersnewBean = users.get(i);
                        // A result without a username uses the bean's user as it is. One with a
                        // username is resolved, and the bean's user is used if the lookup fails.
                        if (TextUtils.isEmpty(usersnewBean.getPeer_user_name())) {
                            userList.add(usersnewBean.getUser());
                            // The listener fires when the list reaches the result count, so it
                            // fires once, after the last entry. With 3 results where only the
                            // second has a username, the loop adds the first and third, and the
                            // lookup adds the second later and fires at size 3. The list therefore
                            // follows completion order, not result order.
                            if (listsCount == userList.size()) {
                                if (listener != null) {
                                    listener.onSuccess(userList);
                                }
                            }
                        } else {
                            getUserByUserName(usersnewBean.getPeer_user_name(), new OnGetUserInfoListener() {
                                @Override
                                public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                                    userList.add(user);
                                    if (listsCount == userList.size()) {
                                        if (listener != null) {
                                            listener.onSuccess(userList);
                                        }
                                    }
                                }

                                @Override
                                public void onFail() {
                                    userList.add(usersnewBean.getUser());
                                    if (listsCount == userList.size()) {
                                        if (listener != null) {
                                            listener.onSuccess(userList);
                                        }
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A null or empty result still counts as success, with an empty list.
                    if (listener != null) {
                        listener.onSuccess(userList);
                    }
                }
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * userInfoBean is null in every call made in this file.
     */
    public interface OnGetUserInfoListener {
        void onSuccess(TLRPC.User user, UserInfoBean userInfoBean);

        void onFail();
    }

    /**
     * Hands over a whole list at once. The calls in this file may pass an empty list but do not
     * pass null.
     */
    public interface OnResultListener<T> {
        void onSuccess(List<T> t);

        void onFail();
    }
}

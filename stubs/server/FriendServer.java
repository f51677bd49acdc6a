/*
 * Registers handlers on the shared Server for user search, username lookup, contact import and
 * friend applications. Applications live in one in-memory list, newest first, where a new one
 * replaces any earlier one from the same sender to the same receiver. Accepting one (action 2)
 * marks it passed and adds each user to the other's set in s.contacts, while action 99 deletes it
 * in either direction. Changes push TL_UpdateFriends, and a new application pushes the receiver a
 * count of his unanswered ones.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLRPC;

/** Server replacement: user search and lookup, contact import and friend applications. */
public class FriendServer {
    private static class Apply {
        int from;
        int to;
        String text;
        int time;
        boolean passed;
    }

    private final Server s;
    /** Newest first. */
    private final List<Apply> applies = new ArrayList<>();

    public FriendServer(Server s) {
        this.s = s;
        s.on(TLRPCNew.TL_SearchUser.class, (uid, req) -> {
            String text = ((TLRPCNew.TL_SearchUser) req).text.trim();
            if (text.startsWith("@")) {
                text = text.substring(1);
            }
            JSONArray users = new JSONArray();
            for (TLRPC.User user : s.users.values()) {
                if (!text.isEmpty() && (text.equalsIgnoreCase(user.username) || text.equals(user.phone) || text.equals(String.valueOf(user.id)))) {
                    users.add(bean(uid, user.id));
                }
            }
            JSONObject res = new JSONObject();
            res.put("users", users);
            return json(res);
        });
        s.on(TLRPC.TL_contacts_resolveUsername.class, (uid, req) -> {
            String name = ((TLRPC.TL_contacts_resolveUsername) req).username;
            for (TLRPC.User user : s.users.values()) {
                if (user.username != null && user.username.equalsIgnoreCase(name)) {
                    TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
                    res.peer = new TLRPC.TL_peerUser();
                    res.peer.user_id = user.id;
                    res.users.add(user);
                    return res;
                }
            }
            throw new ServerError("USERNAME_NOT_OCCUPIED");
        });
        s.on(TLRPC.TL_contacts_importContacts.class, (uid, req) -> {
            s.requireUser(uid);
            TLRPC.TL_contacts_importedContacts res = new TLRPC.TL_contacts_importedContacts();
            for (TLRPC.TL_inputPhoneContact contact : ((TLRPC.TL_contacts_importContacts) req).contacts) {
                String phone = contact.phone.replaceAll("[^0-9]", "");
                for (TLRPC.User user : s.users.values()) {
                    if (contact.phone.startsWith("uid:") ? contact.phone.equals("uid:" + user.id) : phone.equals(user.phone)) {
                        if (user.id != uid) {
                            contactsOf(uid).add(user.id);
                        }
                        res.users.add(user);
                    }
                }
            }
            if (!res.users.isEmpty()) {
                s.push(List.of(uid), new TLRPCNew.TL_UpdateFriends());
            }
            return res;
        });
        s.on(TLRPCNew.TL_ApplyAddFriend.class, (uid, req) -> {
            TLRPCNew.TL_ApplyAddFriend r = (TLRPCNew.TL_ApplyAddFriend) req;
            if (s.user(r.user_id).access_hash != r.access_hash) {
                throw new ServerError("USER_ID_INVALID");
            }
            if (r.user_id == s.requireUser(uid)) {
                throw new ServerError("CANT_ADD_SELF");
            }
            if (contactsOf(uid).contains(r.user_id)) {
                throw new ServerError("ALREADY_FRIEND");
            }
            applies.removeIf(a -> a.from == uid && a.to == r.user_id);
            Apply apply = new Apply();
            apply.from = uid;
            apply.to = r.user_id;
            apply.text = r.msg;
            apply.time = (int) (System.currentTimeMillis() / 1000);
            applies.add(0, apply);
            TLRPCNew.TL_UpdateSmallRed update = new TLRPCNew.TL_UpdateSmallRed();
            update.mtype = 1;
            update.show = true;
            for (Apply a : applies) {
                if (a.to == r.user_id && !a.passed) {
                    update.int_param1++;
                }
            }
            s.push(List.of(r.user_id), update);
            return new TLRPC.TL_boolTrue();
        });
        s.on(TLRPCNew.TL_GetApplyList.class, (uid, req) -> {
            s.requireUser(uid);
            int page = ((TLRPCNew.TL_GetApplyList) req).page;
            JSONArray list = new JSONArray();
            int index = 0;
            for (Apply a : applies) {
                if ((a.to == uid || a.from == uid) && index++ >= (page - 1) * TLRPCNew.TL_GetApplyList.LIMIT && list.size() < TLRPCNew.TL_GetApplyList.LIMIT) {
                    JSONObject bean = bean(uid, a.to == uid ? a.from : a.to);
                    bean.put("apply_text", a.text);
                    bean.put("apply_time", a.time);
                    bean.put("show_state", a.passed ? 5 : a.to == uid ? 2 : 1);
                    list.add(bean);
                }
            }
            JSONObject res = new JSONObject();
            res.put("list", list);
            return json(res);
        });
        s.on(TLRPCNew.TL_AuditApply.class, (uid, req) -> {
            TLRPCNew.TL_AuditApply r = (TLRPCNew.TL_AuditApply) req;
            s.requireUser(uid);
            if (r.action == 99) {
                if (!applies.removeIf(a -> a.from == r.peer_uid && a.to == uid || a.from == uid && a.to == r.peer_uid)) {
                    throw new ServerError("APPLY_NOT_FOUND");
                }
                return new TLRPC.TL_boolTrue();
            }
            if (r.action != 2) {
                throw new ServerError("ACTION_INVALID");
            }
            Apply apply = applies.stream().filter(a -> a.from == r.peer_uid && a.to == uid && !a.passed).findFirst()
                    .orElseThrow(() -> new ServerError("APPLY_NOT_FOUND"));
            apply.passed = true;
            contactsOf(uid).add(r.peer_uid);
            contactsOf(r.peer_uid).add(uid);
            s.push(List.of(uid, r.peer_uid), new TLRPCNew.TL_UpdateFriends());
            return new TLRPC.TL_boolTrue();
        });
    }

    private Set<Integer> contactsOf(int uid) {
        return s.contacts.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** A UsersnewBean of the given user as seen by uid. */
    private JSONObject bean(int uid, int peer) {
        TLRPC.User user = s.user(peer);
        JSONObject bean = new JSONObject();
        bean.put("peer_uid", user.id);
        bean.put("peer_first_name", user.first_name);
        bean.put("peer_last_name", user.last_name);
        bean.put("peer_user_name", user.username);
        bean.put("is_friend", contactsOf(uid).contains(peer));
        return bean;
    }

    private static TLRPCNew.TL_Json json(JSONObject object) {
        TLRPCNew.TL_Json res = new TLRPCNew.TL_Json();
        res.json = JSON.toJSONString(object);
        return res;
    }
}

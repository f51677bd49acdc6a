package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;

import org.telegram.messenger.UserObject;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Server replacement: group membership and admins, join requests (2106-2108), removal and leaving, member
 * lists, group notices (3016), member privacy (100/101) and groups in common.
 */
public class GroupServer {
    private final Server s;
    /** Users whose groups take new members only after approval (2106). */
    private final Set<Integer> needVerify = new HashSet<>();
    /** Pending join requests, oldest first: {chat id, user id}. */
    private final List<int[]> requests = new ArrayList<>();
    private final Map<Integer, JSONObject> notices = new HashMap<>();
    private final Map<Integer, Integer> canViewMember = new HashMap<>();

    public GroupServer(Server s) {
        this.s = s;
        s.user(1004).only_secret_chat = true;
        TLRPC.Chat club = new TLRPC.TL_channel();
        club.id = 2002;
        club.title = "Book club";
        club.megagroup = true;
        club.access_hash = 2002L * 7919;
        club.participants_count = 2;
        s.chats.put(club.id, club);
        s.chatMembers.put(club.id, new LinkedHashSet<>(List.of(1001, 1003)));
        s.admins.put(club.id, 1003);
        needVerify.add(1001);
        requests.add(new int[]{2001, 1004});
        setNotice(2001, 1, 1, "https://example.com/hike", "Saturday hike: meet at the station at eight.");

        s.on(TLRPC.TL_channels_joinChannel.class, (uid, req) -> join(s.requireUser(uid), ((TLRPC.TL_channels_joinChannel) req).channel_id));
        s.on(TLRPC.TL_channels_kickFromChannel.class, (uid, req) -> {
            TLRPC.TL_channels_kickFromChannel r = (TLRPC.TL_channels_kickFromChannel) req;
            admin(uid, r.channel_id);
            return remove(r.channel_id, r.user_id);
        });
        s.on(TLRPC.TL_channels_leaveChannel.class, (uid, req) -> remove(((TLRPC.TL_channels_leaveChannel) req).channel_id, uid));
        s.on(TLRPC.TL_channels_getFullChannel.class, (uid, req) -> {
            int chatId = member(uid, ((TLRPC.TL_channels_getFullChannel) req).channel_id);
            TLRPC.TL_messages_chatFull res = new TLRPC.TL_messages_chatFull();
            res.full_chat = new TLRPC.ChatFull();
            res.full_chat.id = chatId;
            res.full_chat.participants_count = members(chatId).size();
            res.full_chat.participants = new TLRPC.ChatParticipants();
            for (int id : members(chatId)) {
                TLRPC.ChatParticipant participant = new TLRPC.ChatParticipant();
                participant.user_id = id;
                res.full_chat.participants.participants.add(participant);
                res.users.add(s.user(id));
            }
            return res;
        });
        s.api(2106, (uid, p) -> {
            if (p.getIntValue("chat_need_verify") == 1) {
                needVerify.add(uid);
            } else {
                needVerify.remove(uid);
            }
            return new JSONObject();
        });
        BiFunction<Integer, TLObject, TLObject> fullUser = s.handler(TLRPC.TL_users_getFullUser.class);
        s.on(TLRPC.TL_users_getFullUser.class, (uid, req) -> {
            TLRPC.UserFull full = (TLRPC.UserFull) fullUser.apply(uid, req);
            full.chat_need_verify = full.user.id == uid && needVerify.contains(uid);
            return full;
        });
        s.api(2107, (uid, p) -> {
            List<int[]> mine = new ArrayList<>();
            for (int[] r : requests) {
                if (s.admins.getOrDefault(r[0], 0) == uid) {
                    mine.add(r);
                }
            }
            int from = Math.min(p.getIntValue("offset"), mine.size());
            JSONArray data = new JSONArray();
            for (int[] r : mine.subList(from, Math.min(from + p.getIntValue("limit"), mine.size()))) {
                JSONObject item = new JSONObject();
                item.put("chat_id", r[0]);
                item.put("title", s.chats.get(r[0]).title);
                item.put("user_id", r[1]);
                item.put("name", UserObject.getUserName(s.user(r[1])));
                data.add(item);
            }
            return new JSONObject(Map.of("data", data));
        });
        s.api(2108, (uid, p) -> {
            int chatId = p.getIntValue("chat_id");
            admin(uid, chatId);
            int[] r = requests.stream().filter(x -> x[0] == chatId && x[1] == p.getIntValue("user_id")).findFirst().orElseThrow(() -> new ServerError("REQUEST_NOT_FOUND"));
            requests.remove(r);
            if (p.getIntValue("state") == 2) {
                addMember(chatId, r[1]);
            }
            return new JSONObject();
        });
        s.api(3016, (uid, p) -> {
            JSONObject notice = notices.get(member(uid, p.getIntValue("chat_id")));
            return notice == null ? new JSONObject() : new JSONObject(Map.of("data", notice));
        });
        s.api(100, (uid, p) -> {
            int chatId = p.getIntValue("chat_id");
            admin(uid, chatId);
            canViewMember.put(chatId, p.getIntValue("value"));
            TLRPCNew.TL_UpdateByJson update = new TLRPCNew.TL_UpdateByJson();
            update.eventId = 100;
            update.data = new JSONObject(Map.of("chat_id", chatId, "can_view_member", p.getIntValue("value"))).toJSONString();
            s.push(new ArrayList<>(members(chatId)), update);
            return new JSONObject();
        });
        s.api(101, (uid, p) -> new JSONObject(Map.of("can_view_member", canViewMember.getOrDefault(member(uid, p.getIntValue("chat_id")), 0))));
        s.on(TLRPC.TL_messages_getCommonChats.class, (uid, req) -> {
            TLRPC.TL_messages_getCommonChats r = (TLRPC.TL_messages_getCommonChats) req;
            TLRPC.TL_messages_chats res = new TLRPC.TL_messages_chats();
            for (TLRPC.Chat chat : new TreeMap<>(s.chats).values()) {
                Set<Integer> m = members(chat.id);
                if (chat.id > r.max_id && res.chats.size() < r.limit && m.contains(s.requireUser(uid)) && m.contains(r.user_id.user_id)) {
                    res.chats.add(s.chat(chat.id, uid));
                }
            }
            return res;
        });
    }

    /** A group's notice as set in the admin panel; each change is a new version, shown again even where the old one was closed. */
    public void setNotice(int chatId, int type, int canClose, String url, String content) {
        JSONObject notice = new JSONObject();
        notice.put("version", notices.containsKey(chatId) ? notices.get(chatId).getIntValue("version") + 1 : 1);
        notice.put("notice_type", type);
        notice.put("can_close", canClose);
        notice.put("url", url);
        notice.put("content", content);
        notices.put(chatId, notice);
    }

    private TLRPC.Updates join(int uid, int chatId) {
        if (members(chatId).contains(uid)) {
            throw new ServerError("USER_ALREADY_PARTICIPANT");
        }
        int admin = s.admins.getOrDefault(chatId, 0);
        if (needVerify.contains(admin)) {
            requests.removeIf(r -> r[0] == chatId && r[1] == uid);
            requests.add(new int[]{chatId, uid});
            TLRPCNew.TL_UpdateSmallRed update = new TLRPCNew.TL_UpdateSmallRed();
            update.mtype = 2;
            update.show = true;
            for (int[] r : requests) {
                if (s.admins.getOrDefault(r[0], 0) == admin) {
                    update.int_param1++;
                }
            }
            s.push(List.of(admin), update);
            throw new ServerError("INVITE_REQUEST_SENT");
        }
        addMember(chatId, uid);
        TLRPC.Updates res = new TLRPC.TL_updates();
        res.chats.add(s.chat(chatId, uid));
        return res;
    }

    private void addMember(int chatId, int uid) {
        members(chatId).add(uid);
        s.chats.get(chatId).participants_count = members(chatId).size();
    }

    /** Takes a member out of a group; the member's devices are told that the group is gone for them. */
    private TLRPC.TL_boolTrue remove(int chatId, int uid) {
        if (!members(chatId).remove(uid)) {
            throw new ServerError("USER_NOT_PARTICIPANT");
        }
        TLRPC.Chat chat = s.chats.get(chatId);
        chat.participants_count = members(chatId).size();
        TLRPC.Chat gone = new TLRPC.TL_channelForbidden();
        gone.id = chatId;
        gone.title = chat.title;
        gone.access_hash = chat.access_hash;
        TLRPC.TL_updateChannel update = new TLRPC.TL_updateChannel();
        update.channel_id = chatId;
        TLRPC.Updates updates = new TLRPC.TL_updates();
        updates.updates.add(update);
        updates.chats.add(gone);
        s.push(List.of(uid), updates);
        return new TLRPC.TL_boolTrue();
    }

    private Set<Integer> members(int chatId) {
        Set<Integer> members = s.chatMembers.get(chatId);
        if (members == null) {
            throw new ServerError("CHANNEL_INVALID");
        }
        return members;
    }

    private int member(int uid, int chatId) {
        if (!members(chatId).contains(uid)) {
            throw new ServerError("CHANNEL_PRIVATE");
        }
        return chatId;
    }

    private void admin(int uid, int chatId) {
        if (s.admins.getOrDefault(member(uid, chatId), 0) != uid) {
            throw new ServerError("CHAT_ADMIN_REQUIRED");
        }
    }
}

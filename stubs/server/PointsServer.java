package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BiFunction;

import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Server replacement: each user's points (in hundredths) and their history, the rankings, and the
 * points red packets, which travel as chat messages whose first entity is a text URL holding JSON
 * (length 0 sends a packet, length 1 opens one).
 */
public class PointsServer {
    private static final int DAY = 86400;

    private static class Packet {
        long eid;
        long accessHash;
        long peer;
        int from;
        int type;
        int total;
        int count;
        int date;
        String msg;
        final List<TLRPCNew.TL_RedGetedInfoBean> grabs = new ArrayList<>();
    }

    private final Server s;
    private final Map<Integer, Integer> points = new HashMap<>();
    /** Newest first. */
    private final Map<Integer, List<TLRPCNew.TL_JFHistoryList>> history = new HashMap<>();
    private final Map<Long, Packet> packets = new LinkedHashMap<>();
    private final Random random = new Random();

    public PointsServer(Server s) {
        this.s = s;
        change(1001, 50000, "Welcome bonus");
        change(1002, 80000, "Welcome bonus");
        change(1003, 30000, "Welcome bonus");
        change(1004, 120000, "Welcome bonus");
        BiFunction<Integer, TLObject, TLObject> send = s.handler(TLRPC.TL_messages_sendMessage.class);
        s.on(TLRPC.TL_messages_sendMessage.class, (uid, req) -> send.apply(uid, packetMessage(uid, (TLRPC.TL_messages_sendMessage) req)));
        s.on(TLRPCNew.TL_GetRedState.class, (uid, req) -> {
            TLRPCNew.TL_GetRedState r = (TLRPCNew.TL_GetRedState) req;
            Packet p = packet(r.eid, r.access_hash);
            TLRPCNew.TL_IntResult res = new TLRPCNew.TL_IntResult();
            res.state = grab(p, uid) != null ? 1 : p.grabs.size() == p.count ? 3 : now() > p.date + DAY ? 2 : 0;
            return res;
        });
        s.on(TLRPCNew.TL_GetRedGetedInfo.class, (uid, req) -> {
            TLRPCNew.TL_GetRedGetedInfo r = (TLRPCNew.TL_GetRedGetedInfo) req;
            Packet p = packet(r.eid, r.access_hash);
            TLRPCNew.TL_RedGetedInfo res = new TLRPCNew.TL_RedGetedInfo();
            res.from_uid = p.from;
            res.total_count = p.count;
            res.remain_count = p.count - p.grabs.size();
            res.total_points = p.total;
            res.remain_points = remain(p);
            res.grab_list.addAll(p.grabs);
            return res;
        });
        s.on(TLRPCNew.TL_GetJFHistory.class, (uid, req) -> history(uid, (TLRPCNew.TL_GetJFHistory) req));
        s.on(TLRPCNew.TL_GetJFRankList.class, (uid, req) -> {
            TLRPCNew.TL_GetJFRankList r = (TLRPCNew.TL_GetJFRankList) req;
            List<Integer> ids = new ArrayList<>(s.users.keySet());
            if (r.type == 2) {
                ids = new ArrayList<>(s.contacts.getOrDefault(uid, Set.of()));
                ids.add(uid);
            }
            ids.sort((a, b) -> points(b) - points(a));
            TLRPCNew.TL_JFRankInfo res = new TLRPCNew.TL_JFRankInfo();
            res.my_rank = ids.indexOf(uid) + 1;
            for (int i = (r.page - 1) * r.limit; i >= 0 && i < Math.min(ids.size(), r.page * r.limit); i++) {
                TLRPC.User user = s.user(ids.get(i));
                TLRPCNew.TL_JFRankList row = new TLRPCNew.TL_JFRankList();
                row.rank = i + 1;
                row.user_id = user.id;
                row.points = points(user.id);
                row.json_content = new JSONObject(Map.of("display_name", (user.first_name + " " + (user.last_name == null ? "" : user.last_name)).trim())).toJSONString();
                res.list.add(row);
            }
            return res;
        });
        s.on(TLRPCNew.TL_GetUserInfo2.class, (uid, req) -> {
            TLRPCNew.TL_Json res = new TLRPCNew.TL_Json();
            res.json = new JSONObject(Map.of("self", true, "uid", s.requireUser(uid), "pts", points(uid),
                    "haspayp", s.wallet.payPwd.containsKey(uid))).toJSONString();
            return res;
        });
    }

    public int points(int uid) {
        return points.getOrDefault(uid, 0);
    }

    private void change(int uid, int delta, String reason) {
        TLRPCNew.TL_JFHistoryList row = new TLRPCNew.TL_JFHistoryList();
        row.reason = reason;
        row.change_points = delta;
        row.end_points = points.merge(uid, delta, Integer::sum);
        row.created_at = now();
        history.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, row);
    }

    /** A packet message: creates or opens the packet and gives back the send with the packet's JSON in its entity. */
    private TLRPC.TL_messages_sendMessage packetMessage(int uid, TLRPC.TL_messages_sendMessage send) {
        TLRPC.MessageEntity entity = send.entities.isEmpty() ? null : send.entities.get(0);
        if (!(entity instanceof TLRPC.TL_messageEntityTextUrl) || entity.length > 1 || !JSON.isValidObject(entity.url)) {
            return send;
        }
        s.checkPeer(uid, send.peer);
        JSONObject json = JSON.parseObject(entity.url);
        Packet p;
        JSONObject out = new JSONObject();
        if (entity.length == 0) {
            p = new Packet();
            p.total = json.getIntValue("total");
            p.count = json.getIntValue("count");
            if (p.count < 1 || p.total < p.count) {
                throw new ServerError("ERR_ENVELOPE_INVALID_DATA");
            }
            if (points(s.requireUser(uid)) < p.total) {
                throw new ServerError("ERR_POINTS_NOT_ENOUGH");
            }
            p.eid = packets.size() + 1;
            p.accessHash = random.nextLong();
            p.peer = send.peer;
            p.from = uid;
            p.type = json.getIntValue("type");
            p.msg = json.getString("msg");
            p.date = now();
            packets.put(p.eid, p);
            change(uid, -p.total, "Red packet sent");
        } else {
            p = packet(json.getLongValue("eid"), json.getLongValue("access_hash"));
            if (p.peer < 0 ? p.peer != send.peer : p.peer != uid || send.peer != p.from) {
                throw new ServerError("ERR_ENVELOPE_INVALID_DATA");
            }
            if (grab(p, uid) != null) {
                throw new ServerError("ERR_ENVELOPE_ALREADY_GRABED");
            }
            int left = p.count - p.grabs.size();
            if (left == 0 || now() > p.date + DAY) {
                throw new ServerError("ERR_ENVELOPE_GRAB_DONE");
            }
            TLRPCNew.TL_RedGetedInfoBean grab = new TLRPCNew.TL_RedGetedInfoBean();
            grab.user_id = uid;
            grab.grab_time = now();
            grab.grab_points = left == 1 ? remain(p) : p.type == 0 ? p.total / p.count : 1 + random.nextInt(2 * (remain(p) / left) - 1);
            p.grabs.add(grab);
            change(uid, grab.grab_points, "Red packet received");
            if (left == 1) {
                TLRPCNew.TL_RedGetedInfoBean best = grab;
                for (TLRPCNew.TL_RedGetedInfoBean g : p.grabs) {
                    best = g.grab_points > best.grab_points ? g : best;
                }
                best.is_best = 1;
            }
            out.put("grab_uid", uid);
            out.put("points", grab.grab_points);
            out.put("is_last", left == 1 ? 1 : 0);
        }
        out.put("eid", p.eid);
        out.put("access_hash", p.accessHash);
        out.put("from_uid", p.from);
        out.put("type", p.type);
        out.put("count", p.count);
        out.put("total", p.total);
        out.put("msg", p.msg);
        TLRPC.TL_messages_sendMessage res = new TLRPC.TL_messages_sendMessage();
        res.peer = send.peer;
        res.message = send.message;
        res.random_id = send.random_id;
        res.entities.add(new TLRPC.TL_messageEntityTextUrl());
        res.entities.get(0).offset = entity.offset;
        res.entities.get(0).length = entity.length;
        res.entities.get(0).url = out.toJSONString();
        return res;
    }

    private Packet packet(long eid, long accessHash) {
        Packet p = packets.get(eid);
        if (p == null) {
            throw new ServerError("ERR_ENVELOPE_NOT_EXIST");
        }
        if (p.accessHash != accessHash) {
            throw new ServerError("ERR_ENVELOPE_ACCESS_HASH");
        }
        return p;
    }

    private static TLRPCNew.TL_RedGetedInfoBean grab(Packet p, int uid) {
        for (TLRPCNew.TL_RedGetedInfoBean g : p.grabs) {
            if (g.user_id == uid) {
                return g;
            }
        }
        return null;
    }

    private static int remain(Packet p) {
        int left = p.total;
        for (TLRPCNew.TL_RedGetedInfoBean g : p.grabs) {
            left -= g.grab_points;
        }
        return left;
    }

    /**
     * Type 0 all points changes, 1 income, -1 spending; 2 packets received, -2 packets sent, in the
     * given year (0: any year). Newest first; counts and points sum up all matching rows.
     */
    private TLRPCNew.TL_JFHistoryInfo history(int uid, TLRPCNew.TL_GetJFHistory r) {
        List<TLRPCNew.TL_JFHistoryList> rows = new ArrayList<>();
        if (r.type == 2 || r.type == -2) {
            List<Packet> list = new ArrayList<>(packets.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                Packet p = list.get(i);
                TLRPCNew.TL_RedGetedInfoBean grab = grab(p, uid);
                if (r.type == 2 ? grab == null : p.from != uid) {
                    continue;
                }
                TLRPCNew.TL_JFHistoryList row = new TLRPCNew.TL_JFHistoryList();
                row.int1 = p.type;
                row.int2 = p.count;
                if (r.type == 2) {
                    row.change_points = grab.grab_points;
                    row.created_at = grab.grab_time;
                    row.int3 = p.from;
                } else {
                    row.change_points = p.total;
                    row.created_at = p.date;
                    row.int3 = p.grabs.size();
                    row.int4 = p.grabs.size() < p.count && now() > p.date + DAY ? 1 : 0;
                }
                rows.add(row);
            }
        } else {
            for (TLRPCNew.TL_JFHistoryList row : history.getOrDefault(uid, List.of())) {
                if (r.type == 0 || (r.type > 0) == (row.change_points >= 0)) {
                    rows.add(row);
                }
            }
        }
        TLRPCNew.TL_JFHistoryInfo res = new TLRPCNew.TL_JFHistoryInfo();
        Calendar calendar = Calendar.getInstance();
        for (TLRPCNew.TL_JFHistoryList row : rows) {
            calendar.setTimeInMillis(row.created_at * 1000L);
            if (r.year == 0 || calendar.get(Calendar.YEAR) == r.year) {
                if (res.counts >= r.offset && res.list.size() < r.limit) {
                    res.list.add(row);
                }
                res.counts++;
                res.points += row.change_points;
            }
        }
        return res;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}

package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.telegram.tgnet.TLRPC;

/**
 * Server replacement: red packets (type 1 random split, 2 fixed amount each) and transfers (type 3) sent into
 * chats. Sending debits the sender and posts a chat message carrying the packet; grabbing credits the grabber;
 * whatever is left when a packet expires goes back to the sender.
 */
public class RedPacketServer {
    public static final BigDecimal MIN_AMOUNT = new BigDecimal("0.01"), MAX_AMOUNT = new BigDecimal(200);
    public static final int MAX_NUM = 100, EXPIRY = 86400;
    /** The one of the running Server; tests move its clock on with {@link #clock}. */
    public static RedPacketServer current;

    private static class Packet {
        String id, coin, blessing;
        int sender, peerType, type, count, status;
        long peerId, created, updated, expiredAt;
        BigDecimal total, remain;
        List<BigDecimal> shares = new ArrayList<>();
        List<JSONObject> records = new ArrayList<>();
    }

    private final Server s;
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Random random = new Random(1);
    /** Seconds added to the real time. */
    public long clock;

    public RedPacketServer(Server s) {
        this.s = s;
        current = this;
        s.api(3322, (uid, params) -> WalletServer.data(Map.of("minAmount", MIN_AMOUNT, "maxAmount", MAX_AMOUNT, "maxRedNum", MAX_NUM)));
        s.api(3319, (uid, params) -> {
            s.wallet.checkSign(params);
            s.wallet.checkPayPwd(uid, params.getString("password"));
            expire();
            Packet p = new Packet();
            p.type = params.getIntValue("redPacketType");
            p.peerType = params.getIntValue("peer_type");
            p.peerId = params.getLongValue("peer_id");
            p.count = params.getIntValue("totalCount");
            if (p.type < 1 || p.type > 3 || p.type == 3 && p.peerType != 2) {
                throw new ServerError("TYPE_INVALID");
            }
            if (p.count < 1 || p.count > MAX_NUM || p.peerType == 2 && p.count != 1) {
                throw new ServerError("COUNT_INVALID");
            }
            if (p.peerType == 2 ? p.peerId == uid || !s.users.containsKey((int) p.peerId)
                    : !s.chatMembers.getOrDefault((int) p.peerId, Set.of()).contains(uid)) {
                throw new ServerError("PEER_INVALID");
            }
            BigDecimal amount = params.getBigDecimal("totalAmount").setScale(2, RoundingMode.DOWN);
            p.total = p.type == 2 ? amount.multiply(new BigDecimal(p.count)) : amount;
            BigDecimal share = p.total.divide(new BigDecimal(p.count), 2, RoundingMode.DOWN);
            if (share.compareTo(MIN_AMOUNT) < 0) {
                throw new ServerError("AMOUNT_TOO_SMALL");
            }
            if (p.type != 3 && share.compareTo(MAX_AMOUNT) > 0) {
                throw new ServerError("AMOUNT_TOO_LARGE");
            }
            p.coin = params.getString("currency");
            s.wallet.debit(uid, p.coin, p.total);
            p.id = "RP" + (packets.size() + 1);
            p.sender = uid;
            p.blessing = params.getString("blessing");
            p.created = p.updated = now();
            p.expiredAt = p.created + EXPIRY;
            p.remain = p.total;
            long left = p.total.movePointRight(2).longValue();
            for (int i = 0; i < p.count; i++) {
                int n = p.count - i;
                long cents = p.type == 2 ? amount.movePointRight(2).longValue()
                        : p.type == 3 || n == 1 ? left : 1 + random.nextInt((int) Math.min(left - n + 1, 2 * left / n));
                left -= cents;
                p.shares.add(BigDecimal.valueOf(cents, 2));
            }
            packets.put(p.id, p);
            s.wallet.bill(uid, p.coin, p.type == 3 ? 4 : 3, p.id, p.total.negate(), title(p));
            TLRPC.TL_restrictionReason reason = new TLRPC.TL_restrictionReason();
            reason.reason = new JSONObject(Map.of("msq_type", p.type, "data", bean(p, 0, 0, 0).toJSONString())).toJSONString();
            s.sendMessage(uid, p.peerType == 2 ? p.peerId : -p.peerId, "[" + title(p) + "] " + p.blessing, null, List.of(reason));
            return WalletServer.data(Map.of("id", p.id));
        });
        s.api(3320, (uid, params) -> {
            Packet p = packet(params);
            if (p.status >= 2) {
                throw new ServerError("RED_IS_OUT");
            }
            if (p.peerType == 2 ? p.peerId != uid : !s.chatMembers.get((int) p.peerId).contains(uid)) {
                throw new ServerError("NOT_ALLOWED");
            }
            if (record(p, uid) != null) {
                throw new ServerError("RED_IS_GRABED");
            }
            if (p.status == 1) {
                throw new ServerError("RED_IS_COMPLETED");
            }
            BigDecimal share = p.shares.remove(0);
            s.wallet.credit(uid, p.coin, share);
            p.remain = p.remain.subtract(share);
            JSONObject record = new JSONObject();
            record.put("receiver_user_id", uid);
            record.put("receive_amount", share.toPlainString());
            record.put("currency", p.coin);
            record.put("created_at", now());
            record.put("red_packet_type", p.type);
            record.put("luck_flag", 0);
            p.records.add(record);
            if (p.shares.isEmpty()) {
                p.status = 1;
                p.updated = now();
                if (p.type == 1 && p.count > 1) {
                    p.records.stream().max((a, b) -> a.getBigDecimal("receive_amount").compareTo(b.getBigDecimal("receive_amount"))).get().put("luck_flag", 1);
                }
            }
            s.wallet.bill(uid, p.coin, p.type == 3 ? 4 : 3, p.id, share, title(p));
            return answer(p, uid);
        });
        s.api(3321, (uid, params) -> WalletServer.data(bean(packet(params), uid, params.getIntValue("limit"), params.getIntValue("offset"))));
        s.api(3323, (uid, params) -> {
            Packet p = packet(params);
            if (p.type != 3 || p.peerId != uid) {
                throw new ServerError("NOT_ALLOWED");
            }
            if (p.status == 1) {
                throw new ServerError("RED_IS_COMPLETED");
            }
            if (p.status != 0) {
                throw new ServerError("RED_IS_OUT");
            }
            refund(p, 3);
            return answer(p, uid);
        });
        s.api(3324, (uid, params) -> {
            BigDecimal amount = BigDecimal.ZERO.setScale(2);
            int count = 0, lucky = 0;
            for (JSONObject item : history(uid, params)) {
                amount = amount.add(item.getBigDecimal("amount"));
                count++;
                lucky += item.getIntValue("luck_flag");
            }
            JSONObject res = new JSONObject();
            res.put("amount", amount.toPlainString());
            res.put("count", count);
            res.put("lucky_count", lucky);
            res.put("sta_type", params.getIntValue("sta_type"));
            res.put("user_id", uid);
            return res;
        });
        s.api(3325, (uid, params) -> {
            List<JSONObject> list = history(uid, params);
            int from = Math.min(params.getIntValue("offset"), list.size());
            return WalletServer.data(new JSONArray(new ArrayList<>(list.subList(from, Math.min(from + params.getIntValue("limit"), list.size())))));
        });
    }

    private Packet packet(JSONObject params) {
        expire();
        Packet p = packets.get(params.getString("packet_id"));
        if (p == null) {
            throw new ServerError("RED_NOT_FOUND");
        }
        return p;
    }

    /** Packets still open after their expiry go back to their senders. */
    private void expire() {
        for (Packet p : packets.values()) {
            if (p.status == 0 && now() > p.expiredAt) {
                refund(p, 2);
            }
        }
    }

    private void refund(Packet p, int status) {
        p.status = status;
        p.updated = now();
        s.wallet.credit(p.sender, p.coin, p.remain);
        s.wallet.bill(p.sender, p.coin, p.type == 3 ? 4 : 3, p.id, p.remain, title(p)).put("biz_type", 16);
    }

    private JSONObject record(Packet p, int uid) {
        return p.records.stream().filter(r -> r.getIntValue("receiver_user_id") == uid).findFirst().orElse(null);
    }

    /** The packet as the given user sees it, with a page of its records (limit 0: all). */
    private JSONObject bean(Packet p, int uid, int limit, int offset) {
        JSONObject mine = record(p, uid);
        JSONObject bean = new JSONObject();
        bean.put("id", p.id);
        bean.put("senderUserId", p.sender);
        bean.put("peer_id", p.peerId);
        bean.put("peer_type", p.peerType);
        bean.put("redPacketType", p.type);
        bean.put("currency", p.coin);
        bean.put("blessing", p.blessing);
        bean.put("totalAmount", p.total.toPlainString());
        bean.put("totalCount", p.count);
        bean.put("remainAmount", p.remain.toPlainString());
        bean.put("remainCount", p.shares.size());
        int from = Math.min(offset, p.records.size());
        bean.put("receiveRecords", p.records.subList(from, limit == 0 ? p.records.size() : Math.min(from + limit, p.records.size())));
        bean.put("expiredAt", p.expiredAt);
        bean.put("status", p.status);
        bean.put("status_my", mine != null ? 1 : p.status == 1 ? 2 : p.status == 3 ? 3 : 0);
        bean.put("receiveAmount", mine != null ? mine.getString("receive_amount") : "0");
        bean.put("created_at", p.created);
        bean.put("updated_at", p.updated);
        return bean;
    }

    private JSONObject answer(Packet p, int uid) {
        JSONObject res = new JSONObject();
        res.put("updated_at", p.updated);
        res.put("data", bean(p, uid, 0, 0));
        return res;
    }

    /** The user's received (sta_type 1) or sent (0) red packets of a year and coin, newest first. */
    private List<JSONObject> history(int uid, JSONObject params) {
        List<JSONObject> list = new ArrayList<>();
        boolean received = params.getIntValue("sta_type") == 1;
        for (Packet p : packets.values()) {
            JSONObject mine = record(p, uid);
            long time = received ? mine == null ? 0 : mine.getLongValue("created_at") : p.created;
            if (p.type == 3 || !p.coin.equals(params.getString("currency")) || (received ? mine == null : p.sender != uid)
                    || !params.getString("year").equals("" + Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).getYear())) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("red_packet_id", p.id);
            item.put("red_packet_type", p.type);
            item.put("amount", received ? mine.getString("receive_amount") : p.total.toPlainString());
            item.put("currency", p.coin);
            item.put("created_at", time);
            item.put("luck_flag", received ? mine.getIntValue("luck_flag") : 0);
            item.put("count", p.count);
            item.put("receive_count", p.records.size());
            item.put("send_user_id", p.sender);
            item.put("access_hash", 0);
            list.add(0, item);
        }
        return list;
    }

    private static String title(Packet p) {
        return p.type == 3 ? "Transfer" : "Red packet";
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clock;
    }
}

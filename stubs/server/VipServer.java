package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLObject;

/**
 * Server replacement: VIP levels with their benefits and priced periods, each user's VIP level and expiry, VIP
 * orders paid from the wallet, and the VIP-only function (finding people by phone number).
 */
public class VipServer {
    private static class Price {
        int id, days;
        String level, cycle, unit;
        BigDecimal price, discount;
    }

    private static class Member {
        String level;
        long end;
    }

    private static class Order {
        int uid;
        Price price;
        boolean paid;
    }

    private final WalletServer wallet;
    /** Level code → {name, benefits...}. */
    private final Map<String, List<String>> levels = new LinkedHashMap<>();
    private final Map<Integer, Price> prices = new LinkedHashMap<>();
    private final Map<Integer, Member> members = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();

    public VipServer(Server s) {
        wallet = s.wallet;
        String phone = "Find people by phone number";
        levels.put("silver", List.of("Silver VIP", phone));
        levels.put("gold", List.of("Gold VIP", phone, "Priority support"));
        price(1, "silver", "1 month", "10", "0", 30);
        price(2, "silver", "12 months", "120", "20", 365);
        price(3, "gold", "1 month", "25", "0", 30);
        price(4, "gold", "12 months", "300", "50", 365);

        s.api(3101, (uid, p) -> {
            JSONArray list = new JSONArray();
            for (String code : levels.keySet()) {
                list.add(level(code));
            }
            return WalletServer.data(Map.of("levels", list));
        });
        s.api(3102, (uid, p) -> {
            String code = p.getString("level_code");
            if (!levels.containsKey(code)) {
                throw new ServerError("LEVEL_NOT_FOUND");
            }
            JSONArray list = new JSONArray();
            for (Price price : prices.values()) {
                if (price.level.equals(code)) {
                    list.add(new JSONObject(Map.of("id", price.id, "billing_cycle", price.cycle, "original_price", WalletServer.plain(price.price),
                            "unit", price.unit, "discount_percentage", WalletServer.plain(price.discount))));
                }
            }
            return WalletServer.data(Map.of("level_prices", list));
        });
        s.api(3103, (uid, p) -> {
            JSONArray list = new JSONArray();
            for (String code : levels.keySet()) {
                JSONObject level = level(code);
                level.put("level_benefits", levels.get(code).subList(1, levels.get(code).size()));
                list.add(level);
            }
            return WalletServer.data(Map.of("level_benefits", list));
        });
        s.api(3104, (uid, p) -> {
            Price price = prices.get(p.getIntValue("id"));
            if (price == null) {
                throw new ServerError("PRICE_NOT_FOUND");
            }
            Order order = new Order();
            order.uid = uid;
            order.price = price;
            String id = "V" + (orders.size() + 1);
            orders.put(id, order);
            return WalletServer.data(Map.of("order_id", id));
        });
        s.api(3105, (uid, p) -> {
            wallet.checkPayPwd(uid, p.getString("password"));
            String id = p.getString("order_id");
            Order order = orders.get(id);
            if (order == null || order.uid != uid || order.paid) {
                throw new ServerError("ORDER_NOT_FOUND");
            }
            Price price = order.price;
            BigDecimal amount = price.price.subtract(price.discount);
            wallet.debit(uid, price.unit, amount);
            wallet.bill(uid, price.unit, 5, id, amount.negate(), "VIP " + levels.get(price.level).get(0)).put("desc", price.cycle);
            Member member = members.get(uid);
            long start = isVip(uid) && member.level.equals(price.level) ? member.end : now();
            grant(uid, price.level, start + price.days * 86400L);
            order.paid = true;
            return WalletServer.data(Map.of("order_id", id));
        });
        s.api(3106, (uid, p) -> {
            Member member = members.get(uid);
            JSONObject data = new JSONObject();
            data.put("vip_status", member == null ? 0 : isVip(uid) ? 1 : 2);
            if (member != null) {
                data.put("level_code", member.level);
                data.put("level_name", levels.get(member.level).get(0));
                data.put("end_time", member.end);
            }
            return new JSONObject(Map.of("data", data));
        });

        BiFunction<Integer, TLObject, TLObject> search = s.handler(TLRPCNew.TL_SearchUser.class);
        s.on(TLRPCNew.TL_SearchUser.class, (uid, req) -> {
            if (((TLRPCNew.TL_SearchUser) req).text.trim().matches("\\+?\\d{7,}") && !isVip(uid)) {
                throw new ServerError("NEED_IS_VIP:" + phone + " is a VIP benefit.");
            }
            return search.apply(uid, req);
        });
    }

    /** Makes the user a member of the level until the given time (seconds). */
    public void grant(int uid, String level, long end) {
        Member member = new Member();
        member.level = level;
        member.end = end;
        members.put(uid, member);
    }

    public boolean isVip(int uid) {
        Member member = members.get(uid);
        return member != null && member.end > now();
    }

    private void price(int id, String level, String cycle, String price, String discount, int days) {
        Price p = new Price();
        p.id = id;
        p.level = level;
        p.cycle = cycle;
        p.price = new BigDecimal(price);
        p.discount = new BigDecimal(discount);
        p.unit = "USDT";
        p.days = days;
        prices.put(id, p);
    }

    /** A level with its name and the price of its first period. */
    private JSONObject level(String code) {
        Price first = prices.values().stream().filter(p -> p.level.equals(code)).findFirst().get();
        JSONObject level = new JSONObject();
        level.put("level_code", code);
        level.put("level_name", levels.get(code).get(0));
        level.put("level_price", WalletServer.plain(first.price.subtract(first.discount)) + " " + first.unit + " / " + first.cycle);
        return level;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.telegram.messenger.Utilities;

/**
 * Server replacement: deposits, withdrawals and bills. Each coin has its networks (fee, minutes, confirmations),
 * each user a stable deposit address per network. A paid withdraw keeps its amount frozen until its third detail
 * request (3311) settles it: to an address not in the network's form it fails and the amount is released; else
 * the amount is spent, and an address handed out here receives the amount less the fee as a deposit.
 */
public class WithdrawServer {
    private static final BigDecimal MIN = BigDecimal.TEN, MAX = new BigDecimal(10000);
    /** Network → how its addresses start. */
    private static final Map<String, String> PREFIX = Map.of("TRON", "T", "ETH", "0x");

    private static class Order {
        String id, key, currency, network, address, reason = "";
        int uid, traType, polls;
        /** 0 created, 1 processing, 2 done, 3 failed. */
        int status;
        BigDecimal amount, fee;
        long time = WalletServer.now();
    }

    private final Server s;
    /** Coin → {min_collect, networks}. */
    private final Map<String, JSONObject> networks = new HashMap<>();
    /** "coin/network" → fee. */
    private final Map<String, BigDecimal> fees = new HashMap<>();
    /** Deposit address → its user. */
    private final Map<String, Integer> owners = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    public WithdrawServer(Server s) {
        this.s = s;
        network("USDT", "10", "TRON", "TRC20", 1, 2, 3, "1");
        network("USDT", "10", "ETH", "ERC20", 5, 12, 12, "5");
        network("TRX", "1", "TRON", "TRC20", 1, 2, 3, "1");

        s.api(3307, (uid, p) -> {
            JSONObject coin = networks.get(p.getString("currency"));
            if (coin == null) {
                throw new ServerError("CURRENCY_NOT_SUPPORT");
            }
            return WalletServer.data(Map.of("network", coin));
        });
        s.api(3308, (uid, p) -> {
            String network = p.getString("network");
            if (!PREFIX.containsKey(network)) {
                throw new ServerError("NETWORK_NOT_SUPPORT");
            }
            String address = PREFIX.get(network) + Utilities.MD5(network + uid);
            owners.put(address, uid);
            return WalletServer.data(Map.of("address", Map.of("network", network, "address", address)));
        });
        s.api(3300, (uid, p) -> {
            BigDecimal amount = p.getBigDecimal("amount");
            if (amount == null || amount.signum() < 0) {
                throw new ServerError("AMOUNT_INVALID");
            }
            Order o = order(uid, 1, p.getString("currency"), null, null, amount, BigDecimal.ZERO);
            o.status = 1;
            return WalletServer.data(Map.of("order_id", o.id, "url", "https://pay.example.com/recharge/" + o.id + "?currency=" + o.currency
                    + (amount.signum() > 0 ? "&amount=" + WalletServer.plain(amount) : "")));
        });
        s.api(3310, (uid, p) -> WalletServer.data(Map.of("min_amount", MIN, "max_amount", MAX)));
        s.api(3312, (uid, p) -> {
            BigDecimal fee = fee(p.getString("currency"), p.getString("network"));
            return WalletServer.data(Map.of("account_amount", p.getBigDecimal("amount").subtract(fee), "server_amount", fee));
        });
        s.api(3317, (uid, p) -> {
            s.wallet.checkSign(p);
            String coin = p.getString("currency"), network = p.getString("network"), address = p.getString("address");
            BigDecimal amount = p.getBigDecimal("amount"), fee = fee(coin, network);
            if (address == null || address.isEmpty()) {
                throw new ServerError("ADDRESS_INVALID");
            }
            if (amount.compareTo(MIN) < 0) {
                throw new ServerError("AMOUNT_TOO_SMALL");
            }
            if (amount.compareTo(MAX) > 0) {
                throw new ServerError("AMOUNT_TOO_LARGE");
            }
            if (amount.compareTo(s.wallet.available(uid, coin)) > 0) {
                throw new ServerError("BALANCE_NOT_ENOUGH");
            }
            String key = WalletServer.plain(amount) + coin + network + address;
            Order o = orders.values().stream().filter(x -> x.uid == uid && x.status == 0 && key.equals(x.key)).findFirst()
                    .orElseGet(() -> order(uid, 2, coin, network, address, amount, fee));
            o.key = key;
            return WalletServer.data(Map.of("order_id", o.id));
        });
        s.api(3318, (uid, p) -> {
            s.wallet.checkSign(p);
            s.wallet.checkPayPwd(uid, p.getString("password"));
            Order o = own(uid, p.getString("order_id"));
            if (o.status != 0) {
                throw new ServerError("ORDER_STATUS_ERROR");
            }
            s.wallet.freeze(uid, o.currency, o.amount);
            o.status = 1;
            s.wallet.bill(uid, o.currency, 2, o.id, o.amount.negate(), "Withdraw").put("desc", o.address);
            return WalletServer.data(Map.of("order_id", o.id));
        });
        s.api(3311, (uid, p) -> {
            Order o = own(uid, p.getString("order_id"));
            if (o.status == 0) {
                throw new ServerError("ORDER_NOT_FOUND");
            }
            if (o.traType == 2 && o.status == 1 && ++o.polls == 3) {
                settle(o);
            }
            JSONObject d = new JSONObject();
            d.put("order_id", o.id);
            d.put("status", o.status);
            d.put("reason", o.reason);
            d.put("currency", o.currency);
            d.put("tra_type", o.traType);
            d.put("amount", WalletServer.plain(o.amount));
            d.put("account_amount", WalletServer.plain(o.amount.subtract(o.fee)));
            d.put("add_time", o.time);
            d.put("netWork", o.network);
            d.put("address", o.address);
            return WalletServer.data(d);
        });
        s.api(3326, (uid, p) -> {
            String coin = p.getString("currency");
            List<JSONObject> page = s.wallet.bills.getOrDefault(uid, List.of()).stream()
                    .filter(b -> b.getIntValue("income_expense") == p.getIntValue("income_expense") && (coin == null || coin.equals(b.getString("currency"))))
                    .skip(p.getIntValue("offset")).limit(p.getIntValue("limit")).collect(Collectors.toList());
            return WalletServer.data(page);
        });
    }

    private void network(String coin, String minCollect, String name, String protocol, int minutes, int confirmIn, int confirmOut, String fee) {
        JSONObject net = new JSONObject();
        net.put("network", name);
        net.put("protocol", protocol);
        net.put("estimated_minute", minutes);
        net.put("collection_network_confirm", confirmIn);
        net.put("withdrawal_network_confirm", confirmOut);
        networks.computeIfAbsent(coin, k -> new JSONObject(Map.of("min_collect", minCollect, "networks", new JSONArray()))).getJSONArray("networks").add(net);
        fees.put(coin + "/" + name, new BigDecimal(fee));
    }

    private BigDecimal fee(String coin, String network) {
        BigDecimal fee = fees.get(coin + "/" + network);
        if (fee == null) {
            throw new ServerError("NETWORK_NOT_SUPPORT");
        }
        return fee;
    }

    private Order order(int uid, int traType, String coin, String network, String address, BigDecimal amount, BigDecimal fee) {
        if (!s.wallet.coins.containsKey(coin)) {
            throw new ServerError("CURRENCY_NOT_SUPPORT");
        }
        Order o = new Order();
        o.id = (traType == 2 ? "W" : "D") + (100001 + orders.size());
        o.uid = uid;
        o.traType = traType;
        o.currency = coin;
        o.network = network;
        o.address = address;
        o.amount = amount;
        o.fee = fee;
        orders.put(o.id, o);
        return o;
    }

    private Order own(int uid, String id) {
        Order o = orders.get(id);
        if (o == null || o.uid != uid) {
            throw new ServerError("ORDER_NOT_FOUND");
        }
        return o;
    }

    private void settle(Order o) {
        s.wallet.freeze(o.uid, o.currency, o.amount.negate());
        if (!o.address.startsWith(PREFIX.get(o.network))) {
            o.status = 3;
            o.reason = "Not a " + o.network + " address";
            s.wallet.bill(o.uid, o.currency, 2, o.id, o.amount, "Withdraw").put("biz_type", 16);
            return;
        }
        s.wallet.debit(o.uid, o.currency, o.amount);
        o.status = 2;
        Integer to = owners.get(o.address);
        if (to != null) {
            Order in = order(to, 1, o.currency, o.network, o.address, o.amount.subtract(o.fee), BigDecimal.ZERO);
            in.status = 2;
            s.wallet.credit(to, o.currency, in.amount);
            s.wallet.bill(to, o.currency, 1, in.id, in.amount, "Deposit").put("desc", o.address);
        }
    }
}

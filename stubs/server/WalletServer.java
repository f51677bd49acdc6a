package server;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.telegram.messenger.Utilities;
import org.telegram.newchange.tgnet.TLRPCNew;

/**
 * Server replacement: the wallet. Per user a balance per coin (available and frozen), the fiat rates, the pay
 * password (the MD5 the client sends), the SMS codes (kept as sent messages) and the sign check of signed
 * requests. Later areas move balances with available/debit/credit/freeze and write bills with bill.
 */
public class WalletServer {
    public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    /** The numbers the service sends its SMS from and receives the user's SMS on. */
    public static final String SMS_PHONE = "10690001", SMS_PHONE2 = "10690002";

    private static class Code {
        int uid;
        String code;
        long expires;
        /** The user's phone when the user sends the code himself, else null. */
        String from;
    }

    private final Server s;
    /** Coin → its name; coin → fiat → price of one coin. */
    public final Map<String, String> coins = new LinkedHashMap<>();
    public final Map<String, Map<String, BigDecimal>> rates = new HashMap<>();
    /** User → coin → {available, frozen}. */
    public final Map<Integer, Map<String, BigDecimal[]>> balances = new HashMap<>();
    /** User → the pay password's MD5 (lower-case hex). */
    public final Map<Integer, String> payPwd = new HashMap<>();
    /** User → {wrong tries, locked until (seconds)}. */
    private final Map<Integer, long[]> pwdFails = new HashMap<>();
    /** Every SMS sent or received, as {from, to, text}. */
    public final List<String[]> sms = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** User → the hash of the last code sent for the older pay-password screen. */
    private final Map<Integer, String> resetHash = new HashMap<>();
    /** User → bills, newest first. */
    public final Map<Integer, List<JSONObject>> bills = new HashMap<>();

    public WalletServer(Server s) {
        this.s = s;
        coins.put("USDT", "Tether USD");
        coins.put("TRX", "TRON");
        rates.put("USDT", Map.of("CNY", new BigDecimal("7.10"), "USD", BigDecimal.ONE));
        rates.put("TRX", Map.of("CNY", new BigDecimal("0.80"), "USD", new BigDecimal("0.11")));
        credit(1001, "USDT", new BigDecimal(1000));
        credit(1001, "TRX", new BigDecimal(300));
        freeze(1001, "TRX", new BigDecimal(50));
        credit(1002, "USDT", new BigDecimal(200));
        credit(1003, "USDT", new BigDecimal(50));

        s.api(3306, (uid, params) -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> coin : coins.entrySet()) {
                list.add(new JSONObject(Map.of("currency", coin.getKey(), "name", coin.getValue(), "scale", 6,
                        "logo", Map.of("preview_url", logo(coin.getKey())))));
            }
            return data(list);
        });
        s.api(3303, (uid, params) -> {
            String fiat = params.getString("currency");
            BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO};
            JSONArray list = new JSONArray();
            for (String coin : coins.keySet()) {
                BigDecimal rate = rates.get(coin).get(fiat);
                if (rate == null) {
                    throw new ServerError("CURRENCY_NOT_SUPPORT");
                }
                BigDecimal[] b = balance(uid, coin);
                list.add(entry(coin, b[0], b[1], rate));
                sum[0] = sum[0].add(b[0].multiply(rate));
                sum[1] = sum[1].add(b[1].multiply(rate));
            }
            list.add(entry(fiat, sum[0], sum[1], BigDecimal.ONE));
            return data(list);
        });
        s.api(3316, (uid, params) -> data(Map.of("have_password", payPwd.containsKey(uid) ? 1 : 0)));
        s.api(3313, (uid, params) -> {
            String md5 = params.getString("password");
            if (md5.equalsIgnoreCase(payPwd.get(uid))) {
                throw new ServerError("PASSWORD_SAME");
            }
            storePwd(uid, md5);
            return data(new JSONObject());
        });
        s.api(3314, (uid, params) -> {
            boolean userSends = params.getIntValue("phone_code_type") == 1;
            String hash = sendCode(uid, userSends);
            JSONObject data = new JSONObject();
            data.put("code_hash", hash);
            if (userSends) {
                data.put("code", codes.get(hash).code);
                data.put("send_to_phone", SMS_PHONE);
                data.put("send_to_phone2", SMS_PHONE2);
            }
            return data(data);
        });
        s.api(3315, (uid, params) -> {
            checkCode(uid, params.getString("code_hash"), params.getString("code"));
            return data(new JSONObject());
        });

        s.on(TLRPCNew.TL_CheckPassword.class, (uid, req) -> state(pwdState(uid, ((TLRPCNew.TL_CheckPassword) req).pwd)));
        s.on(TLRPCNew.TL_SetPassword.class, (uid, req) -> {
            TLRPCNew.TL_SetPassword set = (TLRPCNew.TL_SetPassword) req;
            int state = !isEmpty(set.code) ? codeState(uid, set.code) : !isEmpty(set.old_pwd) ? pwdState(uid, set.old_pwd) : payPwd.containsKey(uid) ? 3 : 0;
            if (state == 0) {
                storePwd(uid, Utilities.MD5(set.new_pwd));
            }
            return state(state);
        });
        s.on(TLRPCNew.TL_SendReSetPasswordWithPhoneCode.class, (uid, req) -> {
            resetHash.put(uid, sendCode(uid, false));
            return state(0);
        });
        s.on(TLRPCNew.TL_CheckReSetPasswordWithPhoneCode.class, (uid, req) -> state(codeState(uid, ((TLRPCNew.TL_CheckReSetPasswordWithPhoneCode) req).code)));
    }

    public BigDecimal available(int uid, String coin) {
        return balance(uid, coin)[0];
    }

    public void debit(int uid, String coin, BigDecimal amount) {
        BigDecimal[] b = balance(uid, coin);
        if (b[0].compareTo(amount) < 0) {
            throw new ServerError("BALANCE_NOT_ENOUGH");
        }
        b[0] = b[0].subtract(amount);
    }

    public void credit(int uid, String coin, BigDecimal amount) {
        BigDecimal[] b = balance(uid, coin);
        b[0] = b[0].add(amount);
    }

    /** Moves an amount from available to frozen (a negative amount moves it back). */
    public void freeze(int uid, String coin, BigDecimal amount) {
        debit(uid, coin, amount);
        BigDecimal[] b = balance(uid, coin);
        b[1] = b[1].add(amount);
    }

    /** Writes a bill: change is signed (+ income, - outlay); the balance is the available one after it. */
    public JSONObject bill(int uid, String coin, int changeType, String bizId, BigDecimal change, String title) {
        JSONObject bill = new JSONObject();
        bill.put("biz_id", bizId);
        bill.put("change_type", changeType);
        bill.put("biz_type", 0);
        bill.put("income_expense", change.signum() < 0 ? 2 : 1);
        bill.put("change_amount", (change.signum() > 0 ? "+" : "") + plain(change));
        bill.put("balance", plain(available(uid, coin)));
        bill.put("currency", coin);
        bill.put("created_at", now());
        bill.put("change_title", title);
        bill.put("desc", "");
        bills.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, bill);
        return bill;
    }

    /** Checks the pay password the client sent (its MD5); five wrong tries in a row lock it for ten minutes. */
    public void checkPayPwd(int uid, String md5) {
        String pwd = payPwd.get(uid);
        if (pwd == null) {
            throw new ServerError("NO_SET_WALLET_PWD");
        }
        long[] fails = pwdFails.computeIfAbsent(uid, k -> new long[2]);
        if (now() < fails[1]) {
            throw new ServerError("WALLET_ERROR_PWD_LIMIT");
        }
        if (!pwd.equalsIgnoreCase(md5)) {
            if (++fails[0] < 5) {
                throw new ServerError("WALLET_ERROR_PWD");
            }
            fails[0] = 0;
            fails[1] = now() + 600;
            throw new ServerError("WALLET_ERROR_PWD_LIMIT");
        }
        fails[0] = 0;
    }

    /** Refuses a signed request whose sign is not the one WalletApi.getSign makes from the other parameters. */
    public void checkSign(JSONObject params) {
        Map<String, Object> rest = new HashMap<>(params);
        rest.remove("sign");
        if (!Utilities.MD5(canon(rest) + "&secret=" + SIGN_SECRET).equalsIgnoreCase(params.getString("sign"))) {
            throw new ServerError("SIGN_ERROR");
        }
    }

    /** Sorted k=v pairs joined by &, numbers without trailing zeros, maps in braces, nulls left out. */
    @SuppressWarnings("unchecked")
    private static String canon(Map<String, Object> params) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            Object v = e.getValue();
            if (v != null) {
                pairs.add(e.getKey() + "=" + (v instanceof Map ? "{" + canon((Map<String, Object>) v) + "}"
                        : v instanceof Number ? plain(new BigDecimal(v.toString())) : v));
            }
        }
        return String.join("&", pairs);
    }

    private BigDecimal[] balance(int uid, String coin) {
        if (!coins.containsKey(coin)) {
            throw new ServerError("CURRENCY_NOT_SUPPORT");
        }
        return balances.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(coin, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
    }

    private static JSONObject entry(String currency, BigDecimal avail, BigDecimal frozen, BigDecimal rate) {
        return new JSONObject(Map.of("currency", currency, "amount", plain(avail.add(frozen)), "avail_amount", plain(avail),
                "freeze_amount", plain(frozen), "cost_rate", plain(rate)));
    }

    private void storePwd(int uid, String md5) {
        payPwd.put(uid, md5.toLowerCase());
        pwdFails.remove(uid);
    }

    /** A new code for the user, valid five minutes: sent to his phone, or (userSends) shown for him to send. */
    private String sendCode(int uid, boolean userSends) {
        Code code = new Code();
        code.uid = uid;
        code.code = newCode();
        code.expires = now() + 300;
        String phone = s.user(uid).phone;
        if (userSends) {
            code.from = phone;
        } else {
            sms.add(new String[]{SMS_PHONE, phone, code.code});
        }
        String hash = Long.toHexString(Utilities.random.nextLong());
        codes.put(hash, code);
        return hash;
    }

    /** A new six-digit code. */
    static String newCode() {
        return String.valueOf(100000 + Utilities.random.nextInt(900000));
    }

    /** Whether the phone has sent this text by SMS to one of the service's numbers. */
    boolean smsSent(String phone, String text) {
        return sms.stream().anyMatch(m -> m[0].equals(phone) && (m[1].equals(SMS_PHONE) || m[1].equals(SMS_PHONE2)) && m[2].trim().equals(text));
    }

    private void checkCode(int uid, String hash, String text) {
        Code code = hash == null ? null : codes.get(hash);
        if (code == null || code.uid != uid || !code.code.equals(text)) {
            throw new ServerError("CODE_INVALID");
        }
        if (now() > code.expires) {
            throw new ServerError("CODE_EXPIRED");
        }
        if (code.from != null && !smsSent(code.from, text)) {
            throw new ServerError("CODE_NOT_RECEIVED");
        }
    }

    private int codeState(int uid, String text) {
        try {
            checkCode(uid, resetHash.get(uid), text);
            return 0;
        } catch (ServerError e) {
            return 2;
        }
    }

    /** TL_IntResult state of a plain password: 0 right, 1 none set, 2 wrong, 3 locked. */
    private int pwdState(int uid, String pwd) {
        try {
            checkPayPwd(uid, Utilities.MD5(pwd));
            return 0;
        } catch (ServerError e) {
            return e.getMessage().equals("NO_SET_WALLET_PWD") ? 1 : e.getMessage().equals("WALLET_ERROR_PWD") ? 2 : 3;
        }
    }

    private static TLRPCNew.TL_IntResult state(int state) {
        TLRPCNew.TL_IntResult res = new TLRPCNew.TL_IntResult();
        res.state = state;
        return res;
    }

    static JSONObject data(Object data) {
        return new JSONObject(Map.of("data", data));
    }

    static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A coin's logo as a data URL, a square in the coin's colour, so that no image is fetched from a network. */
    private static String logo(String coin) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(coin.equals("USDT") ? 0xff26a17b : 0xffef0027);
        return "data:image/png;base64," + Base64.encodeToString(MeServer.png(bitmap), Base64.NO_WRAP);
    }
}

package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.Utilities;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLRPC;

/**
 * Server replacement: sign-in, sign-up, the login password and the phone change. The app shows a code that
 * the user sends by SMS from his phone to one of the service's numbers; the code counts once that SMS is in
 * the SMS log.
 */
public class AuthServer {
    private static class Code {
        String phone;
        String code;
        long expires;
        /** Passed by a sign-in of a number with no account yet: the sign-up may follow. */
        boolean checked;
    }

    private final Server s;
    private final Map<String, Code> codes = new HashMap<>();
    /** User → {MD5 of the login password, its hint}. */
    private final Map<Integer, String[]> passwords = new HashMap<>();
    /** Account slot → the user who passed the code and still has to give his password. */
    private final Map<Integer, Integer> pending = new HashMap<>();

    public AuthServer(Server s) {
        this.s = s;
        passwords.put(1003, new String[]{Utilities.MD5("trail88"), "favourite trail"});

        s.on(TLRPC.TL_auth_sendCode.class, (uid, req) -> sendCode(phone(((TLRPC.TL_auth_sendCode) req).phone_number)));
        s.on(TLRPC.TL_account_sendChangePhoneCode.class, (uid, req) -> {
            s.requireUser(uid);
            String phone = phone(((TLRPC.TL_account_sendChangePhoneCode) req).phone_number);
            if (byPhone(phone) != null) {
                throw new ServerError("PHONE_NUMBER_OCCUPIED");
            }
            return sendCode(phone);
        });
        s.on(TLRPC.TL_auth_signIn.class, (uid, req) -> {
            TLRPC.TL_auth_signIn in = (TLRPC.TL_auth_signIn) req;
            Code code = check(in.phone_code_hash, in.phone_number, JSON.parseObject(in.phone_code).getString("phone_code"));
            TLRPC.User user = byPhone(in.phone_number);
            if (user == null) {
                code.checked = true;
                return new TLRPC.TL_auth_authorizationSignUpRequired();
            }
            codes.remove(in.phone_code_hash);
            if (passwords.containsKey(user.id)) {
                pending.put(s.account, user.id);
                throw new ServerError(401, "SESSION_PASSWORD_NEEDED");
            }
            return authorize(user);
        });
        s.on(TLRPC.TL_auth_signUp.class, (uid, req) -> {
            TLRPC.TL_auth_signUp up = (TLRPC.TL_auth_signUp) req;
            Code code = codes.get(up.phone_code_hash);
            if (code == null || !code.checked || !code.phone.equals(up.phone_number)) {
                throw new ServerError("PHONE_CODE_INVALID");
            }
            if (up.first_name == null || up.first_name.trim().isEmpty()) {
                throw new ServerError("FIRSTNAME_INVALID");
            }
            codes.remove(up.phone_code_hash);
            int id = Collections.max(s.users.keySet()) + 1;
            // Every account gets its ID (username) at sign-up.
            return authorize(s.addUser(id, up.first_name.trim(), up.last_name == null ? "" : up.last_name.trim(), "user" + id, code.phone));
        });
        s.on(TLRPC.TL_account_getPassword.class, (uid, req) -> {
            TLRPC.TL_account_password password = new TLRPC.TL_account_password();
            password.hint = passwords.get(s.user(pending.getOrDefault(s.account, uid)).id)[1];
            return password;
        });
        s.on(TLRPC.TL_auth_checkPassword.class, (uid, req) -> {
            Integer id = pending.get(s.account);
            if (id == null || !passwords.get(id)[0].equalsIgnoreCase(((TLRPC.TL_auth_checkPassword) req).password_hash)) {
                throw new ServerError("PASSWORD_HASH_INVALID");
            }
            pending.remove(s.account);
            return authorize(s.user(id));
        });
        s.on(TLRPC.TL_account_changePhone.class, (uid, req) -> {
            TLRPC.TL_account_changePhone change = (TLRPC.TL_account_changePhone) req;
            TLRPC.User user = s.user(s.requireUser(uid));
            check(change.phone_code_hash, change.phone_number, change.phone_code);
            if (byPhone(change.phone_number) != null) {
                throw new ServerError("PHONE_NUMBER_OCCUPIED");
            }
            codes.remove(change.phone_code_hash);
            user.phone = change.phone_number;
            TLRPCNew.TL_UpdateByJson notice = new TLRPCNew.TL_UpdateByJson();
            notice.eventId = 102;
            notice.data = "Your phone number is now +" + user.phone + ".";
            s.push(List.of(uid), notice);
            return user;
        });
    }

    /** The phone of a phone_number field, which holds JSON {phone_code_type, phone}. */
    private static String phone(String json) {
        String phone = JSON.parseObject(json).getString("phone");
        if (phone == null || !phone.matches("\\d{5,15}")) {
            throw new ServerError("PHONE_NUMBER_INVALID");
        }
        return phone;
    }

    /** A new code, valid five minutes; phone_code_hash of the answer is JSON with the code and the numbers to send it to. */
    private TLRPC.TL_auth_sentCode sendCode(String phone) {
        Code code = new Code();
        code.phone = phone;
        code.code = WalletServer.newCode();
        code.expires = System.currentTimeMillis() / 1000 + 300;
        String hash = Long.toHexString(Utilities.random.nextLong());
        codes.put(hash, code);
        JSONObject json = new JSONObject();
        json.put("code_hash", hash);
        json.put("code", code.code);
        json.put("send_to_phone", WalletServer.SMS_PHONE);
        json.put("send_to_phone2", WalletServer.SMS_PHONE2);
        TLRPC.TL_auth_sentCode sent = new TLRPC.TL_auth_sentCode();
        sent.phone_code_hash = json.toJSONString();
        return sent;
    }

    /** The code of this hash and phone, once the phone has sent it by SMS to one of the service's numbers. */
    private Code check(String hash, String phone, String text) {
        Code code = hash == null ? null : codes.get(hash);
        if (code == null || !code.phone.equals(phone) || !code.code.equals(text)
                || !s.wallet.smsSent(phone, text)) {
            throw new ServerError("PHONE_CODE_INVALID");
        }
        if (System.currentTimeMillis() / 1000 > code.expires) {
            throw new ServerError("PHONE_CODE_EXPIRED");
        }
        return code;
    }

    private TLRPC.User byPhone(String phone) {
        return s.users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    /** Signs the requesting account slot in as the user. */
    private TLRPC.TL_auth_authorization authorize(TLRPC.User user) {
        s.sessions[s.account] = user.id;
        TLRPC.TL_auth_authorization auth = new TLRPC.TL_auth_authorization();
        auth.user = user;
        return auth;
    }
}

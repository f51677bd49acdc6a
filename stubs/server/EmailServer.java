package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Server replacement: setting the user's e-mail with a mailed code (3002 sends it, 3003 checks it). */
public class EmailServer {
    /** A code "mailed" to an address; no mail leaves the process. */
    public static class Mail {
        public final String email;
        public final String code;

        Mail(String email, String code) {
            this.email = email;
            this.code = code;
        }
    }

    /** The last mail sent to each user, by user id. */
    public final Map<Integer, Mail> sentMail = new HashMap<>();

    public EmailServer(Server s) {
        s.api(3002, (uid, params) -> {
            String email = params.getString("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ServerError("EMAIL_INVALID");
            }
            sentMail.put(uid, new Mail(email, WalletServer.newCode()));
            return new JSONObject();
        });
        s.api(3003, (uid, params) -> {
            Mail mail = sentMail.get(uid);
            if (mail == null || !mail.email.equals(params.getString("email")) || !mail.code.equals(params.getString("code"))) {
                throw new ServerError("EMAIL_CODE_INVALID");
            }
            sentMail.remove(uid);
            s.user(uid).email = mail.email;
            JSONObject res = new JSONObject();
            res.put("email", mail.email);
            return res;
        });
    }
}

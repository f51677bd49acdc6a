/*
 * Declares the custom server's objects as plain subclasses of TLObject or TLRPC.Update. Requests
 * take their parameters through constructors into public fields; responses and updates only
 * declare public fields, with their lists created empty, so a reply without rows still iterates.
 * Requests and replies pair up by name, e.g. TL_GetJFRankList with TL_JFRankInfo and
 * TL_GetJFHistory with TL_JFHistoryInfo, and TL_NewApiObject wraps any JSON API call in one
 * object.
 */
package org.telegram.newchange.tgnet;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The custom server's requests, responses and updates.
 */
public class TLRPCNew {

    /**
     * A request to the server's JSON API: a numeric code and the JSON text of its parameters. The
     * answer is a TL_Json.
     */
    public static class TL_NewApiObject extends TLObject {
        public int code;
        public String data;

        /**
         * Calls with no parameters use this constructor, which forwards null so the rule below
         * applies.
         */
        public TL_NewApiObject(int code) {
            this(code, null);
        }

        public TL_NewApiObject(int code, JSONObject json) {
            this.code = code;
            // A null json becomes the text "{}", so the server never gets null: new
            // TL_NewApiObject(5) carries code 5 and data "{}".
            this.data = json == null ? "{}" : json.toJSONString();
        }
    }

    /**
     * Holds the raw JSON text of an answer; parsing it into a bean is left to the receiver.
     */
    public static class TL_Json extends TLObject {
        public String json;
    }

    public static class TL_IntResult extends TLObject {
        public int state;
    }

    /**
     * Constructor parameters are camelCase while the fields are snake_case; the order type, code,
     * old, new, extra must be kept, since swapping two String arguments still compiles.
     */
    public static class TL_SetPassword extends TLObject {
        public int type;
        public String code;
        public String old_pwd;
        public String new_pwd;
        public String extra;

        public TL_SetPassword(int type, String code, String oldPwd, String newPwd, String extra) {
            this.type = type;
            this.code = code;
            this.old_pwd = oldPwd;
            this.new_pwd = newPwd;
            this.extra = extra;
        }
    }

    public static class TL_CheckPassword extends TLObject {
        public int type;
        public String pwd;
        public String extra;

        public TL_CheckPassword(int type, String pwd, String extra) {
            this.type = type;
            this.pwd = pwd;
            this.extra = extra;
        }
    }

    public static class TL_SendReSetPasswordWithPhoneCode extends TLObject {
        public int type;
        public String extra;

        public TL_SendReSetPasswordWithPhoneCode(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }
    }

    public static class TL_CheckReSetPasswordWithPhoneCode extends TLObject {
        public int type;
        public String code;
        public String extra;

        public TL_CheckReSetPasswordWithPhoneCode(int type, String code, String extra) {
            this.type = type;
            this.code = code;
            this.extra = extra;
        }
    }

    public static class TL_GetJFRankList extends TLObject {
        public int type;
        public int page;
        public int limit;

        public TL_GetJFRankList(int type, int page, int limit) {
            this.type = type;
            this.page = page;
            this.limit = limit;
        }
    }

    public static class TL_JFRankList extends TLObject {
        public int rank;
        public int user_id;
        public int points;
        public String json_content;
    }

    public static class TL_JFRankInfo extends TLObject {
        public int my_rank;
        /**
         * Starts as an empty list rather than null, so an answer with no rows loops zero times.
         */
        public List<TL_JFRankList> list = new ArrayList<>();
    }

    /**
     * type selects the history (points or red packets, income or spending), year 0 means all years.
     */
    public static class TL_GetJFHistory extends TLObject {
        public int type;
        public int offset;
        public int limit;
        public int year;

        public TL_GetJFHistory(int type, int offset, int limit, int year) {
            this.type = type;
            this.offset = offset;
            this.limit = limit;
            this.year = year;
        }
    }

    public static class TL_JFHistoryList extends TLObject {
        public String reason;
        public int end_points;
        public int change_points;
        public int created_at;
        public int int1;
        public int int2;
        public int int3;
        public int int4;
    }

    public static class TL_JFHistoryInfo extends TLObject {
        public int counts;
        public long points;
        /**
         * Created empty, like the other lists here, so callers can iterate without a null check.
         */
        public List<TL_JFHistoryList> list = new ArrayList<>();
    }

    /**
     * Both this and TL_GetRedState take eid first and access_hash second; swapping the two longs
     * still compiles.
     */
    public static class TL_GetRedGetedInfo extends TLObject {
        public long eid;
        public long access_hash;

        public TL_GetRedGetedInfo(long eid, long access_hash) {
            this.eid = eid;
            this.access_hash = access_hash;
        }
    }

    public static class TL_RedGetedInfoBean extends TLObject {
        public int user_id;
        public int grab_points;
        public int grab_time;
        public int is_best;
    }

    /**
     * remain_count and remain_points are separate fields; nothing here derives them from
     * grab_list, so they can differ from what the list shows.
     */
    public static class TL_RedGetedInfo extends TLObject {
        public int from_uid;
        public int total_count;
        public int remain_count;
        public int total_points;
        public int remain_points;
        public List<TL_RedGetedInfoBean> grab_list = new ArrayList<>();
    }

    public static class TL_GetRedState extends TLObject {
        public long eid;
        public long access_hash;

        public TL_GetRedState(long eid, long access_hash) {
            this.eid = eid;
            this.access_hash = access_hash;
        }
    }

    public static class TL_ApplyAddFriend extends TLObject {
        public int source;
        public String msg;
        public int user_id;
        public long access_hash;

        public TL_ApplyAddFriend(int source, String msg, int user_id, long access_hash) {
            this.source = source;
            this.msg = msg;
            this.user_id = user_id;
            this.access_hash = access_hash;
        }
    }

    public static class TL_GetApplyList extends TLObject {
        /**
         * Static and final, so it is shared by every request rather than sent as a field of one;
         * page is the only value each request carries.
         */
        public static final int LIMIT = 20;
        public int page;

        public TL_GetApplyList(int page) {
            this.page = page;
        }
    }

    public static class TL_AuditApply extends TLObject {
        public int peer_uid;
        public int action;
        public String msg;

        public TL_AuditApply(int peer_uid, int action, String msg) {
            this.peer_uid = peer_uid;
            this.action = action;
            this.msg = msg;
        }
    }

    public static class TL_GetUser extends TLObject {
        public int uid;
        public long access_hash;

        public TL_GetUser(int uid, long access_hash) {
            this.uid = uid;
            this.access_hash = access_hash;
        }
    }

    /**
     * Has no fields, so the class alone identifies the request.
     */
    public static class TL_GetUserInfo2 extends TLObject {
    }

    public static class TL_SearchUser extends TLObject {
        public String text;
        public int lid;

        public TL_SearchUser(String text, int lid) {
            this.text = text;
            this.lid = lid;
        }
    }

    public static class TL_SetUserGender extends TLObject {
        public int gender;

        public TL_SetUserGender(int gender) {
            this.gender = gender;
        }
    }

    public static class TL_SetUserInfo extends TLObject {
        public String key;
        public String value;

        public TL_SetUserInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Stores String.valueOf(value), so a key with 1 sends the text "1" and the server always
         * receives a string.
         */
        public TL_SetUserInfo(String key, int value) {
            this(key, String.valueOf(value));
        }
    }

    /**
     * As a TLRPC.Update subtype, it can be held wherever an Update is expected.
     */
    public static class TL_UpdateSmallRed extends TLRPC.Update {
        public int mtype;
        public boolean show;
        public int int_param1;
    }

    /**
     * Carries no fields, so its arrival is the whole message.
     */
    public static class TL_UpdateFriends extends TLRPC.Update {
    }

    /**
     * data is kept as a String and left to the receiver to parse.
     */
    public static class TL_UpdateByJson extends TLRPC.Update {
        public int eventId;
        public String data;
    }
}

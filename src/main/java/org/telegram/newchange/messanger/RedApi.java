/*
 * Static helpers for wallet password, points history and red-packet requests, plus the encoding
 * that carries a red packet inside an ordinary text message. Most methods wrap one TLRPCNew
 * request and pass it to HttpUtils.request with the caller's classGuid and listener. sendRp first
 * verifies the pay password through checkPwd, and only then sends the message. create stores the
 * packet JSON in a single text-URL entity, and isRed reads it back from a received message as a
 * RedPacketBean.
 */
package org.telegram.newchange.messanger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Random;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.RedPacketBean;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLRPC;

public class RedApi {
    /**
     * The three password setters share one request class and differ in which slots they fill:
     * setPwd sets only the new password, smsSetPwd adds the code in the second slot, and updatePwd
     * puts the current password third and the new one fourth.
     */
    public static void setPwd(int classGuid, String pwd, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_SetPassword request = new TLRPCNew.TL_SetPassword(2, "", "", pwd, "");
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void smsSetPwd(int classGuid, String code, String pwd, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_SetPassword request = new TLRPCNew.TL_SetPassword(2, code, "", pwd, "");
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void updatePwd(int classGuid, String pwd, String newpwd, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_SetPassword request = new TLRPCNew.TL_SetPassword(2, "", pwd, newpwd, "");
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void checkPwd(int classGuid, String pwd, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_CheckPassword request = new TLRPCNew.TL_CheckPassword(2, pwd, "");
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void getSmsCode(int classGuid, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_SendReSetPasswordWithPhoneCode request = new TLRPCNew.TL_SendReSetPasswordWithPhoneCode(2, "");
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void checkSmsCode(int classGuid, String code, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_CheckReSetPasswordWithPhoneCode request = new TLRPCNew.TL_CheckReSetPasswordWithPhoneCode(2, code, "");
        HttpUtils.request(request, null, classGuid, listener);
    }

    /**
     * The parameters arrive as limit, page, but the request constructor takes page before limit,
     * so keep the swap when editing either signature.
     */
    public static void getJFRankInfo(int classGuid, int type, int limit, int page, HttpUtils.OnHttpResultListener<TLRPCNew.TL_JFRankInfo> listener) {
        TLRPCNew.TL_GetJFRankList request = new TLRPCNew.TL_GetJFRankList(type, page, limit);
        HttpUtils.request(request, null, classGuid, listener);
    }

    /**
     * Shares its request class with getRedHistory and differs only by passing 0 in the year slot.
     */
    public static void getJFHistory(int classGuid, int type, int limit, int offset, HttpUtils.OnHttpResultListener<TLRPCNew.TL_JFHistoryInfo> listener) {
        TLRPCNew.TL_GetJFHistory request = new TLRPCNew.TL_GetJFHistory(type, offset, limit, 0);
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void getRedHistory(int classGuid, int type, int limit, int offset, int year, HttpUtils.OnHttpResultListener<TLRPCNew.TL_JFHistoryInfo> listener) {
        TLRPCNew.TL_GetJFHistory request = new TLRPCNew.TL_GetJFHistory(type, offset, limit, year);
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void getRedDetail(int classGuid, long eid, long accessHash, HttpUtils.OnHttpResultListener<TLRPCNew.TL_RedGetedInfo> listener) {
        TLRPCNew.TL_GetRedGetedInfo request = new TLRPCNew.TL_GetRedGetedInfo(eid, accessHash);
        HttpUtils.request(request, null, classGuid, listener);
    }

    public static void checkRedState(int classGuid, long eid, long accessHash, HttpUtils.OnHttpResultListener listener) {
        TLRPCNew.TL_GetRedState request = new TLRPCNew.TL_GetRedState(eid, accessHash);
        HttpUtils.request(request, null, classGuid, listener);
    }

    /**
     * total is moneyPools times 100, e.g. 5 gives 500. random_id is a fresh random long placed in
     * the JSON, and the message goes out through the default AccountInstance.
     */
    public static void sendRp(long peer, int tid, int count, int moneyPools, String pwd, String des, SendMessageListener sendMessageListener) {
        Random random = new Random();
        long random_id = random.nextLong();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", tid);
        jsonObject.put("total", moneyPools * 100);
        jsonObject.put("random_id", random_id);
        jsonObject.put("count", count);
        jsonObject.put("msg", des);
        String caption = "[red packet] You have received a red packet. Please check it on the new version";
        // The pay password is checked in a request of its own and stays out of the message, which
        // every member of the chat receives.
        checkPwd(0, pwd, new HttpUtils.OnHttpResultListener() {
            @Override
            public void onSuccess(int classGuid, Object o, int state) {
                if (state == 0) {
                    AccountInstance.getInstance().getSendMessagesHelper().sendMessage(caption, peer, null, null, true, create(0, caption, JSON.toJSONString(jsonObject)), null, null, sendMessageListener);
                } else {
                    // A non-zero state becomes a failure: 1 maps to NO_SET_WALLET_PWD and any
                    // other value to WALLET_ERROR_PWD, with the state kept as the error code.
                    onFailure(classGuid, state == 1 ? "NO_SET_WALLET_PWD" : "WALLET_ERROR_PWD", state);
                }
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
                // Network and password failures both reach the caller as a TL_error, with null as
                // the first argument.
                TLRPC.TL_error error = new TLRPC.TL_error();
                error.code = code;
                error.text = text;
                sendMessageListener.onResult(null, error);
            }
        });
    }

    /**
     * Runs no password check. The caption names the default account's current user, and the JSON
     * identifies the packet by eid and access_hash.
     */
    public static void openRp(long peer, long eid, long accessHash, SendMessageListener sendMessageListener) {
        String caption = String.format("[red packet] %s got a red packet", UserObject.getUserName(AccountInstance.getInstance().getMessagesController().getUser(AccountInstance.getInstance().getUserConfig().getClientUserId())));
        Random random = new Random();
        long random_id = random.nextLong();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eid", eid);
        jsonObject.put("access_hash", accessHash);
        jsonObject.put("random_id", random_id);
        AccountInstance.getInstance().getSendMessagesHelper().sendMessage(caption, peer, null, null, true, create(1, caption, JSON.toJSONString(jsonObject)), null, null, sendMessageListener);
    }

    /**
     * The entity starts right after the caption, so a 30-character caption gives offset 30. length
     * holds the type rather than a span, 0 for a sent packet and 1 for an opened one, and url
     * holds the JSON.
     */
    private static ArrayList<TLRPC.MessageEntity> create(int type, String caption, String json) {
        ArrayList<TLRPC.MessageEntity> entities = new ArrayList<>();
        TLRPC.MessageEntity entity = new TLRPC.TL_messageEntityTextUrl();
        entity.offset = caption.length();
        entity.length = type;
        entity.url = json;
        entities.add(entity);
        return entities;
    }

    /**
     * Only the first entity is examined. It must be a text-URL entity with length 0 or 1 whose url
     * is valid JSON; otherwise the method returns null. The url is parsed twice, once as a
     * non-null check and once into RedPacketBean.
     */
    public static RedPacketBean isRed(TLRPC.Message message) {
        if (null != message && null != message.entities
                && message.entities.size() > 0
                && message.entities.get(0) instanceof TLRPC.TL_messageEntityTextUrl
                && (message.entities.get(0).length == 0 || message.entities.get(0).length == 1)
                && HttpUtils.isJSONValid(message.entities.get(0).url)
                && null != JSON.parseObject(message.entities.get(0).url)
        ) {
            return JSON.parseObject(message.entities.get(0).url, RedPacketBean.class);
        }
        return null;
    }
}

/*
 * Sends three custom API calls about group verification. Each call packs its parameters into a
 * JSON object, wraps them in a TL_NewApiObject with a numeric request code, and sends the result
 * through HttpUtils. Only the list query returns data to the caller, through OnResultListener. The
 * setting call refreshes the current user on success, and the action call ignores its outcome.
 */
package org.telegram.newchange.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AccountInstance;
import org.telegram.newchange.bean.GroupVerifyBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;

/**
 * 其他新功能请求集合
 */
public class OtherRequest {

    /**
     * These codes are the request type sent with each TL_NewApiObject.
     */
    public static int SET_GROUP_VERIFY = 2106;//设置群验证
    public static int GET_GROUP_VERIFY_LIST = 2107;//获取群验证列表
    public static int GROUP_VERIFY_DO = 2108;//群验证操作

    //设置群验证
    public static void setGroupNeedPass(boolean isNeedPass) {
        JSONObject object = new JSONObject();
        // The boolean is sent as 1 or 0.
        object.put("chat_need_verify", isNeedPass ? 1 : 0);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(SET_GROUP_VERIFY, object), String.class, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int classGuid, String result, int intResult) {
                // Reloads the current user's full info once the server accepts the new setting.
                AccountInstance.getInstance().getMessagesController().loadFullUser(AccountInstance.getInstance().getUserConfig().getCurrentUser(), 0, true);
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {

            }
        });
    }

    //获取群验证列表
    public static void getGroupVerifyList(int limit, int offset, int classGuid, OnResultListener onResultListener) {
        JSONObject object = new JSONObject();
        object.put("limit", limit);
        object.put("offset", offset);
        // This overload also passes classGuid along with the request.
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(GET_GROUP_VERIFY_LIST, object), String.class,classGuid, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int classGuid, String result, int intResult) {
                JSONObject obj = JSON.parseObject(result);
                // A missing response object or an empty "data" field becomes "[]", so the listener
                // receives an empty list rather than a parse of nothing.
                String data = obj != null ? obj.getString("data") : "";
                if (TextUtils.isEmpty(data)) data = "[]";
                if (onResultListener != null) {
                    onResultListener.onFinish(JSON.parseArray(data, GroupVerifyBean.class));
                }
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
                if (onResultListener != null) {
                    // A failure also yields an empty list, so the listener cannot tell a failed
                    // request from an empty one.
                    onResultListener.onFinish(new ArrayList<>());
                }
            }
        });
    }

    //群验证操作
    public static void groupVerifyDo(long chat_id, int user_id, int state) {
        JSONObject object = new JSONObject();
        object.put("chat_id", chat_id);
        object.put("user_id", user_id);
        object.put("state", state);
        // Both outcomes are ignored, so the caller gets no signal whether the action succeeded.
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(GROUP_VERIFY_DO, object), String.class, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int classGuid, String result, int intResult) {

            }

            @Override
            public void onFailure(int classGuid, String text, int code) {

            }
        });
    }


    /**
     * Receives the parsed list of pending verification entries.
     */
    public interface OnResultListener{
        void onFinish(List<GroupVerifyBean> list);
    }
}

/*
 * Static wrappers for the VIP HTTP commands, plus helpers that recognise VIP-required server
 * errors. Each request method builds a TL_NewApiObject from a command number and, where needed, a
 * JSON body. It then passes that object to HttpUtils.request along with the class the reply is
 * parsed into, and the result arrives through the caller's listener. The error helpers let callers
 * test a TL_error for the NEED_IS_VIP: marker and strip it off.
 */
package org.telegram.newchange.ui.vip;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import org.telegram.messenger.Utilities;
import org.telegram.newchange.bean.vip.MyVipInfo;
import org.telegram.newchange.bean.vip.VipInfoBean;
import org.telegram.newchange.bean.vip.VipLevelBean;
import org.telegram.newchange.bean.vip.VipLevelPriceBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLRPC;

public class VipApi {


    /**
     * Returns false for a null error or empty text; otherwise it defers to the string check.
     */
    public static boolean isNeedVip(TLRPC.TL_error error) {
        if (error == null || TextUtils.isEmpty(error.text)) return false;
        return isNeedVip(error.text);
    }

    /**
     * The marker may appear anywhere in the text, not only as a prefix, so "ERR NEED_IS_VIP:gold"
     * also counts.
     */
    public static boolean isNeedVip(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        return text.contains("NEED_IS_VIP:");
    }

    /**
     * Removes every occurrence of the marker and returns what is left, so "NEED_IS_VIP:gold" gives
     * "gold". Text without the marker comes back unchanged, and a null error or empty text gives
     * null.
     */
    public static String getNeedVipStr(TLRPC.TL_error error) {
        if (error == null || TextUtils.isEmpty(error.text)) return null;
        return error.text.replaceAll("NEED_IS_VIP:", "");
    }

    public static void getVipLevel(HttpUtils.OnHttpResultListener<VipLevelBean> listener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3101), VipLevelBean.class, listener);
    }

    /**
     * The level code goes into the body under the key level_code.
     */
    public static void getVipLevelPrice(String level_code, HttpUtils.OnHttpResultListener<VipLevelPriceBean> listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("level_code", level_code);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3102, jsonObject), VipLevelPriceBean.class, listener);
    }

    public static void getVipInfo(HttpUtils.OnHttpResultListener<VipInfoBean> listener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3103), VipInfoBean.class, listener);
    }


    /**
     * The reply is parsed as a plain String, not as a bean.
     */
    public static void createVipOrder(int id, HttpUtils.OnHttpResultListener<String> listener) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3104, jsonObject), String.class, listener);
    }

    public static void payVipOrder(String orderId, String pay_password, HttpUtils.OnHttpResultListener<String> listener) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", orderId);
        // The payment password is sent as its MD5 digest from Utilities.MD5, not as typed.
        jsonObject.put("password", Utilities.MD5(pay_password));
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3105, jsonObject), String.class, listener);
    }

    public static void getMyVip(HttpUtils.OnHttpResultListener<MyVipInfo> listener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3106), MyVipInfo.class, listener);

    }

}

/*
 * Wraps ConnectionsManager.sendRequest in one callback shape. The shorter overloads fill in
 * defaults (UserConfig.selectedAccount, classGuid 0, flags 0) and all end in the six-argument
 * request. Replies reach the listener on the UI thread, and a JSON reply is parsed into the
 * requested class with fastjson. isJSONValid is a separate check on whether text parses as a JSON
 * object or array.
 */
package org.telegram.newchange.messanger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class HttpUtils {

    /**
     * intResult carries the state of an integer reply and is 0 otherwise. t is null for integer
     * replies.
     */
    public interface OnHttpResultListener<T> {
        void onSuccess(int classGuid, T t, int intResult);

        void onFailure(int classGuid, String text, int code);
    }

    public static <T> int request(TLObject req, Class<T> clazz, OnHttpResultListener<T> onHttpResultListener) {
        return request(UserConfig.selectedAccount, req, clazz, onHttpResultListener);
    }

    public static <T> int request(int currentAccount, TLObject req, Class<T> clazz, OnHttpResultListener<T> onHttpResultListener) {
        return request(currentAccount, req, clazz, 0, onHttpResultListener);
    }

    public static <T> int request(TLObject req, Class<T> clazz, int classGuid, OnHttpResultListener<T> onHttpResultListener) {
        return request(UserConfig.selectedAccount, req, clazz, classGuid, onHttpResultListener);
    }

    public static <T> int request(int currentAccount, TLObject req, Class<T> clazz, int classGuid, OnHttpResultListener<T> onHttpResultListener) {
        return request(currentAccount, req, clazz, classGuid, onHttpResultListener, 0);
    }

    public static <T> int request(int currentAccount, TLObject req, Class<T> clazz, final int classGuid, final OnHttpResultListener<T> onHttpResultListener, int flags) {
        int reqId = AccountInstance.getInstance(currentAccount).getConnectionsManager().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(final TLObject response, final TLRPC.TL_error error) {
                // Listener calls run on the UI thread. With a null listener the reply is dropped.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            if (onHttpResultListener != null) {
                                onHttpResultListener.onFailure(classGuid, error.text, error.code);
                            }
                        } else {
                            if (onHttpResultListener != null) {
                                if (response instanceof TLRPCNew.TL_Json) {
                                    TLRPCNew.TL_Json json = (TLRPCNew.TL_Json) response;
                                    if (json == null) {
                                        json = new TLRPCNew.TL_Json();
                                    }
                                    // A TL_Json reply is parsed from its json text into clazz.
                                    onHttpResultListener.onSuccess(classGuid, JSON.parseObject(json.json, clazz), 0);
                                } else if (response instanceof TLRPCNew.TL_IntResult) {
                                    TLRPCNew.TL_IntResult result = (TLRPCNew.TL_IntResult) response;
                                    // An integer reply gives a null t and passes its state as
                                    // intResult.
                                    onHttpResultListener.onSuccess(classGuid, null, result.state);
                                } else {
                                    // Any other reply is cast to T without a check, so a type
                                    // mismatch only surfaces where the listener uses the value.
                                    onHttpResultListener.onSuccess(classGuid, (T) response, 0);
                                }
                            }
                        }
                    }
                });
            }
        }, flags);
        // Registers the request id under classGuid in the same account's connections manager, then
        // returns the id to the caller.
        AccountInstance.getInstance(currentAccount).getConnectionsManager().bindRequestToGuid(reqId, classGuid);
        return reqId;
    }

    public static boolean isJSONValid(String jsonInString) {
        // Null or empty text is invalid.
        if (TextUtils.isEmpty(jsonInString)) return false;
        try {
            JSON.parseObject(jsonInString);
        } catch (JSONException ex) {
            // Text that fails as an object with a JSONException is tried as an array, and the
            // method returns true when either parse succeeds. Only JSONException is caught.
            try {
                JSON.parseArray(jsonInString);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}

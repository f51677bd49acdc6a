package org.telegram.tgnet;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.ui.vip.VipApi;
import org.telegram.newchange.utils.EventBusUtils;

import server.Server;

/**
 * Host stand-in: sends a copy of each request to the in-process server replacement and answers on the UI
 * thread with a copy of its answer, after the caller's current work, as a network answer would arrive.
 * A NEED_IS_VIP refusal also posts event 1008.
 */
public class ConnectionsManager {
    public static final int RequestFlagEnableUnauthorized = 1;
    public static final int RequestFlagFailOnServerErrors = 2;
    public static final int RequestFlagWithoutLogin = 8;
    public static final int RequestFlagTryDifferentDc = 16;

    public static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static int lastClassGuid = 1;
    private static int lastRequestToken = 1;
    private static String configIp;
    private final int currentAccount;
    private final HashSet<Integer> cancelled = new HashSet<>();
    private final SparseArray<ArrayList<Integer>> requestsByGuid = new SparseArray<>();

    public static synchronized ConnectionsManager getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ConnectionsManager(num);
        }
        return Instance[num];
    }

    public ConnectionsManager(int instance) {
        currentAccount = instance;
    }

    public static int generateClassGuid() {
        return lastClassGuid++;
    }

    /** The address set on the debug screen; the server replacement runs in process, so it is only kept. */
    public static void setConfigIp(int account, String ip) {
        configIp = ip;
    }

    public static String getConfigIp() {
        return configIp;
    }

    /**
     * The device clock is used here, while Telegram corrects the time by its measured difference
     * from the server's clock.
     */
    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public int sendRequest(TLObject object, RequestDelegate completionBlock) {
        return sendRequest(object, completionBlock, 0);
    }

    /**
     * flags are ignored, and the callback runs on the UI thread, while Telegram calls it on its
     * connection thread.
     */
    public int sendRequest(TLObject object, RequestDelegate completionBlock, int flags) {
        int token = lastRequestToken++;
        TLObject request = Server.copy(object);
        AndroidUtilities.runOnUIThread(() -> {
            if (cancelled.remove(token)) {
                return;
            }
            TLObject response = Server.copy(Server.get().handle(currentAccount, request));
            if (response instanceof TLRPC.TL_error && VipApi.isNeedVip((TLRPC.TL_error) response)) {
                EventBusUtils.post(new CommonEventBean(CommonEventBean.NEED_IS_VIP, VipApi.getNeedVipStr((TLRPC.TL_error) response), object));
            }
            if (completionBlock != null) {
                if (response instanceof TLRPC.TL_error) {
                    completionBlock.run(null, (TLRPC.TL_error) response);
                } else {
                    completionBlock.run(response, null);
                }
            }
        });
        return token;
    }

    /**
     * notifyServer is ignored: the token is only marked, so an answer still queued is dropped and
     * the request is never handled.
     */
    public void cancelRequest(int token, boolean notifyServer) {
        cancelled.add(token);
    }

    public void bindRequestToGuid(int requestToken, int guid) {
        if (guid == 0) {
            return;
        }
        ArrayList<Integer> list = requestsByGuid.get(guid);
        if (list == null) {
            requestsByGuid.put(guid, list = new ArrayList<>());
        }
        list.add(requestToken);
    }

    public void cancelRequestsForGuid(int guid) {
        ArrayList<Integer> list = requestsByGuid.get(guid);
        if (list != null) {
            cancelled.addAll(list);
            requestsByGuid.remove(guid);
        }
    }
}

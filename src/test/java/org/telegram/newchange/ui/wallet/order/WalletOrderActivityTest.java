/*
 * Builds wallet movements by sending signed requests to the server for two users. It then checks
 * the bills page's income and expense lists, and that each kind of row opens its detail page. A
 * helper signs each request and sends it as a given user, so the setup needs no screens.
 */
package org.telegram.newchange.ui.wallet.order;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.WalletActivity;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.order.detail.WalletCommonOrderDetailActivity;
import org.telegram.newchange.ui.wallet.order.detail.WalletOrderDetailActivity;
import org.telegram.newchange.ui.wallet.red.tr.WalletTransferDetailActivity;

import server.Server;

@Config(qualifiers = "h900dp")
public class WalletOrderActivityTest extends AppTest {

    /** A signed wallet request from the given user's device, with pay password 135790; returns its data. */
    private static JSONObject call(int uid, int code, Object... kv) {
        // Copied into a HashMap since Map.of is fixed. The kv pairs added next override these
        // defaults, and an odd kv length throws ArrayIndexOutOfBoundsException.
        Map<String, Object> params = new HashMap<>(Map.of("password", Utilities.MD5("135790"), "order_time", 1));
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        // The sign is computed over every other parameter and added last, so it does not cover
        // itself.
        params.put("sign", WalletApi.getSign(params));
        TLRPCNew.TL_Json res = (TLRPCNew.TL_Json) Server.get().handleAs(uid, new TLRPCNew.TL_NewApiObject(code, new JSONObject(params)));
        // The reply's json text is parsed and its "data" object returned. The callers read
        // order_id or address from it.
        return JSON.parseObject(res.json).getJSONObject("data");
    }

    private static void withdraw(int uid, String address, double amount) {
        // The 3317 reply gives the order_id that the 3318 request and the three 3311 requests then
        // take.
        String id = call(uid, 3317, "amount", amount, "currency", "USDT", "network", "TRON", "address", address).getString("order_id");
        call(uid, 3318, "order_id", id);
        for (int i = 0; i < 3; i++) {
            call(uid, 3311, "order_id", id);
        }
    }

    @Test
    public void listsEveryMovementAndOpensItsDetail() {
        Server.get().wallet.payPwd.put(1001, Utilities.MD5("135790"));
        Server.get().wallet.payPwd.put(1002, Utilities.MD5("135790"));
        // 1002 sends 50 USDT to the TRON address that the 3308 request gives 1001. It arrives as
        // 1001's deposit, listed as +49.
        withdraw(1002, call(1001, 3308, "network", "TRON").getJSONObject("address").getString("address"), 50);
        // A withdrawal to a non-TRON address fails. The 20 shows as -20 in expense and as a
        // Withdraw +20 in income, never as -20 in income.
        withdraw(1001, "bad-address", 20);
        // A transfer of 5 USDT to 1002, listed as -5.
        call(1001, 3319, "peer_id", 1002, "peer_type", 2, "totalAmount", 5.0, "totalCount", 1, "redPacketType", 3, "blessing", "", "currency", "USDT");
        // The order_id from 3104 is passed to 3105. The bills then list a Silver VIP purchase of
        // -10.
        call(1001, 3105, "order_id", call(1001, 3104, "id", 1).getString("order_id"));

        openWallet();
        ((WalletActivity) top()).getActionBar().createMenu().getItem(1).getSubItem(11).performClick();
        idle(1000);
        WalletOrderActivity bills = top();
        // fragmentList holds the income list first and the expense list second.
        List<String> income = texts(bills.fragmentList.get(0).getView()), outlay = texts(bills.fragmentList.get(1).getView());
        assertTrue(income.toString(), income.containsAll(List.of("Deposit", "+49USDT", "Withdraw", "+20USDT")) && !income.contains("-20USDT"));
        assertTrue(outlay.toString(), outlay.containsAll(List.of("-20USDT", "Transfer", "-5USDT", "VIP Silver VIP", "-10USDT")));

        tap("+49USDT");
        assertTrue(top() instanceof WalletOrderDetailActivity);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Succeeded", "+49.00")));
        top().finishFragment();
        // Switches to the expense tab before its rows are tapped.
        tap("Expense");
        tap("-20USDT");
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Failed", "Not a TRON address", "-20.00")));
        top().finishFragment();
        tap("VIP Silver");
        assertTrue(top() instanceof WalletCommonOrderDetailActivity);
        top().finishFragment();
        tap("Transfer");
        assertTrue(top() instanceof WalletTransferDetailActivity);
    }
}

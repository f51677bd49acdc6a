/*
 * Tests opening red packets from a chat against the fake server's grab rules. The static send and
 * grab helpers, also used by RedHistoryActivityTest, post API objects 3319 and 3320 to the server
 * as another account. The tests cover opening a packet once into RedDetailActivity, the grab error
 * codes, expiry, and releasing the spin animator when the popup closes.
 */
package org.telegram.newchange.ui.wallet.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.red.detail.RedDetailActivity;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import server.RedPacketServer;
import server.Server;

public class RpOpenViewTest extends AppTest {

    /** Sends a red packet (type 1/2) or transfer (3) in USDT as the user's own device would; returns its id. */
    public static String send(int from, long peer, int peerType, double amount, int count, int type, String blessing) {
        Server.get().wallet.payPwd.put(from, Utilities.MD5("1"));
        // The stored and the sent passwords are the same MD5, so payment passes. The HashMap copy
        // is needed because Map.of is immutable and sign is put later.
        Map<String, Object> map = new HashMap<>(Map.of("peer_id", peer, "peer_type", peerType, "totalAmount", amount, "totalCount", count,
                "redPacketType", type, "blessing", blessing, "currency", "USDT", "password", Utilities.MD5("1")));
        // sign is added only after getSign has read every other entry.
        map.put("sign", WalletApi.getSign(map));
        TLRPCNew.TL_Json res = (TLRPCNew.TL_Json) Server.get().handleAs(from, new TLRPCNew.TL_NewApiObject(3319, new JSONObject(map)));
        idle();
        return JSON.parseObject(res.json).getJSONObject("data").getString("id");
    }

    /** Grabs as the user's own device would; returns the error text, or null. */
    public static String grab(int uid, String id) {
        TLObject res = Server.get().handleAs(uid, new TLRPCNew.TL_NewApiObject(3320, new JSONObject(Map.of("packet_id", id, "command", "", "device_id", "d" + uid))));
        idle();
        // A refused grab comes back as TL_error, whose text is the code the tests compare, such as
        // RED_IS_GRABED.
        return res instanceof TLRPC.TL_error ? ((TLRPC.TL_error) res).text : null;
    }

    public static String available(int uid) {
        return Server.get().wallet.available(uid, "USDT").toPlainString();
    }

    @Test
    public void opensAGroupPacketOnceAndListsWhoGotHowMuch() {
        String id = send(1002, 2001, 4, 10, 2, 1, "Lunch money");
        assertTrue(screenTexts().toString(), screenTexts().contains("Weekend hikers\n[Red Packet] Lunch money"));
        tap("Weekend hikers");
        tap("Lunch money");
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_open).performClick();
        idle(1000);
        assertTrue(top() instanceof RedDetailActivity);
        // 1001's share of the random split is read back as its balance above 1000, so the check
        // holds for any split of the 10.
        String got = Server.get().wallet.available(1001, "USDT").subtract(new BigDecimal(1000)).toPlainString();
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Bob Lee", got, "Alice Smith", got + "USDT")));
        assertTrue(screenTexts().toString(), screenTexts().stream().anyMatch(t -> t.startsWith("2 red packets, total 10.00 USDT,Remaining 1/2,")));

        // With 1001's share taken, 1003 gets the last of the two. Then 1001 grabbing again gives
        // RED_IS_GRABED, and 1002 gives RED_IS_COMPLETED as none are left.
        assertNull(grab(1003, id));
        assertEquals("RED_IS_GRABED", grab(1001, id));
        assertEquals("RED_IS_COMPLETED", grab(1002, id));
        String late = send(1002, 2001, 4, 1, 1, 2, "Late");
        // Setting the server clock past EXPIRY makes the new, untaken packet expired, so its grab
        // answers RED_IS_OUT.
        RedPacketServer.current.clock = RedPacketServer.EXPIRY + 1;
        assertEquals("RED_IS_OUT", grab(1003, late));
        assertEquals("190.00", available(1002));

        top().finishFragment();
        idle();
        assertTrue(screenTexts().toString(), screenTexts().contains("This red packet has been opened"));
    }

    @Test
    public void theSpinStopsWhenThePopupOfAFailedGrabIsClosed() {
        String id = send(1002, 2001, 4, 1, 1, 1, "Only one");
        tap("Weekend hikers");
        tap("Only one");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // 1003 takes the only share before the popup is tapped, so 1001's open fails and the popup
        // stays, showing the all-taken text with the animator still set.
        assertNull(grab(1003, id));
        popup.getContentView().findViewById(R.id.iv_open).performClick();
        idle();
        assertTrue(texts(popup.getContentView()).toString(), texts(popup.getContentView()).contains("All red packets have been taken"));
        RpOpenView view = (RpOpenView) popup.getContentView();
        assertNotNull(view.rotateAnimator);
        // The back key dismisses the popup: the spin is cancelled and let go.
        popup.dismiss();
        assertNull(view.rotateAnimator);
    }
}

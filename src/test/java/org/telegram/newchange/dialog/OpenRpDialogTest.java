/*
 * Tests red packets end to end against the in-process server. The static helpers act as another
 * account through Server.handleAs: they send packet messages, read back the packet JSON the server
 * stored and fetch an account's points. Each test then drives the chat UI as the signed-in
 * account. The three cases are: a packet is opened and credited once; a non-member's open and send
 * in a group are refused; and a packet goes out only with the right pay password. Points are
 * asserted before and after each step, so a double credit or a stray debit shows up as a wrong
 * total.
 */
package org.telegram.newchange.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.bean.RedPacketStatus;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.messanger.SendMessageListener;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.RedPacketDetailsActivity;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class OpenRpDialogTest extends AppTest {

    /** Sends a packet message as another device would (entity length 0 sends, 1 opens); returns the server's answer. */
    public static TLObject sendPacket(int from, long peer, int length, String json) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = peer;
        req.message = "[red packet]";
        // The packet JSON travels in the url of a text-url entity; packet reads it back from that
        // same field.
        req.entities.add(new TLRPC.TL_messageEntityTextUrl());
        req.entities.get(0).length = length;
        req.entities.get(0).url = json;
        TLObject res = Server.get().handleAs(from, req);
        // Runs the main looper so the app has handled what the server pushed before the caller
        // looks at the screen.
        idle();
        return res;
    }

    /** Sends a packet message as sendPacket does; returns the packet JSON stored. */
    public static JSONObject packet(int from, long peer, int length, String json) {
        sendPacket(from, peer, length, json);
        // Takes the sender's newest server message, so the JSON returned is the server's stored
        // form, with fields such as eid and access_hash that the caller's JSON lacked.
        List<TLRPC.Message> sent = Server.get().messages.get(from);
        return JSON.parseObject(sent.get(sent.size() - 1).entities.get(0).url);
    }

    public static int points(int userId) {
        // Asks the server for the user's info as that user and reads the pts field of the JSON
        // answer.
        return JSON.parseObject(((TLRPCNew.TL_Json) Server.get().handleAs(userId, new TLRPCNew.TL_GetUserInfo2())).json).getIntValue("pts");
    }

    @Test
    public void opensAPacketFromTheChatAndIsCreditedOnce() {
        // A single-share packet of 1000 in total, sent by account 1002 to the signed-in account
        // 1001.
        JSONObject p = packet(1002, 1001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Happy new year\"}");
        tap("Bob Lee");
        // Each test is a fresh start with a new app data folder: the packet of the same id opened in the other test is not taken here.
        assertFalse(screenTexts().toString(), screenTexts().contains("Opened"));
        tap("Happy new year");
        // Clicking the dialog's fl_open view is what opens the packet.
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        assertTrue(top() instanceof RedPacketDetailsActivity);
        // The one taker gets the whole 1000, shown as 10.00. The opener ends at 51000 and the
        // sender at 79000.
        assertTrue(screenTexts().contains("10.00"));
        assertEquals(51000, points(1001));
        assertEquals(79000, points(1002));
        // The app records status 1 for the packet's eid once it is opened.
        assertEquals(1, RedPacketStatus.getRedStatus(p.getString("eid")));

        top().finishFragment();
        idle();
        // Back in the chat the bubble reads Opened. Tapping it again goes straight to the details,
        // and 1001 stays at 51000, so a second tap credits nothing.
        assertTrue(screenTexts().toString(), screenTexts().contains("Opened"));
        tap("Happy new year");
        assertTrue(top() instanceof RedPacketDetailsActivity);
        assertEquals(51000, points(1001));
    }

    @Test
    public void anOutsidersRefusedPacketMovesNoPoints() {
        // Sent to peer -2001, the Weekend hikers group that account 1004 is not in.
        JSONObject p = packet(1002, -2001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Trail snacks\"}");
        // Dave is not in "Weekend hikers": his device's open and send of a packet there are refused.
        String open = "{\"eid\":" + p.get("eid") + ",\"access_hash\":" + p.get("access_hash") + "}";
        // The open request reuses the stored eid and access_hash, so it names a real packet and is
        // still refused.
        assertEquals("CHAT_WRITE_FORBIDDEN", ((TLRPC.TL_error) sendPacket(1004, -2001, 1, open)).text);
        assertEquals("CHAT_WRITE_FORBIDDEN", ((TLRPC.TL_error) sendPacket(1004, -2001, 0, "{\"type\":0,\"total\":500,\"count\":1,\"msg\":\"Hi\"}")).text);
        // Neither refused request changes 1004's points.
        assertEquals(120000, points(1004));

        tap("Weekend hikers");
        assertFalse(screenTexts().toString(), screenTexts().contains("Opened"));
        tap("Trail snacks");
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        // A member can still open the same packet and gets all of it, raising 1001 to 51000.
        assertTrue(screenTexts().toString(), screenTexts().contains("10.00"));
        assertEquals(51000, points(1001));
    }

    @Test
    public void aPacketGoesOutOnlyWithTheRightPayPasswordAndWithoutIt() {
        // Stores an MD5 hash of 123456 as account 1001's pay password.
        Server.get().wallet.payPwd.put(1001, Utilities.MD5("123456"));
        List<String> results = new ArrayList<>();
        // Records each outcome in order, as sent or as the error's text.
        SendMessageListener listener = (response, error) -> results.add(error == null ? "sent" : error.text);
        RedApi.sendRp(1002, 0, 1, 5, "654321", "Wrong", listener);
        idle();
        assertEquals(List.of("WALLET_ERROR_PWD"), results);
        // The failed send leaves 1001's points untouched.
        assertEquals(50000, points(1001));

        RedApi.sendRp(1002, 0, 1, 5, "123456", "Coffee", listener);
        idle();
        assertEquals(List.of("WALLET_ERROR_PWD", "sent"), results);
        // The right password sends the packet and takes 500 points: 50000 becomes 49500.
        assertEquals(49500, points(1001));
        List<TLRPC.Message> sent = Server.get().messages.get(1001);
        // The stored packet JSON must not contain the plain password.
        assertFalse(sent.get(sent.size() - 1).entities.get(0).url.contains("123456"));
        tap("Bob Lee");
        assertTrue(screenTexts().toString(), screenTexts().contains("Coffee"));
    }
}

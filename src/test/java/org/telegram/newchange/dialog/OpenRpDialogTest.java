package org.telegram.newchange.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.bean.RedPacketStatus;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.RedPacketDetailsActivity;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class OpenRpDialogTest extends AppTest {

    /** Sends a packet message as another device would (entity length 0 sends, 1 opens); returns the packet JSON stored. */
    public static JSONObject packet(int from, long peer, int length, String json) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = peer;
        req.message = "[red packet]";
        req.entities.add(new TLRPC.TL_messageEntityTextUrl());
        req.entities.get(0).length = length;
        req.entities.get(0).url = json;
        Server.get().handleAs(from, req);
        idle();
        List<TLRPC.Message> sent = Server.get().messages.get(from);
        return JSON.parseObject(sent.get(sent.size() - 1).entities.get(0).url);
    }

    public static int points(int userId) {
        return JSON.parseObject(((TLRPCNew.TL_Json) Server.get().handleAs(userId, new TLRPCNew.TL_GetUserInfo2())).json).getIntValue("pts");
    }

    @Test
    public void opensAPacketFromTheChatAndIsCreditedOnce() {
        JSONObject p = packet(1002, 1001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Happy new year\"}");
        tap("Bob Lee");
        tap("Happy new year");
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        assertTrue(top() instanceof RedPacketDetailsActivity);
        assertTrue(screenTexts().contains("10.00"));
        assertEquals(51000, points(1001));
        assertEquals(79000, points(1002));
        assertEquals(1, RedPacketStatus.getRedStatus(p.getString("eid")));

        top().finishFragment();
        idle();
        assertTrue(screenTexts().toString(), screenTexts().contains("Opened"));
        tap("Happy new year");
        assertTrue(top() instanceof RedPacketDetailsActivity);
        assertEquals(51000, points(1001));
    }
}

/*
 * Checks a packet of type 0 sent by 1002. The chat list names it by its msg. Inside the chat, the
 * packet's URL, read from its first entity, is not shown, while a plain link from an earlier text
 * message is.
 */
package org.telegram.newchange.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.dialog.OpenRpDialogTest;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class CustomMsgUtilsTest extends AppTest {

    @Test
    public void pointsPacketIsNamedInTheListAndHasNoLinkPreview() {
        Server.get().sendText(1002, 1001, "Photos: https://example.com/hike");
        OpenRpDialogTest.packet(1002, 1001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Happy new year\"}");
        List<TLRPC.Message> messages = Server.get().messages.get(1001);
        String packet = messages.get(messages.size() - 1).entities.get(0).url;
        assertTrue(screenTexts().toString(), screenTexts().contains("Bob Lee\n[Red Packet] Happy new year"));
        tap("Bob Lee");
        assertTrue(screenTexts().toString(), screenTexts().contains("https://example.com/hike"));
        assertFalse(screenTexts().contains(packet));
    }
}

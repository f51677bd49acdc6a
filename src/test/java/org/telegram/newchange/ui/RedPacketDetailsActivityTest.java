/*
 * Has user 1002 send a two-share lucky packet to group -2001 and user 1003 claim one share, then
 * opens the packet as user 1001. The details page is checked for the sender, the message, the
 * user's own share, the opened count and total, the other claimer and exactly one best-luck mark.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import im.app.utils.utils.DoubleCompare;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.dialog.OpenRpDialogTest;

public class RedPacketDetailsActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h800dp")
    public void showsSenderMyShareClaimedAndTheBestLuck() {
        JSONObject p = OpenRpDialogTest.packet(1002, -2001, 0, "{\"type\":1,\"total\":900,\"count\":2,\"msg\":\"For the hike\"}");
        // The claim refers to the packet by the eid and access_hash returned when it was sent.
        OpenRpDialogTest.packet(1003, -2001, 1, "{\"eid\":" + p.get("eid") + ",\"access_hash\":" + p.get("access_hash") + "}");
        tap("Weekend hikers");
        tap("For the hike");
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        List<String> texts = screenTexts();
        assertTrue(texts.toString(), texts.contains("Red packet from Bob Lee"));
        assertTrue(texts.contains("For the hike"));
        assertTrue(texts.contains(DoubleCompare.getPoint2q100(OpenRpDialogTest.points(1001) - 50000)));
        // The total of 900 is shown in hundredths as 9.00.
        assertTrue(texts.contains("Opened 2/2, points 9.00/9.00"));
        assertTrue(texts.contains("Carol Wu"));
        assertEquals(1, texts.stream().filter("Best luck"::equals).count());
    }
}

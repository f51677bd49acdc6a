/*
 * Checks the red-packet history page: the count and amount of received packets per year, an empty
 * previous year, and the sent tab. The second test fills a year with 31 received packets, switches
 * years away and back, and scrolls so that later pages load until the adapter holds all of them.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.dialog.OpenRpDialogTest;

public class RedPacketRecordActivityTest extends AppTest {

    @Test
    public void listsReceivedAndSentPacketsOfAYear() {
        OpenRpDialogTest.packet(1001, -2001, 0, "{\"type\":1,\"total\":600,\"count\":3,\"msg\":\"Snacks\"}");
        // This packet's total of 1000 is the 10.00 points checked below. The group packet sent by
        // user 1001 shows only on the sent tab.
        OpenRpDialogTest.packet(1002, 1001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Thanks\"}");
        tap("Bob Lee");
        tap("Thanks");
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        tap("Red Packet History");
        assertTrue(top() instanceof RedPacketRecordActivity);
        assertTrue(screenTexts().toString(), screenTexts().contains("1 red packets received"));
        assertTrue(screenTexts().contains("10.00 points"));
        assertFalse(screenTexts().contains("Lucky red packet"));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickYear(year, year - 1);
        assertTrue(screenTexts().contains("0 red packets received"));
        assertFalse(screenTexts().contains("10.00 points"));

        tap("Sent");
        assertTrue(screenTexts().toString(), screenTexts().contains("Lucky red packet"));
        // None of the sent packet's three shares has been claimed.
        assertTrue(screenTexts().contains("Opened 0/3"));
    }

    @Test
    public void aYearOfMorePagesLoadsThemAllAfterAShortYear() {
        OpenRpDialogTest.packet(1002, 1001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Thanks\"}");
        for (int i = 0; i < 30; i++) {
            JSONObject p = OpenRpDialogTest.packet(1002, 1001, 0, "{\"type\":0,\"total\":100,\"count\":1,\"msg\":\"Tip\"}");
            // User 1001 opens each tip by a claim message naming its eid and access_hash. The 30
            // tips plus the first packet make the 31 received.
            OpenRpDialogTest.sendPacket(1001, 1002, 1, "{\"eid\":" + p.get("eid") + ",\"access_hash\":" + p.get("access_hash") + "}");
        }
        tap("Bob Lee");
        tap("Thanks");
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        tap("Red Packet History");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Switching to the previous year and back makes the current year load again from its
        // start.
        pickYear(year, year - 1);
        pickYear(year - 1, year);
        assertTrue(screenTexts().contains("31 red packets received"));
        RecyclerView list = top().fragmentView.findViewById(R.id.recyclerView);
        list.scrollToPosition(29);
        idle();
        assertEquals(31, list.getAdapter().getItemCount());
    }

    private void pickYear(int shown, int year) {
        // The shown year label opens a picker dialog. Setting its NumberPicker and pressing the
        // positive button selects the year.
        tap(String.valueOf(shown));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

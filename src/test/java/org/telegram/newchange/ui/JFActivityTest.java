/*
 * Sets up one group packet sent by user 1001 and one direct packet received from user 1002, opens
 * the received one, and follows the dialog's points link. It checks the points page's balance and
 * the user's rank on the overall and friends rankings. It then checks the history page's full list
 * and its expense tab.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.findmate.mu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.dialog.OpenRpDialogTest;

public class JFActivityTest extends AppTest {

    @Test
    public void showsMyPointsRankingsAndHistory() {
        OpenRpDialogTest.packet(1001, -2001, 0, "{\"type\":1,\"total\":600,\"count\":3,\"msg\":\"Snacks\"}");
        OpenRpDialogTest.packet(1002, 1001, 0, "{\"type\":0,\"total\":1000,\"count\":1,\"msg\":\"Thanks\"}");
        tap("Bob Lee");
        tap("Thanks");
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
        idle();
        tap("View my points");
        assertTrue(top() instanceof JFActivity);
        // Amounts are shown in hundredths, so the sent packet's total of 600 appears as -6.00 in
        // the history below.
        assertTrue(screenTexts().toString(), screenTexts().contains("504.00"));
        assertTrue(screenTexts().toString(), screenTexts().contains("Your rank: 3"));
        assertTrue(screenTexts().contains("Dave Kim"));
        tap("Friends ranking");
        assertTrue(screenTexts().contains("Your rank: 2"));
        assertFalse(screenTexts().contains("Dave Kim"));

        tap("Points History");
        assertTrue(top() instanceof JFHistoryActivity);
        assertTrue(screenTexts().toString(), screenTexts().contains("Welcome bonus"));
        assertTrue(screenTexts().contains("+10.00"));
        assertTrue(screenTexts().contains("-6.00"));
        tap("Expense");
        // Several tab fragments exist at once, so the visible one is picked by its user-visible
        // hint before its texts are read.
        Fragment page = activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::getUserVisibleHint).findFirst().get();
        assertTrue(texts(page.getView()).contains("Red packet sent"));
        assertFalse(texts(page.getView()).contains("Welcome bonus"));
    }
}

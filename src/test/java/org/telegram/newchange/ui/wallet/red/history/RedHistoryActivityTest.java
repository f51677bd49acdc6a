/*
 * Opens the red packet history from the detail screen's menu: sub item 11 lists the received total
 * and sub item 12 the sent one.
 */
package org.telegram.newchange.ui.wallet.red.history;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.views.RpOpenViewTest;

public class RedHistoryActivityTest extends AppTest {

    @Test
    public void sumsTheReceivedAndTheSentPacketsOfTheYear() {
        // 1001 grabs 1002's one-share packet of 3.5, so 3.50 is received. Its own type 2 packet of
        // 6 with two shares is expected to count as 12.00 sent, 6 per share.
        RpOpenViewTest.grab(1001, RpOpenViewTest.send(1002, 1001, 2, 3.5, 1, 2, "For coffee"));
        RpOpenViewTest.send(1001, 2001, 4, 6, 2, 2, "Snacks");
        tap("Bob Lee");
        tap("For coffee");
        idle(1000);
        top().getActionBar().createMenu().getItem(1).getSubItem(11).performClick();
        idle(1000);
        assertTrue(top() instanceof RedHistoryActivity);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Alice Smith received in total", "3.50", "Normal", "3.50USDT")));
        top().getActionBar().createMenu().getItem(1).getSubItem(12).performClick();
        idle(1000);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Alice Smith sent in total", "12.00", "12.00USDT")));
    }
}

/*
 * Checks how a chat cell holding a wallet message with a card handles touches. A tap outside the
 * card opens a menu offering only Delete. A tap on the card opens a popup window and no dialog.
 * Delete from a long press removes the message from the screen and from the server. touch sends a
 * raw down-and-up pair, so a tap lands exactly where it is aimed.
 */
package org.telegram.newchange.tgnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.findmate.mu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.views.RpOpenViewTest;

import server.Server;

public class MessageUtilTest extends AppTest {

    @Test
    public void walletMessageKeepsItsCardTapsAndOnlyTheDeleteEntry() {
        RpOpenViewTest.send(1002, 1001, 2, 5, 1, 2, "Coffee");
        tap("Bob Lee");
        View card = activity.findViewById(R.id.ll_card);
        // The cell that takes the touches is three levels above the card view.
        View cell = (View) card.getParent().getParent().getParent();
        // A point near the cell's top-right corner, away from the card.
        touch(cell, cell.getWidth() - 2, 2);
        assertEquals(List.of("Delete"), texts(dialog()));
        ShadowDialog.getLatestDialog().dismiss();
        // That tap opened no popup window.
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());

        int[] at = new int[2], cardAt = new int[2];
        cell.getLocationInWindow(at);
        card.getLocationInWindow(cardAt);
        // The card's centre in the cell's own coordinates. Example: cell at (0, 100) and a 200 by
        // 80 card at (40, 120) give (40 + 100, 20 + 40), which is (140, 60).
        touch(cell, cardAt[0] - at[0] + card.getWidth() / 2f, cardAt[1] - at[1] + card.getHeight() / 2f);
        idle(1000);
        assertNotNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        // The card tap showed a popup, not the menu dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        cell.performLongClick();
        idle();
        tap(dialog(), "Delete");
        assertFalse(screenTexts().contains("Coffee"));
        // The server copy is gone too: 1001 has no message left from 1002 that carries a
        // restriction reason.
        assertFalse(Server.get().messages.get(1001).stream().anyMatch(m -> m.from_id == 1002 && !m.restriction_reason.isEmpty()));
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the view sees a tap, not a drag or a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}

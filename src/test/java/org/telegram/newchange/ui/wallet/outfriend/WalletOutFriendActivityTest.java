/*
 * Covers transfers in a chat with Bob Lee. 1001 sends 25 USDT, receives one of Bob's transfers,
 * returns another, and gets its own back after expiry. Balances are read through
 * RpOpenViewTest.available.
 */
package org.telegram.newchange.ui.wallet.outfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.findmate.mu.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.views.RpOpenViewTest;

import server.RedPacketServer;
import server.Server;

@Config(qualifiers = "h900dp")
public class WalletOutFriendActivityTest extends AppTest {

    @Test
    public void transfersToAFriendWhoReceivesReturnsOrLetsItExpire() {
        Server.get().wallet.payPwd.put(1001, Utilities.MD5("135790"));
        tap("Bob Lee");
        tap("+");
        tap(dialog(), "Transfer");
        ((EditText) activity.findViewById(R.id.et_num)).setText("25");
        idle(600);
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.edit_underline)).setText("135790");
        tap(dialog(), "Confirm");
        idle(600);
        // 1000 less the 25 sent leaves 975.00.
        assertEquals("975.00", RpOpenViewTest.available(1001));

        RpOpenViewTest.send(1002, 1001, 2, 10, 1, 3, "Rent");
        RpOpenViewTest.send(1002, 1001, 2, 4, 1, 3, "Tea");
        // Receiving 10 lifts 1001 from 975 to 985.
        tap("10.00USDT");
        tap("Receive");
        assertEquals("985.00", RpOpenViewTest.available(1001));
        top().finishFragment();
        idle();
        tap("4.00USDT");
        // The 4 USDT transfer is sent back instead of received. 1001 stays at 985 and Bob's
        // available becomes 190.00.
        activity.findViewById(R.id.tv_toback).performClick();
        idle();
        tap(dialog(), "OK");
        assertEquals("190.00", RpOpenViewTest.available(1002));

        top().finishFragment();
        idle();
        // Moves the transfer server's clock past EXPIRY, so opening 1001's own 25 USDT transfer
        // finds it returned, and 985 plus 25 makes 1010.
        RedPacketServer.current.clock = RedPacketServer.EXPIRY + 1;
        tap("25.00USDT");
        assertTrue(screenTexts().toString(), screenTexts().contains("Returned to the wallet"));
        assertEquals("1010.00", RpOpenViewTest.available(1001));
    }
}

/*
 * Sends a red packet into a group chat end to end. The chat's attachment dialog opens
 * WalletSendRedActivity and an amount above the balance is flagged. A valid amount is paid with
 * the pay password typed into the confirm dialog, and the chat then shows the packet card.
 */
package org.telegram.newchange.ui.wallet.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.findmate.mu.R;

import java.util.List;

import org.junit.Test;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.ui.ChatActivity;

import server.Server;

public class WalletSendRedActivityTest extends AppTest {

    @Test
    public void sendsARandomRedPacketIntoTheGroup() {
        Server.get().wallet.payPwd.put(1001, Utilities.MD5("135790"));
        tap("Weekend hikers");
        tap("+");
        tap(dialog(), "Red Packet");
        assertTrue(top() instanceof WalletSendRedActivity);
        ((EditText) activity.findViewById(R.id.et_peoples)).setText("3");
        ((EditText) activity.findViewById(R.id.et_num)).setText("5000");
        // Idles 600 ms so the check of the typed amount has shown its result before the screen is
        // read.
        idle(600);
        assertTrue(screenTexts().toString(), screenTexts().contains("Insufficient balance"));
        ((EditText) activity.findViewById(R.id.et_num)).setText("30");
        idle(600);
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.edit_underline)).setText("135790");
        tap(dialog(), "Confirm");
        idle(600);
        assertTrue(top() instanceof ChatActivity);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Red Packet", "Best wishes!")));
        // The expected 970.00 means the 30 sent came out of a balance of 1000 USDT.
        assertEquals("970.00", Server.get().wallet.available(1001, "USDT").toPlainString());
    }
}

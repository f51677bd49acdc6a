/*
 * Walks a withdrawal from the wallet: a typed address, amount checks that enable or disable
 * confirm, the pay-password payment, and the order going from Processing to Succeeded. Along the
 * way, the server's available balance and the second element of the USDT balance pair are checked.
 */
package org.telegram.newchange.ui.wallet.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.findmate.mu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;

import server.Server;
import server.WalletServer;

@Config(qualifiers = "h900dp")
public class WalletOutActivityTest extends AppTest {

    /**
     * Sets the amount, lets the page check it for a second, and returns whether confirm is
     * enabled.
     */
    private boolean typeAmount(String amount) {
        ((EditText) activity.findViewById(R.id.et_num)).setText(amount);
        idle(1000);
        return activity.findViewById(R.id.tv_confirm).isEnabled();
    }

    @Test
    public void withdrawFreezesTheAmountUntilTheOrderSettles() {
        WalletServer wallet = Server.get().wallet;
        wallet.payPwd.put(1001, Utilities.MD5("135790"));
        openWallet();
        activity.findViewById(R.id.ll_wallet_zhuan).performClick();
        idle(1000);
        // The scan icon leads to a text entry where the address is typed by hand.
        activity.findViewById(R.id.iv_scan).performClick();
        ((EditText) activity.findViewById(R.id.et_text)).setText("TQrZ9wBzXo3");
        tap("OK");
        // Confirm stays disabled for a lone point, for 5 (below the 10.00 limit) and for 2000
        // (above the 1000 available). 100 is accepted.
        assertFalse(typeAmount("."));
        assertFalse(typeAmount("5"));
        assertFalse(typeAmount("2000"));
        assertTrue(typeAmount("100"));
        // For 100 the page shows 99.00 and 1.00, which add up to the amount.
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Limit: 10.00 ~ 10000.00", "99.00", "1.00", "Available: 1000.00 USDT")));

        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.edit_underline)).setText("135790");
        tap(dialog(), "Confirm");
        idle(1000);
        // Right after paying, available is 900 and the second element of the balance pair holds
        // the 100 withdrawn.
        assertEquals("900", wallet.available(1001, "USDT").stripTrailingZeros().toPlainString());
        assertEquals("100", wallet.balances.get(1001).get("USDT")[1].stripTrailingZeros().toPlainString());
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Processing", "-100.00", "99.00", "TQrZ9wBzXo3")));
        // Seven seconds later the order shows Succeeded. Available stays 900 and the held 100
        // drops to zero rather than returning.
        idle(7000);
        assertTrue(screenTexts().toString(), screenTexts().contains("Succeeded"));
        assertEquals("900", wallet.available(1001, "USDT").stripTrailingZeros().toPlainString());
        assertEquals(0, wallet.balances.get(1001).get("USDT")[1].signum());
    }
}

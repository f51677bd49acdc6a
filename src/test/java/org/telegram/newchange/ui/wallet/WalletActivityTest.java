/*
 * Checks the wallet page's per-coin amounts and its total in the chosen fiat, then a refresh. At
 * CNY, 1000.00 USDT shows ≈7100.00 and a second holding ≈240.00, totalling 7340.00. At USD they
 * show ≈1000.00 and ≈33.00, totalling 1033.00.
 */
package org.telegram.newchange.ui.wallet;

import static org.junit.Assert.assertTrue;

import com.findmate.mu.R;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.newchange.AppTest;

import server.Server;

@Config(qualifiers = "h900dp")
public class WalletActivityTest extends AppTest {

    @Test
    public void showsEachCoinAndTheTotalInTheChosenFiat() {
        openWallet();
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("7340.00", "1000.00", "≈7100.00 CNY", "250.00", "50.00", "≈240.00 CNY")));
        tap("CNY");
        tap(dialog(), "USD");
        idle(1000);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("1033.00", "≈1000.00 USD", "≈33.00 USD")));
        // Crediting 17 USDT and refreshing lifts the USD total from 1033.00 to 1050.00.
        Server.get().wallet.credit(1001, "USDT", new BigDecimal(17));
        activity.findViewById(R.id.iv_refresh).performClick();
        idle(1000);
        assertTrue(screenTexts().toString(), screenTexts().contains("1050.00"));
    }
}

/*
 * Opens the deposit page from the wallet and checks the parts that depend on the network. These
 * are the TRON address's form, its limits and times, its QR and copy button, and what switching to
 * ETH changes.
 */
package org.telegram.newchange.ui.wallet.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.newchange.AppTest;

@Config(qualifiers = "h900dp")
public class WalletInActivityTest extends AppTest {

    @Test
    public void showsAndCopiesTheAddressOfTheChosenNetwork() {
        openWallet();
        activity.findViewById(R.id.ll_wallet_pay).performClick();
        idle(1000);
        TextView address = activity.findViewById(R.id.tv_address);
        String tron = address.getText().toString();
        // The default network is TRON, with an address of 33 characters starting with T.
        assertTrue(tron, tron.startsWith("T") && tron.length() == 33);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("TRON(TRC20)", ">= 10 USDT", "2 network confirmations", "Arrives in about 1 min")));
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qr)).getDrawable());
        activity.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy icon puts exactly the shown address on the clipboard.
        assertEquals(tron, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.iv_switch_network).performClick();
        idle();
        // Picking ETH from the switch dialog reloads the address, now starting with 0x, along with
        // the confirmation count and arrival time.
        tap(dialog(), "ETH(ERC20)");
        idle(1000);
        assertTrue(address.getText().toString().startsWith("0x"));
        assertTrue(screenTexts().containsAll(List.of("12 network confirmations", "Arrives in about 5 min")));
    }
}

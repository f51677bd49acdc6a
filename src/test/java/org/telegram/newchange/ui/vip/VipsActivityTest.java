/*
 * Tests the VIP Center reached from the Me tab in five areas. It checks the state shown for an
 * active or lapsed grant, the benefits and price of each level, a level switch while another
 * level's prices load, paying with the pay password, and the VIP check on search by phone number.
 * Grants and balances are set directly on the server, and pages are reopened to show them.
 */
package org.telegram.newchange.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;

import server.Server;

/**
 * Robolectric runs these tests on a screen 1200dp tall.
 */
@Config(qualifiers = "h1200dp")
public class VipsActivityTest extends AppTest {

    /** Me tab → VIP Center. */
    private void openVip() {
        // The tap is limited to child 1 of the action bar layout's parent, where the Me text is
        // looked up.
        tap(((ViewGroup) activity.getActionBarLayout().getParent()).getChildAt(1), "Me");
        tap("VIP Center");
    }

    /** The button ignores a second tap within a second of the wall clock. */
    private void pay(String pwd) {
        try {
            // Waits just over a second so this tap is not dropped after the previous call's tap.
            // An interrupt fails the test.
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap("Pay now");
        // idle(1000) lets the password dialog appear before its field is filled.
        idle(1000);
        ((EditText) dialog().findViewById(R.id.edit_underline)).setText(pwd);
        tap(dialog(), "Confirm");
    }

    @Test
    public void showsMyVip() {
        openVip();
        assertTrue(screenTexts().contains("Get VIP"));
        // A grant ending one day from now reads as Gold VIP, valid until that time. Regranted at
        // end minus two days, it ended a day ago and reads as expired on that time.
        long end = System.currentTimeMillis() / 1000 + 86400;
        Server.get().vip.grant(1001, "gold", end);
        activity.onBackPressed();
        tap("VIP Center");
        assertTrue(screenTexts().containsAll(List.of("Gold VIP", "Valid until " + LocaleController.formatfulldatetime(end))));
        Server.get().vip.grant(1001, "gold", end - 2 * 86400);
        activity.onBackPressed();
        tap("VIP Center");
        assertTrue(screenTexts().containsAll(List.of("VIP expired", "Expired on " + LocaleController.formatfulldatetime(end - 2 * 86400))));
    }

    @Test
    public void showsTheBenefitsOfEachLevel() {
        openVip();
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Silver VIP", "10 USDT / 1 month",
                "✓ Find people by phone number", "Gold VIP", "✓ Find people by phone number\n\n✓ Priority support")));
        tap("Upgrade to Gold VIP");
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Gold VIP x 1 month", "25.00USDT")));
    }

    @Test
    public void aLevelPickedWhileAnotherLoadsKeepsItsPeriod() {
        openVip();
        tap("Buy VIP");
        RecyclerView levels = activity.findViewById(R.id.recyclerView_level);
        // Gold's prices are still on their way when the user goes back to Silver.
        levels.getChildAt(1).performClick();
        levels.getChildAt(0).performClick();
        idle();
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Silver VIP x 1 month", "10.00USDT")));
    }

    @Test
    public void buysVipWithThePayPassword() {
        Server.get().wallet.payPwd.put(1001, Utilities.MD5("135790"));
        openVip();
        tap("Buy VIP");
        tap("12 months");
        // Twelve months of Silver cost 100.00 USDT.
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Silver VIP x 12 months", "20", "100.00USDT")));
        // This password is one digit off the stored one.
        pay("135791");
        assertTrue(texts(dialog()).contains("Wrong payment password"));
        pay("135790");
        assertTrue(texts(dialog()).contains("You are now Silver VIP."));
        // 1000 USDT less the 100 price leaves 900.
        assertEquals(new BigDecimal(900), Server.get().wallet.available(1001, "USDT"));
        assertTrue(screenTexts().stream().anyMatch(t -> t.startsWith("Valid until")));
        // Debiting 890 leaves 10 USDT, below the 100 price, so the third payment fails with
        // BALANCE_NOT_ENOUGH.
        Server.get().wallet.debit(1001, "USDT", new BigDecimal(890));
        pay("135790");
        assertTrue(texts(dialog()).contains("BALANCE_NOT_ENOUGH"));
    }

    @Test
    public void phoneSearchNeedsVip() {
        tap("Contacts");
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("15550001004");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Without VIP, searching a number brings up the benefit dialog, and Get VIP opens the VIP
        // page.
        assertTrue(texts(dialog()).contains("Find people by phone number is a VIP benefit."));
        tap(dialog(), "Get VIP");
        assertTrue(top() instanceof VipsActivity);
        // A 60-second Silver grant is enough. The same search field, kept from before, is searched
        // again after going back and now finds Dave Kim.
        Server.get().vip.grant(1001, "silver", System.currentTimeMillis() / 1000 + 60);
        activity.onBackPressed();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(screenTexts().contains("Dave Kim"));
    }
}

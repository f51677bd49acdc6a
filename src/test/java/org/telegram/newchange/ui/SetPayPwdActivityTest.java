/*
 * Runs the payment password page through three flows: first setting, changing with the current
 * password, and resetting after an SMS code. The wallet server stores the MD5 of each user's
 * password, and the test compares it after each flow.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.findmate.mu.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.views.PayPwdEditText;

import server.Server;
import server.WalletServer;

@Config(qualifiers = "h1200dp")
public class SetPayPwdActivityTest extends AppTest {

    /** Me → Settings → Privacy and Security → Payment Password. */
    private void open() {
        SettingNewActivityTest.openMe(activity);
        tap("Settings");
        tap("Privacy and Security");
        tap("Payment Password");
        assertTrue(top() instanceof SetPayPwdActivity);
    }

    private void enter(String pwd) {
        ((EditText) ((PayPwdEditText) activity.findViewById(R.id.et)).getChildAt(0)).setText(pwd);
        idle();
    }

    @Test
    public void setsChangesAndResetsTheSixDigitPayPassword() {
        WalletServer wallet = Server.get().wallet;
        open();
        enter("123456");
        // A first password is typed twice, the second time to confirm it.
        enter("123456");
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Utilities.MD5("123456"), wallet.payPwd.get(1001));

        open();
        assertTrue(screenTexts().contains("Change payment password"));
        enter("000000");
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());
        // The change flow checks the current password first. The right one moves on to a page
        // where the new password is entered once.
        enter("123456");
        assertTrue(screenTexts().contains("Set payment password"));
        enter("654321");
        assertEquals(Utilities.MD5("654321"), wallet.payPwd.get(1001));

        open();
        tap("Forgot?");
        assertTrue(top() instanceof SmsPayPwdActivity);
        tap("Get code");
        ((EditText) activity.findViewById(R.id.et_code)).setText(wallet.sms.get(wallet.sms.size() - 1)[2]);
        tap("Next");
        assertTrue(top() instanceof SetPayPwdActivity);
        enter("112233");
        assertEquals(Utilities.MD5("112233"), wallet.payPwd.get(1001));
    }
}

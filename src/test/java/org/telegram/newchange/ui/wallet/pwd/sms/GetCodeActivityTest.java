/*
 * Covers resetting an existing pay password. The wallet menu opens GetCodeActivity, a requested
 * code goes to the account's phone on the fake server, and a wrong code is refused. The fallback
 * path sends an SMS carrying the shown code to the server's number before setPwd sets the new
 * password. The second test checks that Next with no code requested only shows a toast.
 */
package org.telegram.newchange.ui.wallet.pwd.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.findmate.mu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.WalletActivity;
import org.telegram.newchange.ui.sendsms.SendSmsActivity;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivity;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivityTest;

import server.Server;
import server.WalletServer;

public class GetCodeActivityTest extends AppTest {

    @Test
    public void resetsThePayPasswordWithAnSmsCode() {
        WalletServer wallet = Server.get().wallet;
        wallet.payPwd.put(1001, Utilities.MD5("135790"));
        openWallet();
        ((WalletActivity) top()).getActionBar().createMenu().getItem(1).getSubItem(12).performClick();
        idle();
        assertTrue(top() instanceof GetCodeActivity);
        tap("Get code");
        assertEquals("15550001001", wallet.sms.get(wallet.sms.size() - 1)[1]);
        assertFalse(activity.findViewById(R.id.tv_getCode).isEnabled());
        // Two idle seconds into the countdown, the button text must be 5, then one digit, then s;
        // the regex fixes only the tens digit.
        idle(2000);
        assertTrue(screenTexts().toString(), screenTexts().stream().anyMatch(t -> t.matches("5\\ds")));
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000");
        tap("Next");
        assertEquals("CODE_INVALID", ShadowToast.getTextOfLatestToast());

        tap("No code received?");
        assertTrue(top() instanceof SendSmsActivity);
        String code = ((TextView) activity.findViewById(R.id.tv_code)).getText().toString();
        // Adds to the fake server's SMS log the message the account's phone would send to
        // SMS_PHONE, carrying the code that SendSmsActivity shows.
        wallet.sms.add(new String[]{"15550001001", WalletServer.SMS_PHONE, code});
        tap("I have sent it");
        idle(600);
        assertTrue(top() instanceof WalletPwdActivity);
        assertTrue(screenTexts().contains("Reset Payment Password"));
        WalletPwdActivityTest.setPwd(activity, "246810");
        assertEquals(Utilities.MD5("246810"), wallet.payPwd.get(1001));
        assertTrue(top() instanceof WalletActivity);
    }

    @Test
    public void nextBeforeAnyCodeAsksForOneFirst() {
        Server.get().wallet.payPwd.put(1001, Utilities.MD5("135790"));
        openWallet();
        ((WalletActivity) top()).getActionBar().createMenu().getItem(1).getSubItem(12).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        tap("Next");
        assertEquals("Get a code first", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof GetCodeActivity);
    }
}

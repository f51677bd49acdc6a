/*
 * Drives the pay-password screen under Robolectric. The screen is reached through the Settings
 * button of the dialog shown on opening the wallet. A mismatched second entry is refused with a
 * message. A matching pair returns to WalletActivity, stores the MD5 of the digits for account
 * 1001 on the fake server and sets the client's hasPwd flag. The static setPwd helper is shared
 * with the SMS reset test.
 */
package org.telegram.newchange.ui.wallet.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.findmate.mu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.WalletActivity;

import server.Server;

public class WalletPwdActivityTest extends AppTest {

    /** Types the password and its second entry on the password screen shown. */
    private static void typePwd(Activity activity, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.pv_new).findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.pv_new_again).findViewById(R.id.et_pwd)).setText(again);
    }

    /** Types the password twice and confirms. */
    public static void setPwd(Activity activity, String pwd) {
        typePwd(activity, pwd, pwd);
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void setsThePayPasswordEnteredTwice() {
        openWallet();
        tap(dialog(), "Settings");
        assertTrue(top() instanceof WalletPwdActivity);
        // The two entries differ only in the last digit, so the mismatch text must show before any
        // password is saved.
        typePwd(activity, "135790", "135791");
        assertTrue(screenTexts().contains("The passwords do not match"));
        setPwd(activity, "135790");
        assertEquals("Set Payment Password succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof WalletActivity);
        assertEquals(Utilities.MD5("135790"), Server.get().wallet.payPwd.get(1001));
        assertTrue(top().getMessagesController().hasPwd);
    }
}

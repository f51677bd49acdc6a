/*
 * Covers the profile's password row over three paths: setting a first pay password, changing it
 * after a fresh sign-in, and resetting it through Forgot?. After each path, the server's stored
 * value for user 1001 must be the MD5 of the new password. The toasts tell a change from a reset.
 */
package org.telegram.newchange.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.SettingNewActivityTest;
import org.telegram.newchange.ui.UserInfoActivity;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivityTest;

import server.Server;

public class LoginPwdActivityTest extends AppTest {

    /** The value shown beside the profile's password row. */
    private String pwdRow() {
        List<String> texts = screenTexts();
        // Relies on the row's value being the text right after the "Password" label. If the label
        // is missing, indexOf gives -1 and the first screen text is returned instead.
        return texts.get(texts.indexOf("Password") + 1);
    }

    @Test
    public void profileRowSetsChangesAndResetsThePassword() {
        SettingNewActivityTest.openMe(activity);
        tap("Alice Smith");
        assertEquals("Not set", pwdRow());
        tap("Password");
        assertTrue(screenTexts().contains("Set Payment Password"));
        WalletPwdActivityTest.setPwd(activity, "97531086");
        assertEquals(Utilities.MD5("97531086"), Server.get().wallet.payPwd.get(1001));
        assertTrue(top() instanceof UserInfoActivity);
        // Back on the profile, the row now reads Set without a new sign-in.
        assertEquals("Set", pwdRow());

        // A new sign-in reads what the server holds, so the row opens the change page.
        activity.onBackPressed();
        signInAs("15550001001");
        SettingNewActivityTest.openMe(activity);
        tap("Alice Smith");
        assertEquals("Set", pwdRow());
        tap("Password");
        WalletPwdActivityTest.setPwd(activity, "86420975");
        assertEquals("Change Payment Password succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(Utilities.MD5("86420975"), Server.get().wallet.payPwd.get(1001));

        tap("Password");
        // Forgot? leads into a reset flow that ends with its own toast and replaces the stored
        // password.
        tap("Forgot?");
        WalletPwdActivityTest.setPwd(activity, "11335577");
        assertEquals("Reset Payment Password succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(Utilities.MD5("11335577"), Server.get().wallet.payPwd.get(1001));
    }
}

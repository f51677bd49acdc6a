package org.telegram.newchange.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivityTest;

import server.Server;

public class LoginPwdActivityTest extends AppTest {

    private void setPwd(int type, String pwd) {
        activity.presentFragment(new LoginPwdActivity(type));
        idle();
        WalletPwdActivityTest.setPwd(activity, pwd);
    }

    @Test
    public void setsChangesAndResetsThePassword() {
        setPwd(0, "97531086");
        assertEquals(Utilities.MD5("97531086"), Server.get().wallet.payPwd.get(1001));
        setPwd(1, "86420975");
        assertEquals("Change Payment Password succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(Utilities.MD5("86420975"), Server.get().wallet.payPwd.get(1001));

        activity.presentFragment(new LoginPwdActivity(1));
        idle();
        tap("Forgot?");
        WalletPwdActivityTest.setPwd(activity, "86420975");
        assertEquals("Reset Payment Password Failed\nPASSWORD_SAME", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof LoginPwdActivity);
    }
}

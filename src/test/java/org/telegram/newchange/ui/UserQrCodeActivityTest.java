/*
 * Opens the QR page from the Me tab's iv_er view and checks that Copy Link puts the share host's
 * chatwith link for the username alice on the clipboard.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.findmate.mu.R;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.HostContants;

public class UserQrCodeActivityTest extends AppTest {

    @Test
    public void showsTheQrOfTheShareLinkAndCopiesIt() {
        SettingNewActivityTest.openMe(activity);
        activity.findViewById(R.id.iv_er).performClick();
        idle();
        assertTrue(top() instanceof UserQrCodeActivity);
        tap("Copy Link");
        // The link is the share URL plus the current user's username, alice, which the profile
        // shows.
        String link = HostContants.getShareUrl() + "/chatwith/alice";
        assertEquals(link, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }
}

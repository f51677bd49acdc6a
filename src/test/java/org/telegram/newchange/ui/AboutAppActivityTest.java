package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.messenger.BuildVars;
import org.telegram.newchange.AppTest;

@Config(qualifiers = "h1200dp")
public class AboutAppActivityTest extends AppTest {

    @Test
    public void linksUpdateCheckInviteCodeAndHiddenDebugRow() {
        SettingNewActivityTest.openMe(activity);
        tap("About");
        AboutAppActivity about = top();
        assertTrue(screenTexts().toString(), screenTexts().contains("Version 1.0"));
        tap("Common Questions");
        assertEquals("https://example.com/faq", shadowOf(activity).getNextStartedActivity().getDataString());
        tap("Check for updates");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("Version 1.0.9 is available: faster chats and a new wallet page."));

        tap("Invite Code");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("Invite code: ALICE7\n\nTotal uses: 10\n\nUsed: 3"));
        tap(dialog(), "Copy");
        assertEquals("ALICE7", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        for (int i = 0; i < 10; i++) {
            about.getActionBar().getTitleTextView().performClick();
        }
        for (int i = 0; i < 10; i++) {
            about.fragmentView.performClick();
        }
        idle();
        assertTrue(BuildVars.LOGS_ENABLED);
        tap("Debug Settings");
        assertTrue(top() instanceof TestActivity);
    }
}

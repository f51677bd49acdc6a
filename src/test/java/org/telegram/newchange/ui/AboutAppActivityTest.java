/*
 * Drives the About page from the Me tab. The FAQ row starts an outside activity with its link. The
 * update check and Invite Code rows show the server's text, and Copy puts the code on the
 * clipboard. Twenty taps turn on logs and reveal Debug Settings. The second test restarts the app
 * to check that an update it cannot skip is prompted at start.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.BuildVars;
import org.telegram.newchange.AppTest;
import org.telegram.ui.LaunchActivity;

import server.Server;

/**
 * Sets a screen height of 1200dp, giving the page room for its lower rows.
 */
@Config(qualifiers = "h1200dp")
public class AboutAppActivityTest extends AppTest {

    @Test
    public void linksUpdateCheckInviteCodeAndHiddenDebugRow() {
        SettingNewActivityTest.openMe(activity);
        tap("About");
        AboutAppActivity about = top();
        assertTrue(screenTexts().toString(), screenTexts().contains("Version 1.0"));
        tap("Common Questions");
        // The FAQ row starts another activity with the link as its data rather than opening a page
        // here.
        assertEquals("https://example.com/faq", shadowOf(activity).getNextStartedActivity().getDataString());
        tap("Check for updates");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("Version 1.0.9 is available: faster chats and a new wallet page."));

        tap("Invite Code");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("Invite code: ALICE7\n\nTotal uses: 10\n\nUsed: 3"));
        tap(dialog(), "Copy");
        assertEquals("ALICE7", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // Ten taps on the title, then ten on the page, turn on logs and show the Debug Settings
        // row.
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

    @Test
    public void anUpdateThatCantBeSkippedIsPromptedAtTheNextStartWithNoWayToSkipIt() {
        // The server's minimum version code is raised to 109 before the update check.
        Server.get().me.minVersionCode = 109;
        SettingNewActivityTest.openMe(activity);
        tap("About");
        tap("Check for updates");
        Dialog first = ShadowDialog.getLatestDialog();
        activity.finish();
        // A fresh LaunchActivity stands in for the next start of the app.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(first, prompt);
        // The start prompt holds only the update text, with no other text such as a skip option.
        assertEquals(List.of("Version 1.0.9 is available: faster chats and a new wallet page."), texts(dialog()));
        prompt.onBackPressed();
        // Back does not dismiss it.
        assertTrue(prompt.isShowing());
    }
}

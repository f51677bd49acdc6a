/*
 * Checks app-wide handling in the main activity. A pushed JSON update with event id 102 shows its
 * text in a dialog, except while the theme page is open. Switching the system to night mode
 * changes the theme and rebuilds the chat list's view. A long press in a restricted group shows a
 * toast instead of acting.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ThemeActivity;

import server.Server;

public class LaunchActivityNewTest extends AppTest {

    @Test
    public void showsAppWideEventsExceptOnTheThemePage() {
        notice("Maintenance tonight at two.");
        assertTrue(texts(dialog()).contains("Maintenance tonight at two."));

        activity.presentFragment(new ThemeActivity(ThemeActivity.THEME_TYPE_BASIC));
        tap("Auto-Night Mode");
        notice("Second notice");
        assertFalse(texts(dialog()).contains("Second notice"));
        activity.onBackPressed();
        View chats = top().fragmentView;
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        activity.onConfigurationChanged(night);
        assertEquals("Dark Blue", Theme.getCurrentTheme().name);
        // A different fragment view object shows that the screen was rebuilt for the new theme.
        assertNotSame(chats, top().fragmentView);

        // Alice is a plain member of "Book club", whose member info is locked.
        Server.get().sendText(1003, -2002, "Next month: a short novel.");
        idle();
        tap("Book club");
        longPress("Next month");
        assertEquals("Your actions in this group are restricted.", ShadowToast.getTextOfLatestToast());
    }

    private static void notice(String text) {
        // The update is pushed only to user 1001, and idle delivers it before the dialog is read.
        TLRPCNew.TL_UpdateByJson update = new TLRPCNew.TL_UpdateByJson();
        update.eventId = 102;
        update.data = text;
        Server.get().push(List.of(1001), update);
        idle();
    }
}

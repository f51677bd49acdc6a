/*
 * Checks the settings page reached from the Me tab. The privacy and devices rows must open their
 * screens, and the deleted-accounts choice must be kept. The second test shows deleted accounts
 * stay out of contacts and appear in the chat list only after choosing to show them.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.newchange.AppTest;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.PrivacySettingsActivity;
import org.telegram.ui.SessionsActivity;

@Config(qualifiers = "h1200dp")
public class Setting2ActivityTest extends AppTest {

    @Test
    public void rowsOpenTheirScreensAndTheDeletedAccountsChoiceIsKept() {
        SettingNewActivityTest.openMe(activity);
        tap("Settings");
        assertTrue(top() instanceof Setting2Activity);
        tap("Privacy and Security");
        assertTrue(top() instanceof PrivacySettingsActivity);
        activity.onBackPressed();
        tap("Devices");
        assertTrue(top() instanceof SessionsActivity);
        activity.onBackPressed();

        tap("Deleted Accounts");
        tap(dialog(), "Show");
        // Choosing Show sets the messages controller's show_del_account flag.
        assertTrue(top().getMessagesController().show_del_account());
        tap("Deleted Accounts");
        ArrayList<View> show = new ArrayList<>();
        dialog().findViewsWithText(show, "Show", View.FIND_VIEWS_WITH_TEXT);
        // When the dialog opens again, the chosen option has the value-text color, which marks it
        // as the current choice.
        assertEquals(Theme.getColor(Theme.key_windowBackgroundWhiteValueText), ((TextView) show.get(0)).getCurrentTextColor());
    }

    @Test
    public void deletedAccountsStayOutOfContactsAndShowInChatsOnlyWhenChosen() throws Exception {
        // Before the choice, the chat list has no row starting with a deleted account's name.
        assertTrue(screenTexts().toString(), screenTexts().stream().noneMatch(t -> t.startsWith("Deleted Account")));
        tap("Contacts");
        idleUntilShown("Bob Lee");
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Bob Lee", "Carol Wu")));
        assertFalse(screenTexts().contains("Deleted Account"));

        SettingNewActivityTest.openMe(activity);
        tap("Settings");
        tap("Deleted Accounts");
        tap(dialog(), "Show");
        // The main tab bar is child 1 of the action bar layout's parent, as in openMe.
        tap(((ViewGroup) activity.getActionBarLayout().getParent()).getChildAt(1), "Chats");
        assertTrue(screenTexts().toString(), screenTexts().contains("Deleted Account\nGoodbye, I'm leaving the app."));
    }
}

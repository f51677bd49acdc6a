/*
 * Walks the chat list's add menu. Each sub-item is clicked by its id, the expected page text is
 * checked, and the test goes back. The create-channel entry is followed one step further to the
 * channel creation screen. The test then opens the broadcast page and checks that its second tab
 * lists a group.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ChannelCreateActivity;
import org.telegram.ui.DialogsActivity;

public class DialogsActivityNewTest extends AppTest {

    @Test
    public void addMenuOpensEachPage() {
        ActionBarMenuItem add = ((DialogsActivity) top()).getActionBar().createMenu().getItem(999);
        // Each pair is a sub-item id, then the text that must be on screen after the click. Pages
        // are visited in this order, and each is left with back before the next click.
        String[][] pages = {{"10001", "New Group"}, {"10002", "Add Friends"}, {"10003", "Scan"}, {"10005", "Create Channel"},
                {"10005", "New Channel"}, {"10006", "New Secret Chat"}, {"10007", "New Broadcast"}};
        for (String[] page : pages) {
            add.getSubItem(Integer.parseInt(page[0])).performClick();
            idle();
            assertTrue(screenTexts().toString(), screenTexts().contains(page[1]));
            if (page[1].equals("Create Channel")) {
                tap("Create Channel");
                assertTrue(top() instanceof ChannelCreateActivity);
            }
            activity.onBackPressed();
        }

        add.getSubItem(10007).performClick();
        idle();
        tap("Broadcast Messages");
        assertTrue(screenTexts().contains("Broadcast Messages"));
        activity.selectTab(1);
        idle();
        tap("Groups");
        assertTrue(screenTexts().contains("Groups"));
        assertTrue(screenTexts().toString().contains("Weekend hikers"));
    }
}

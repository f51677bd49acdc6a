/*
 * Opens Bob Lee's profile from his chat and checks that Groups in Common lists only Weekend hikers
 * and opens chat 2001.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.ui.ChatActivity;

public class CommonGroupsActivityTest extends AppTest {

    @Test
    public void listsTheGroupsInCommonAndOpensOne() {
        tap("Bob Lee");
        // The second tap hits the name in the open chat, which leads to the profile.
        tap("Bob Lee");
        tap("Groups in Common");
        idle(1000);
        assertTrue(screenTexts().toString(), screenTexts().contains("Weekend hikers"));
        assertFalse(screenTexts().contains("Book club"));
        tap("Weekend hikers");
        assertEquals(2001, ((ChatActivity) top()).getCurrentChat().id);
    }
}

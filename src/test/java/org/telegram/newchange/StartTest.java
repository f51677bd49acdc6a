/*
 * Checks the state right after start: the chats list (DialogsActivity) is on top, signed in, and
 * shows the server's Bob Lee and Weekend hikers dialogs.
 */
package org.telegram.newchange;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.telegram.ui.DialogsActivity;

public class StartTest extends AppTest {

    @Test
    public void startsSignedInOnTheChatsTabWithTheServersDialogs() {
        assertTrue(top() instanceof DialogsActivity);
        assertTrue(screenTexts().toString(), screenTexts().stream().anyMatch(t -> t.startsWith("Bob Lee")));
        assertTrue(screenTexts().stream().anyMatch(t -> t.startsWith("Weekend hikers")));
    }
}

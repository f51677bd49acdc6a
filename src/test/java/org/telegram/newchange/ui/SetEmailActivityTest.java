/*
 * Follows the prompt shown at start into the profile page and sets an email in two steps. A
 * malformed address is refused with no mail sent, and a valid one moves on to code entry. A wrong
 * code keeps the user on that page. The code the server mailed sets the address both on the server
 * and on the profile.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.findmate.mu.R;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ui.views.EditTextView;

import server.Server;

public class SetEmailActivityTest extends AppTest {

    /**
     * Menu item 1 submits whichever page is on top, so one helper serves both the address step and
     * the code step.
     */
    private void enter(String text) {
        EditText field = ((EditTextView) activity.findViewById(R.id.et_email)).getET();
        field.setText(text);
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
    }

    @Test
    public void promptLeadsToProfileAndAMailedCodeSetsTheEmail() {
        tap(dialog(), "OK");
        assertTrue(top() instanceof UserInfoActivity);
        tap("Email");
        assertTrue(top() instanceof SetEmailActivity);
        enter("alice.example.com");
        assertTrue(top() instanceof SetEmailActivity);
        assertNull(Server.get().email.sentMail.get(1001));
        enter("alice@example.com");
        assertTrue(top() instanceof VaildEmailCodeActivity);
        enter("0000");
        assertTrue(top() instanceof VaildEmailCodeActivity);
        enter(Server.get().email.sentMail.get(1001).code);
        assertTrue(top() instanceof UserInfoActivity);
        assertEquals("alice@example.com", Server.get().getUser(1001).email);
        assertTrue(screenTexts().toString(), screenTexts().contains("alice@example.com"));
    }
}

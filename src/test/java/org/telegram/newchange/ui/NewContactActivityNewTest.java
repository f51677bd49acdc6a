/*
 * Adds a contact by typing a phone number on the phone-contacts page. An unknown number gives a
 * toast and leaves user 1001's contacts on the server unchanged. User 1004's number, written with
 * a plus sign and spaces, is found and added. Two backs return to the contact list, which must
 * then show the new contact.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.telegram.newchange.AppTest;

import server.Server;

@Config(qualifiers = "h1200dp")
public class NewContactActivityNewTest extends AppTest {

    @Test
    public void addsAContactByATypedPhoneNumber() throws Exception {
        tap("Contacts");
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
        tap("Phone Contacts");
        EditText phone = (EditText) ((ViewGroup) ((ViewGroup) top().fragmentView).getChildAt(0)).getChildAt(0);
        phone.setText("15550009999");
        tap("Add Contact");
        assertEquals("No user found", ShadowToast.getTextOfLatestToast());
        assertFalse(Server.get().contacts.get(1001).contains(1004));

        phone.setText("+1 555 000 1004");
        tap("Add Contact");
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        activity.onBackPressed();
        // The contact list fills in later, so the test waits until the name is shown rather than
        // relying on a single idle.
        idleUntilShown("Dave Kim");
        assertTrue(screenTexts().toString(), screenTexts().contains("Dave Kim"));
    }
}

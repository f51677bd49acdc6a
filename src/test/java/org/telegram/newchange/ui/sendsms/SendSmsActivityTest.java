/*
 * Exercises sign-in by an SMS the user sends, in several cases: tapping before sending, a known
 * account, a new number that must pick a name, an account with a password hint, and a build
 * channel that refuses this route. Other tests check the toast shown when no SMS app can take the
 * send intents, a phone-number change, and that an account made this way has an id another user's
 * friend request can reach. Server.sessions[0] tells which user the device is signed in as, and it
 * is 0 after the refused sign-in.
 */
package org.telegram.newchange.ui.sendsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.findmate.mu.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.NewFriendsActivityTest;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LoginActivity;

import server.Server;

public class SendSmsActivityTest extends AppTest {

    @Test
    public void signsInWithTheCodeTheUserSends() throws Exception {
        // Logging out must clear the hasPwd flag set here.
        MessagesController.getInstance(0).hasPwd = true;
        MessagesController.getInstance(0).performLogout(1);
        idle();
        assertFalse(MessagesController.getInstance(0).hasPwd);
        assertTrue(top() instanceof LoginActivity);

        codePage("+1 555 000 1002");
        tap("I have sent it");
        assertTrue(texts(dialog()).contains("Your SMS has not arrived yet. Send the code and try again."));
        activity.onBackPressed();
        codePage("15550001002");
        sendSms("15550001002");
        assertEquals(1002, Server.get().sessions[0]);
        assertTrue(top() instanceof DialogsActivity);

        MessagesController.getInstance(0).performLogout(1);
        codePage("15550009999");
        sendSms("15550009999");
        // An unknown number goes on to a name page, and the server's new user takes the typed
        // first name.
        type("Erin", "Park");
        tap("Next");
        assertEquals("Erin", Server.get().getUser(Server.get().sessions[0]).first_name);

        MessagesController.getInstance(0).performLogout(1);
        codePage("15550001003");
        sendSms("15550001003");
        // Account 1003 has a password, so its hint is shown and the password is asked for after
        // the code.
        assertTrue(screenTexts().contains("Hint: favourite trail"));
        type("trail88");
        tap("Next");
        assertEquals(1003, Server.get().sessions[0]);

        // APP_CHANNEL is a static field reached by reflection. Set to "kefu", the same sign-in for
        // 1002 ends in the phone_only_support dialog, with no session and the login page still on
        // top.
        Field channel = ApplicationLoaderNew.class.getDeclaredField("APP_CHANNEL");
        channel.setAccessible(true);
        channel.set(null, "kefu");
        try {
            MessagesController.getInstance(0).performLogout(1);
            codePage("15550001002");
            sendSms("15550001002");
            assertTrue(texts(dialog()).toString().contains(activity.getString(R.string.phone_only_support)));
            assertEquals(0, Server.get().sessions[0]);
            assertTrue(top() instanceof LoginActivity);
        } finally {
            // The finally puts the field back even if an assertion fails, since a static value
            // stays in place for the tests that run after.
            channel.set(null, "myapp");
        }
    }

    @Test
    public void sendButtonsSayWhenNoAppCanSendAnSms() {
        MessagesController.getInstance(0).performLogout(1);
        idle();
        codePage("15550001002");
        // No app on this device takes an SMS intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals(activity.getString(R.string.no_sms_app), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the second check cannot pass on the first button's toast.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_send2).performClick();
        assertEquals(activity.getString(R.string.no_sms_app), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof SendSmsActivity);
    }

    @Test
    public void changesThePhoneNumber() {
        // Tab 2 lists Alice, whose profile leads to the phone change. The code is sent for the new
        // number, and the server's user 1001 then holds it.
        activity.selectTab(2);
        idle();
        tap("Alice");
        tap("Phone");
        tap("Change Number");
        type("15550007777");
        tap("Next");
        sendSms("15550007777");
        assertEquals("15550007777", Server.get().getUser(1001).phone);
        assertTrue(texts(dialog()).contains("Your phone number is now +15550007777."));
    }

    @Test
    public void aNewAccountHasAnIdSoItsApplicantIsThankedWhenAgreedTo() {
        MessagesController.getInstance(0).performLogout(1);
        idle();
        codePage("15550009999");
        sendSms("15550009999");
        type("Erin", "Park");
        tap("Next");
        int erin = Server.get().sessions[0];
        // As Erin, sends 1001 a friend request carrying 1001's access_hash from the server.
        Server.get().handleAs(erin, new TLRPCNew.TL_ApplyAddFriend(0, "Hi, Erin here", 1001, Server.get().getUser(1001).access_hash));
        MessagesController.getInstance(0).performLogout(1);
        codePage("15550001001");
        sendSms("15550001001");
        tap("Contacts");
        tap("New Friends");
        idle(1000);
        NewFriendsActivityTest.touch(activity.findViewById(R.id.tv_acc));
        assertTrue(Server.get().messages.containsKey(erin));
        TLRPC.Message thanks = Server.get().messages.get(erin).get(0);
        assertEquals(1001, thanks.from_id);
        assertTrue(thanks.message.startsWith("I have accepted"));
    }
}

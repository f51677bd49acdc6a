/*
 * Drives the join-request screen. A join request is sent straight to the test server as the
 * applicant, and the screen is opened from Contacts. Rows are then acted on through their buttons.
 * Results are checked on screen and in the server's member set for group 2001, along with the red
 * count on the Contacts row. The last test toggles the approval switch in privacy settings and
 * checks whether a join is applied at once or held.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.newchange.AppTest;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class GroupVerifyActivityTest extends AppTest {

    /** A user asks to join the group Weekend hikers, which Alice administers. */
    private static void join(int userId) {
        // The request is handled as userId, so it counts as that user's own join and the current
        // approval rule decides its fate. The idle lets the resulting update reach the UI.
        TLRPC.TL_channels_joinChannel join = new TLRPC.TL_channels_joinChannel();
        join.channel_id = 2001;
        Server.get().handleAs(userId, join);
        idle();
    }

    /** The button with the given id in the row that starts with the given name. */
    private View button(String name, int id) {
        RecyclerView list = ((GroupVerifyActivity) top()).recyclerView;
        // Only rows currently attached to the list are searched, so the applicant must be on
        // screen. A missing row fails with the screen texts in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith(name)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row of " + name + ": " + screenTexts());
    }

    private void reopen() {
        // Going back and opening the page again rebuilds the list from scratch. The 1000 ms idle
        // lets its load finish before rows are read.
        activity.onBackPressed();
        idle();
        tap("Join Requests");
        idle(1000);
    }

    @Test
    public void agreesToAJoinRequest() {
        tap("Contacts");
        join(1004);
        assertEquals(1, NewFriendsActivityTest.redCount(activity.getWindow().getDecorView(), "Join Requests"));
        tap("Join Requests");
        idle(1000);
        assertTrue(screenTexts().toString(), screenTexts().contains("Dave Kim asks to join Weekend hikers"));
        NewFriendsActivityTest.touch(activity.findViewById(R.id.tv_acc));
        assertFalse(screenTexts().contains("Dave Kim asks to join Weekend hikers"));
        assertTrue(Server.get().chatMembers.get(2001).contains(1004));
        activity.onBackPressed();
        idle();
        assertEquals(0, NewFriendsActivityTest.redCount(activity.getWindow().getDecorView(), "Join Requests"));
    }

    @Test
    public void showsEveryRequestOnceWhileScrolling() {
        // The request already pending from user 1004 comes first, then the 26 new applicants in
        // join order.
        List<String> expected = new ArrayList<>(List.of("Dave Kim asks to join Weekend hikers"));
        for (int i = 0; i < 26; i++) {
            join(Server.get().addUser(1100 + i, "Applicant", String.valueOf(i), "applicant" + i, "155500011" + i).id);
            expected.add("Applicant " + i + " asks to join Weekend hikers");
        }
        tap("Contacts");
        tap("Join Requests");
        idle(1000);
        assertEquals(expected, NewFriendsActivityTest.scrollThrough(top()));
    }

    @Test
    public void agreeDeclineAndIgnoreActOnTheTappedApplicant() {
        Server.get().addUser(1006, "Erin", "Park", "erin", "15550001006");
        Server.get().addUser(1007, "Finn", "Moss", "finn", "15550001007");
        join(1006);
        join(1007);
        tap("Contacts");
        tap("Join Requests");
        idle(1000);
        NewFriendsActivityTest.touch(button("Erin Park", R.id.tv_acc));
        assertTrue(Server.get().chatMembers.get(2001).contains(1006));
        // Agreeing to one row adds only that applicant, while user 1004's pending request stays
        // unapplied.
        assertFalse(Server.get().chatMembers.get(2001).contains(1004));
        button("Finn Moss", R.id.tv_delete).performClick();
        tap(dialog(), "OK");
        reopen();
        // After the decline and the reload only one request remains. Its row reads as the message
        // followed by three buttons.
        assertEquals(List.of("Dave Kim asks to join Weekend hikers", "Ignore", "Decline", "Agree"), texts(((GroupVerifyActivity) top()).recyclerView));
        button("Dave Kim", R.id.tv_hulve).performClick();
        idle();
        reopen();
        assertFalse(screenTexts().toString().contains("asks to join"));
        assertFalse(Server.get().chatMembers.get(2001).contains(1004));
        assertFalse(Server.get().chatMembers.get(2001).contains(1007));
    }

    /** Whether the approval switch on the privacy page is on. */
    private boolean approvalShown() {
        ArrayList<View> found = new ArrayList<>();
        top().fragmentView.findViewsWithText(found, "Approve requests to join my groups", View.FIND_VIEWS_WITH_TEXT);
        // Climbs two parents from the label and takes child 1 of that layout as the Switch, so
        // this depends on the row's layout.
        return ((Switch) ((ViewGroup) found.get(0).getParent().getParent()).getChildAt(1)).isChecked();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theApprovalSwitchDecidesWhetherAJoinWaits() {
        SettingNewActivityTest.openMe(activity);
        tap("Settings");
        tap("Privacy and Security");
        assertTrue(approvalShown());
        tap("Approve requests to join my groups");
        assertFalse(approvalShown());
        // With approval off, a join makes the user a member at once. With approval back on, the
        // second join is held as a request instead.
        join(1004);
        assertTrue(Server.get().chatMembers.get(2001).contains(1004));
        tap("Approve requests to join my groups");
        assertTrue(approvalShown());
        join(Server.get().addUser(1006, "Erin", "Park", "erin", "15550001006").id);
        assertFalse(Server.get().chatMembers.get(2001).contains(1006));
    }
}

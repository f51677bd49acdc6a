package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.findmate.mu.R;

import java.util.ArrayList;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.ProfileActivity;

import server.Server;

public class NewFriendsActivityTest extends AppTest {

    /** The red count of the contacts action row with the given title. */
    static int redCount(View root, String title) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        return ((TextCell) views.get(0).getParent()).isShowRedPoint();
    }

    /** A finger tap, for views that listen to touches. */
    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void agreesToAnApplicationAndClearsTheRedCount() {
        tap("Contacts");
        Server.get().handleAs(1004, new TLRPCNew.TL_ApplyAddFriend(0, "Hi, Dave here", 1001, Server.get().getUser(1001).access_hash));
        idle();
        assertEquals(1, redCount(activity.getWindow().getDecorView(), "New Friends"));
        tap("New Friends");
        idle(1000);
        assertTrue(screenTexts().toString(), screenTexts().contains("Hi, Dave here"));
        touch(activity.findViewById(R.id.tv_acc));
        assertTrue(screenTexts().contains("Added"));
        assertTrue(Server.get().contacts.get(1004).contains(1001));
        assertTrue(Server.get().messages.get(1004).get(0).message.startsWith("I have accepted"));
        tap("Dave Kim");
        assertTrue(top() instanceof ProfileActivity && top().getActionBar().getTitle().equals("Dave Kim"));
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertEquals(0, redCount(activity.getWindow().getDecorView(), "New Friends"));
    }
}

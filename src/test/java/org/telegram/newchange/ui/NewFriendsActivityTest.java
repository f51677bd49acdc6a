/*
 * Tests the new-friends page and holds helpers that other screen tests reuse. The helpers read a
 * row's red count, tap a view with raw touch events, and scroll a paged list while recording what
 * each position shows. Applications are sent to user 1001 directly on the test server as the
 * applicant. The page is then opened from Contacts and checked for paging, accepting and
 * long-press behavior.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.base.BaseRefreshFragment;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.ProfileActivity;

import server.Server;

public class NewFriendsActivityTest extends AppTest {

    /** The red count of the contacts action row with the given title. */
    static int redCount(View root, String title) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches and reads the count from its parent TextCell, so
        // the title must match a row in the tree.
        return ((TextCell) views.get(0).getParent()).isShowRedPoint();
    }

    /** A finger tap, for views that listen to touches. */
    public static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events use the same time and point, so the view sees a quick tap. This is for views
        // that react to touches rather than clicks.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Scrolls a list to its end as a finger does, loading the further pages; the names shown at each position in turn. */
    static List<String> scrollThrough(BaseRefreshFragment page) {
        RecyclerView list = page.recyclerView;
        // Keyed by adapter position and kept sorted by the TreeMap, so the result follows list
        // order. A position that showed two different names is stored as both joined by " / ",
        // which makes any mismatch fail the caller's equality check.
        Map<Integer, String> shown = new TreeMap<>();
        int seen;
        // Stops when a pass adds no new position, which means no further rows arrived after the
        // last drag.
        do {
            seen = shown.size();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null) {
                    shown.merge(list.getChildAdapterPosition(list.getChildAt(i)), name.getText().toString(), (a, b) -> a.equals(b) ? a : a + " / " + b);
                }
            }
            // A finger drags 300 px up and rests before it lifts, so that the list moves by the drag alone.
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 12; i++) {
                // Event 0 is the press, event 12 the lift, and the rest are moves. The y value
                // falls by 30 px per step until step 10, for 300 px in all, and events 10 to 12
                // share that spot.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                page.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, 100, list.getHeight() - 10 - Math.min(i, 10) * 30, 0));
            }
            // The long idle lets any page load started by the drag finish before the next pass
            // reads the rows.
            idle(1000);
        } while (shown.size() > seen);
        return new ArrayList<>(shown.values());
    }

    @Test
    public void showsEveryApplicationOnceWhileScrolling() {
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            TLRPC.User user = Server.get().addUser(1100 + i, "Applicant", String.valueOf(i), "applicant" + i, "155500011" + i);
            Server.get().handleAs(user.id, new TLRPCNew.TL_ApplyAddFriend(0, "Hi", 1001, Server.get().getUser(1001).access_hash));
            // Each new applicant is put in front, since the page is expected to list the newest
            // application first.
            expected.add(0, "Applicant " + i);
        }
        tap("Contacts");
        tap("New Friends");
        idle(1000);
        assertEquals(expected, scrollThrough(top()));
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
        // Accepting also sends a message to the applicant, which is checked on the server side.
        assertTrue(Server.get().messages.get(1004).get(0).message.startsWith("I have accepted"));
        tap("Dave Kim");
        assertTrue(top() instanceof ProfileActivity && top().getActionBar().getTitle().equals("Dave Kim"));
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertEquals(0, redCount(activity.getWindow().getDecorView(), "New Friends"));
    }

    @Test
    public void longPressOnARowAsksToDeleteAndOpensNothing() {
        Server.get().handleAs(1004, new TLRPCNew.TL_ApplyAddFriend(0, "Hi, Dave here", 1001, Server.get().getUser(1001).access_hash));
        tap("Contacts");
        tap("New Friends");
        idle(1000);
        View row = activity.findViewById(R.id.ll_container);
        long t = SystemClock.uptimeMillis();
        // The press is held through 1000 ms of idle before the lift, so it counts as a long press.
        // The row must open nothing and show a delete question instead.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(top() instanceof NewFriendsActivity);
        assertTrue(texts(dialog()).contains("Delete this request?"));
    }
}

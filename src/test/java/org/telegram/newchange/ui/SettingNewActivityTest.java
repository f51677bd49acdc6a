/*
 * Tests the Me tab and its page: the profile header, copying the user's handle, the banner, saved
 * messages and logging out. The second test turns off the wallet and red-packet switches on the
 * server and restarts the app. It then checks that the chat's plus menu offers only a transfer and
 * that the Me page drops the wallet row.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.newchange.AppTest;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.LoginActivity;

import server.Server;

@Config(qualifiers = "h1200dp")
public class SettingNewActivityTest extends AppTest {

    /** Taps the "Me" main tab. */
    public static void openMe(LaunchActivity activity) {
        // The main tabs sit in child 1 of the action bar layout's parent, and the tab is found by
        // its text.
        tap(((ViewGroup) activity.getActionBarLayout().getParent()).getChildAt(1), "Me");
    }

    @Test
    public void meTabShowsProfileSwitchedRowsAndBannersAndLogsOut() {
        openMe(activity);
        assertTrue(top() instanceof SettingNewActivity);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Alice Smith", "FindMate ID：@alice", "Wallet", "VIP Center")));
        tap("@alice");
        // Tapping the handle puts it on the clipboard as plain text.
        assertEquals("@alice", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // The banner's ViewPager2 holds an inner RecyclerView as its first child, whose first
        // child is the first banner's image.
        RecyclerView pages = (RecyclerView) ((Banner<?, ?>) activity.findViewById(R.id.ad_banner)).getViewPager2().getChildAt(0);
        ImageView banner = (ImageView) pages.getChildAt(0);
        assertNotNull(banner.getDrawable());
        banner.performClick();
        // A click on the banner starts an activity whose data is the banner's link.
        assertEquals("https://example.com/vip", shadowOf(activity).getNextStartedActivity().getDataString());

        tap("Saved Messages");
        assertTrue(top() instanceof ChatActivity);
        activity.onBackPressed();
        tap("Log Out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top() instanceof LoginActivity);
        // After logout, sessionUserId(0) reads 0.
        assertEquals(0, Server.get().sessionUserId(0));
    }

    @Test
    public void followsTheServerSwitchesOnTheNextStart() {
        Server.get().switches.put("wallet", false);
        Server.get().switches.put("red_packet", false);
        // The next start asks for the switches again; the server keeps its state.
        activity.finish();
        start();
        tap("Bob Lee");
        tap("+");
        // With red packets switched off, the plus menu keeps only the transfer entry.
        assertEquals(List.of("Transfer"), texts(dialog()));
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        openMe(activity);
        assertTrue(screenTexts().toString(), screenTexts().contains("VIP Center"));
        // The VIP row stays while the wallet row goes, so only the switched-off feature is hidden.
        assertFalse(screenTexts().contains("Wallet"));
    }
}

/*
 * Checks how group membership and a group's member-info setting shape what the signed-in account
 * sees. Server-side acts done through handleAs, such as a kick or a request with code 100, are
 * pushed to the app. The tests then read the chats list, the group profile and message actions.
 * The last test signs in again as a second account, to compare an admin's view with a plain
 * member's view of the same group.
 */
package org.telegram.newchange.messanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class ChatObjectNewTest extends AppTest {

    @Test
    public void removedMemberLosesTheGroupFromTheChatsList() {
        // A new message in group 2002 puts Book club on the chats list before the kick.
        Server.get().sendText(1003, -2002, "Next month: a short novel.");
        idle();
        assertTrue(screenTexts().toString().contains("Book club"));
        TLRPC.TL_channels_kickFromChannel kick = new TLRPC.TL_channels_kickFromChannel();
        kick.channel_id = 2002;
        kick.user_id = 1001;
        // Account 1003 removes 1001 from channel 2002.
        Server.get().handleAs(1003, kick);
        // Looper time is advanced by 300 ms so that delayed work of the removal falls due. Only
        // Book club leaves the list.
        idle(300);
        assertFalse(screenTexts().toString().contains("Book club"));
        assertTrue(screenTexts().toString().contains("Weekend hikers"));
    }

    @Test
    public void groupProfileListsMembersOnlyWhereTheGroupAllows() {
        Server.get().sendText(1003, -2002, "Next month: a short novel.");
        idle();
        tap("Book club");
        top().getActionBar().getTitleTextView().performClick();
        idle();
        // With listing off, the profile shows the member count but no member names.
        assertTrue(screenTexts().toString(), screenTexts().contains("2 members"));
        assertFalse(screenTexts().contains("Carol Wu"));
        activity.onBackPressed();
        // Code 100 with value 1 for chat 2002, sent by account 1003, lets members see the list.
        // The next profile open names each member.
        Server.get().handleAs(1003, new TLRPCNew.TL_NewApiObject(100, new JSONObject(Map.of("chat_id", 2002, "value", 1))));
        idle();
        top().getActionBar().getTitleTextView().performClick();
        idle();
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Alice Smith", "Carol Wu")));
    }

    @Test
    public void aGroupsAdminSeesMembersAndCopiesWhereMemberInfoIsLockedAndAMemberDoesNot() {
        tap("Weekend hikers");
        longPress("Meet at the station");
        // As 1001, the message menu offers Copy, and the clipboard gets the full message text.
        tap(dialog(), "Copy");
        assertEquals("Meet at the station at eight.", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        top().getActionBar().getTitleTextView().performClick();
        idle();
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Alice Smith", "Bob Lee", "Carol Wu")));

        // Signs in again as the account with this phone; the same group now looks different.
        signInAs("15550001002");
        tap("Weekend hikers");
        longPress("Meet at the station");
        // For this member a long press gives a restriction toast instead of the menu.
        assertEquals("Your actions in this group are restricted.", ShadowToast.getTextOfLatestToast());
        top().getActionBar().getTitleTextView().performClick();
        idle();
        // The count still shows, but names such as Carol Wu do not.
        assertTrue(screenTexts().toString(), screenTexts().contains("3 members"));
        assertFalse(screenTexts().contains("Carol Wu"));
    }
}

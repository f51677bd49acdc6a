package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.messanger.ChatObjectNew;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.WebPageActivity;

import server.Server;

public class ChatActivityNewTest extends AppTest {
    private static final String NOTICE = "Saturday hike: meet at the station at eight.";

    @Test
    public void showsTheGroupNoticeAndFollowsMemberPrivacy() {
        tap("Weekend hikers");
        assertTrue(screenTexts().toString(), screenTexts().contains(NOTICE));
        activity.findViewById(R.id.iv_warming_close).performClick();
        assertFalse(screenTexts().contains(NOTICE));
        TLRPC.Chat chat = ((ChatActivity) top()).getCurrentChat();
        assertFalse(ChatObjectNew.canLookMemberInfos(0, chat));
        tap("Member info");
        assertTrue(ChatObjectNew.canLookMemberInfos(0, chat));
        Server.get().handleAs(1001, new TLRPCNew.TL_NewApiObject(100, new JSONObject(Map.of("chat_id", 2001, "value", 0))));
        idle();
        assertFalse(ChatObjectNew.canLookMemberInfos(0, chat));

        activity.onBackPressed();
        tap("Weekend hikers");
        assertFalse(screenTexts().contains(NOTICE));
        Server.get().groups.setNotice(2001, 0, 0, "", "Trail closed");
        activity.onBackPressed();
        tap("Weekend hikers");
        assertTrue(screenTexts().contains("Trail closed"));
    }

    @Test
    public void linksInMessagesOpenTheAppsOwnPagesInsideAndOthersInTheBrowser() {
        Server.get().sendText(1002, 1001, "Privacy: https://messenger.example/privacy.html");
        Server.get().sendText(1002, 1001, "News: https://example.org/news");
        Server.get().sendText(1002, 1001, "Meet Carol: https://messenger.example/chatwith/carol");
        idle();
        tap("Bob Lee");
        idle();
        tap("Meet Carol");
        assertTrue(top() instanceof ProfileActivity && top().getActionBar().getTitle().equals("Carol Wu"));
        activity.onBackPressed();
        tap("Privacy:");
        assertTrue(top() instanceof WebPageActivity && screenTexts().contains("https://messenger.example/privacy.html"));
        activity.onBackPressed();
        tap("News:");
        assertTrue(top() instanceof ChatActivity);
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusesAPlainChatWithASecretOnlyUser() {
        Server.get().sendText(1004, 1001, "Hello from Dave");
        idle();
        tap("Dave Kim");
        assertEquals("Only secret chats are possible with this user.", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof DialogsActivity);
    }
}

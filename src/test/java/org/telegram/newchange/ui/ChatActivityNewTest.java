/*
 * Checks chat-screen rules. A group notice shows, can be closed, and comes back when its text
 * changes. Member-info access follows the chat menu and the server's setting, and an admin keeps
 * her own view. Link taps are routed by target: a chatwith link opens a profile, a page on the
 * app's site opens in-app, and any other link goes to the browser. A secret-only user cannot get a
 * plain chat, but a secret chat with them opens, is reused when opened again, and can be deleted.
 * The helpers link and newSecretChatWithDave set up and reach these cases.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.List;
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
    /**
     * The notice text the server gives Weekend hikers at start.
     */
    private static final String NOTICE = "Saturday hike: meet at the station at eight.";

    @Test
    public void showsTheGroupNoticeAndFollowsMemberPrivacy() {
        tap("Weekend hikers");
        assertTrue(screenTexts().toString(), screenTexts().contains(NOTICE));
        // iv_warming_close closes the notice.
        activity.findViewById(R.id.iv_warming_close).performClick();
        assertFalse(screenTexts().contains(NOTICE));
        TLRPC.Chat chat = ((ChatActivity) top()).getCurrentChat();
        assertFalse(ChatObjectNew.canLookMemberInfosReal(0, chat));
        // Menu entry 1 (member info) turns member-info access on for this chat.
        chatMenu(1);
        assertTrue(ChatObjectNew.canLookMemberInfosReal(0, chat));
        // Account 1001 sends code 100 with value 0 for chat 2001, turning access off again.
        Server.get().handleAs(1001, new TLRPCNew.TL_NewApiObject(100, new JSONObject(Map.of("chat_id", 2001, "value", 0))));
        idle();
        assertFalse(ChatObjectNew.canLookMemberInfosReal(0, chat));
        // Alice runs this group: locking member info for its members leaves her own view.
        assertTrue(ChatObjectNew.canLookMemberInfos(0, chat));

        activity.onBackPressed();
        tap("Weekend hikers");
        // A closed notice stays closed when the chat is opened again.
        assertFalse(screenTexts().contains(NOTICE));
        // A new notice text for group 2001 shows even though the old one was closed.
        Server.get().groups.setNotice(2001, 0, 0, "", "Trail closed");
        activity.onBackPressed();
        tap("Weekend hikers");
        assertTrue(screenTexts().contains("Trail closed"));
    }

    @Test
    public void linksInMessagesOpenTheAppsOwnPagesInsideAndOthersInTheBrowser() {
        link("Privacy", "https://messenger.example/privacy.html");
        link("News", "https://example.org/news");
        link("Meet Carol", "https://messenger.example/chatwith/carol");
        idle();
        tap("Bob Lee");
        idle();
        tap("https://messenger.example/chatwith/carol");
        // The chatwith link opens Carol Wu's profile inside the app.
        assertTrue(top() instanceof ProfileActivity && top().getActionBar().getTitle().equals("Carol Wu"));
        activity.onBackPressed();
        tap("https://messenger.example/privacy.html");
        // A page on the app's own site opens in WebPageActivity.
        assertTrue(top() instanceof WebPageActivity && screenTexts().contains("https://messenger.example/privacy.html"));
        activity.onBackPressed();
        tap("https://example.org/news");
        // Any other link keeps the chat on top and starts an outside activity with the url.
        assertTrue(top() instanceof ChatActivity);
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Bob sends Alice a text whose whole is a link to url; the chat shows the url in the link preview alone. */
    private static void link(String text, String url) {
        TLRPC.TL_messageEntityTextUrl entity = new TLRPC.TL_messageEntityTextUrl();
        // The entity spans the whole text, so the full text is the link.
        entity.length = text.length();
        entity.url = url;
        Server.get().sendMessage(1002, 1001, text, List.of(entity), null);
    }

    @Test
    public void refusesAPlainChatWithASecretOnlyUser() {
        Server.get().sendText(1004, 1001, "Hello from Dave");
        idle();
        tap("Dave Kim");
        // Opening Dave's plain chat is refused with a toast, and the chats list stays on top.
        assertEquals("Only secret chats are possible with this user.", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof DialogsActivity);
    }

    @Test
    public void opensASecretChatWithASecretOnlyUserAndDeletesIt() throws InterruptedException {
        TLRPC.TL_contacts_importContacts add = new TLRPC.TL_contacts_importContacts();
        add.contacts.add(new TLRPC.TL_inputPhoneContact());
        add.contacts.get(0).phone = "15550001004";
        // Importing Dave's phone as 1001 puts Dave in the contacts the picker lists.
        Server.get().handleAs(1001, add);
        idle();
        int first = newSecretChatWithDave();
        // The server keeps the chat with 1004 as its second entry.
        assertEquals(Server.get().secretChats.get(first)[1], 1004);
        activity.onBackPressed();
        // Opening a secret chat with Dave again returns the same chat rather than a new one.
        assertEquals(first, newSecretChatWithDave());

        // Menu item 5 deletes the secret chat, and the server drops it.
        top().getActionBar().createMenu().getItem(5).performClick();
        idle();
        assertFalse(Server.get().secretChats.containsKey(first));
        int second = newSecretChatWithDave();
        // After the delete, a new chat with a new id is made.
        assertTrue(second != first && Server.get().secretChats.containsKey(second));
    }

    /** Chats tab "+" → New Secret Chat → Dave; returns the secret chat that opens. */
    private int newSecretChatWithDave() throws InterruptedException {
        ((DialogsActivity) top()).getActionBar().createMenu().getItem(999).getSubItem(10006).performClick();
        // Waits until Dave shows in the picker, since the contact list is sorted off the UI
        // thread.
        idleUntilShown("Dave Kim");
        tap("Dave Kim");
        ChatActivity chat = top();
        // The title ends with Dave's name, which confirms the chat opened with him.
        assertTrue(chat.getActionBar().getTitle().endsWith("Dave Kim"));
        return chat.getCurrentEncryptedChat().id;
    }
}

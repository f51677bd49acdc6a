package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.findmate.mu.R;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class GroupVerifyActivityTest extends AppTest {

    @Test
    public void agreesToAJoinRequest() {
        tap("Contacts");
        TLRPC.TL_channels_joinChannel join = new TLRPC.TL_channels_joinChannel();
        join.channel_id = 2001;
        Server.get().handleAs(1004, join);
        idle();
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
}

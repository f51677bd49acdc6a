/*
 * Checks app behavior on the host side. A restriction reason carrying JSON changes a message's
 * preview text. The open chat refuses a file over 50 MB, telling the user so in a dialog, and
 * sends a small one. A group's invite-link menu entry shows the group's channel link. sendFile is
 * the helper behind both file cases.
 */
package org.telegram.newchange.messanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.tgnet.TLRPC;

import server.Server;

public class MessagesControllerNewTest extends AppTest {

    @Test
    public void hostCallsTheHooks() throws Exception {
        TLRPC.TL_restrictionReason reason = new TLRPC.TL_restrictionReason();
        reason.reason = "{\"msq_type\":3,\"data\":\"{}\"}";
        // The JSON in the restriction reason turns the dialog preview into "[Transfer] Tap to
        // receive" instead of the message text.
        Server.get().sendMessage(1002, 1001, "transfer", null, List.of(reason));
        idle();
        assertTrue(screenTexts().toString(), screenTexts().contains("Bob Lee\n[Transfer] Tap to receive"));

        tap("Bob Lee");
        // 51 << 20 bytes is 51 MB, over the limit. The server's last message stays "transfer", so
        // nothing was sent.
        assertTrue(sendFile(51 << 20).equals("transfer"));
        assertTrue(texts(dialog()).contains("Files larger than 50 MB cannot be uploaded."));
        // 1 << 10 is 1024 bytes; this file goes out, and its message ends in the file's .bin name.
        assertTrue(sendFile(1 << 10).endsWith(".bin"));

        activity.onBackPressed();
        tap("Weekend hikers");
        chatMenu(4);
        assertTrue(texts(dialog()).contains("https://messenger.example/channel/2001"));
    }

    /** Picks a file of the given size in the chat and returns the chat's last message on the server. */
    private String sendFile(long size) throws Exception {
        File file = File.createTempFile("doc", ".bin");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of exactly the wanted size without writing its bytes.
            out.setLength(size);
        }
        chatMenu(3);
        // Answers the picker that chatMenu(3) started with a successful result carrying the file's
        // Uri.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        List<TLRPC.Message> messages = Server.get().messages.get(1002);
        return messages.get(messages.size() - 1).message;
    }
}

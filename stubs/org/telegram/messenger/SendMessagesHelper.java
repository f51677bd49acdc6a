package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.newchange.messanger.SendMessageListener;
import org.telegram.tgnet.TLRPC;

/** Host stand-in: sends text messages (with entities) to a dialog through the server. */
public class SendMessagesHelper extends BaseController {
    static final SendMessagesHelper[] Instance = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized SendMessagesHelper getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new SendMessagesHelper(num);
        }
        return Instance[num];
    }

    public SendMessagesHelper(int instance) {
        super(instance);
    }

    public void sendMessage(String message, long peer) {
        sendMessage(message, peer, null, null, true, null, null, null, null);
    }

    /**
     * Only the text, peer and entities reach the request, and the other arguments are ignored. No
     * pending message is shown before the answer, unlike Telegram.
     */
    public void sendMessage(String message, long peer, MessageObject replyToMsg, TLRPC.WebPage webPage, boolean searchLinks,
                            ArrayList<TLRPC.MessageEntity> entities, TLRPC.ReplyMarkup replyMarkup, Object params, SendMessageListener listener) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = peer;
        req.message = message;
        req.random_id = Utilities.random.nextLong();
        if (entities != null) {
            req.entities = entities;
        }
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.Updates) {
                getMessagesController().processUpdates((TLRPC.Updates) response);
            }
            if (listener != null) {
                listener.onResult(response, error);
            }
        });
    }
}

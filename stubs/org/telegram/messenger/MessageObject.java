package org.telegram.messenger;

import com.alibaba.fastjson.JSON;

import org.telegram.newchange.bean.wallet.BaseTypeBean;
import org.telegram.tgnet.TLRPC;

/** Host stand-in: a message as the chat shows it. */
public class MessageObject {
    public TLRPC.Message messageOwner;
    public CharSequence messageText;
    public int currentAccount;

    /**
     * generateLayout is ignored and messageText stays the raw text, unlike Telegram, which formats
     * it and can build layouts.
     */
    public MessageObject(int accountNum, TLRPC.Message message, boolean generateLayout) {
        currentAccount = accountNum;
        messageOwner = message;
        messageText = message.message;
    }

    public int getId() {
        return messageOwner.id;
    }

    public int getFromId() {
        return messageOwner.from_id;
    }

    public long getDialogId() {
        return messageOwner.dialog_id;
    }

    public boolean isOut() {
        return messageOwner.out;
    }

    public boolean isUnread() {
        return messageOwner.unread;
    }

    /** The project's payload of the message (its first restriction reason), or null. */
    public BaseTypeBean getBaseTypeBean() {
        return messageOwner.restriction_reason.isEmpty() ? null : JSON.parseObject(messageOwner.restriction_reason.get(0).reason, BaseTypeBean.class);
    }
}

package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: helpers on chats. */
public class ChatObject {

    public static boolean isChannel(TLRPC.Chat chat) {
        return chat instanceof TLRPC.TL_channel || chat instanceof TLRPC.TL_channelForbidden;
    }

    public static boolean isChannelAndNotMegaGroup(TLRPC.Chat chat) {
        return isChannel(chat) && !chat.megagroup;
    }

    public static boolean isNotInChat(TLRPC.Chat chat) {
        return chat == null || chat instanceof TLRPC.TL_chatForbidden || chat instanceof TLRPC.TL_channelForbidden
                || chat.left || chat.kicked;
    }

    /** A mass-message list, made by the group creator with chat type 99. */
    public static boolean isMassChat(TLRPC.Chat chat) {
        return chat != null && chat.mass;
    }
}

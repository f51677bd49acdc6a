/*
 * Handles messages that RedApi recognizes as red packets. getViewType sorts each such message into
 * one of three custom view types, getCustomView creates a view for that type, and doSomeThings
 * fills that view in for a ChatActivity, so callers must pass the same type to both. getShowString
 * replaces a red packet's text with its replacement string. filterUrl and isCustomType are
 * yes-or-no checks built on the same red packet detection and type constants.
 */
package org.telegram.newchange.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.findmate.mu.R;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.RedPacketBean;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.ui.RedPacketDetailsActivity;
import org.telegram.newchange.ui.views.CustomChatView;
import org.telegram.newchange.ui.views.RpChatView;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;

/**
 * describe : 自定义消息处理
 */
public class CustomMsgUtils {
    /**
     * These are sentinel view types. getViewType returns -1 for anything that is not a red packet,
     * and isCustomType accepts exactly these three values.
     */
    public final static int TYPE_EMPTY = -9002;
    public final static int TYPE_OPEN_RED = -9001;
    public final static int TYPE_RECEIVE_RED = -9000;

    public static int getViewType(MessageObject messageObject) {
        if (messageObject != null) {
            RedPacketBean redPacketBean = RedApi.isRed(messageObject.messageOwner);
            if (redPacketBean != null) {
                int viewType;
                // A nonzero grab_uid means the packet has been claimed. The sender and the claimer
                // see the opened tip, and everyone else gets TYPE_EMPTY. An unclaimed packet shows
                // the receive view.
                if (redPacketBean.getGrab_uid() != 0) {
                    int userId = AccountInstance.getInstance().getUserConfig().getClientUserId();
                    if (redPacketBean.getFrom_uid() == userId || redPacketBean.getGrab_uid() == userId) {
                        viewType = TYPE_OPEN_RED;
                    } else {
                        viewType = TYPE_EMPTY;
                    }
                } else {
                    viewType = TYPE_RECEIVE_RED;
                }
                return viewType;
            }
        }
        return -1;
    }

    /**
     * The layout is inflated without a parent. TYPE_EMPTY and every unknown type fall to the
     * default branch and get a bare View.
     */
    public static View getCustomView(Context context, int type) {
        View view;
        switch (type) {
            case TYPE_OPEN_RED:
                view = LayoutInflater.from(context).inflate(R.layout.item_open_red_tips, null);
                break;
            case TYPE_RECEIVE_RED:
                view = new RpChatView(context);
                break;
            default:
                view = new View(context);
                break;
        }
        return view;
    }

    /**
     * The view must come from getCustomView for the same type. TYPE_OPEN_RED looks up
     * tv_tips_chat, and TYPE_RECEIVE_RED casts the view to CustomChatView. Any other type leaves
     * the view untouched.
     */
    public static void doSomeThings(ChatActivity chatActivity, int type, View view, MessageObject messageObject) {
        switch (type) {
            case TYPE_OPEN_RED:
                TextView tvTips = view.findViewById(R.id.tv_tips_chat);
                final RedPacketBean redPacketBean = RedApi.isRed(messageObject.messageOwner);
                // The tip is treated as a group tip whenever the activity has a current chat.
                String tipString = getTips(chatActivity.getCurrentChat() != null, redPacketBean);
                if (!TextUtils.isEmpty(tipString)) {
                    // "[image]" takes indexes 0 to 6, so the ImageSpan over 0..7 replaces exactly
                    // that placeholder with the small red packet icon. The space after it
                    // separates the icon from the text.
                    String str = "[image] " + tipString;
                    SpannableString stringBuilder = new SpannableString(str);
                    stringBuilder.setSpan(new ImageSpan(view.getContext(), R.mipmap.hongbao_xiao), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6a3c"));
                    String colorStr = "紅包";
                    // Picks which localized word to color and make clickable. It tries the
                    // traditional spelling first, then the English phrase, and otherwise uses the
                    // simplified spelling.
                    if (str.contains("紅包")) {
                        colorStr = "紅包";
                    } else if (str.contains("red packet")) {
                        colorStr = "red packet";
                    } else {
                        colorStr = "红包";
                    }
                    int index = str.indexOf(colorStr);
                    stringBuilder.setSpan(colorSpan, index, index + colorStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Tapping the colored word opens the details page for this packet. The link
                    // keeps its color, but its underline is removed.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            RedPacketDetailsActivity.go(chatActivity, redPacketBean);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    stringBuilder.setSpan(clickableSpan, index, index + colorStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTips.setCompoundDrawablePadding(15);
                    tvTips.setText(stringBuilder);
                    tvTips.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                    // TextView.
                    tvTips.setMovementMethod(LinkMovementMethod.getInstance());

                }
                break;
            case TYPE_RECEIVE_RED:
                CustomChatView customChatView = ((CustomChatView) view);
                customChatView.setData(messageObject, chatActivity);
                break;
        }
    }

    /**
     * Formats You_collect_your_own with the claimer's name first and the sender's name second.
     * Either name becomes FromYou when it is the current user. For example, with current user 5,
     * grab_uid 5 and from_uid 7, the tip gets FromYou and then user 7's name. In a group, when
     * is_last is 1, the your_red_meile text is appended.
     */
    private static String getTips(boolean isGroup, RedPacketBean bean) {
        String fromYou = LocaleController.getString("FromYou", R.string.FromYou);
        String tips = "";
        int userId = AccountInstance.getInstance().getUserConfig().getClientUserId();
        tips = LocaleController.formatString("You_collect_your_own", R.string.You_collect_your_own, bean.getGrab_uid() == userId ? fromYou : UserObject.getUserName(AccountInstance.getInstance().getMessagesController().getUser(bean.getGrab_uid())), bean.getFrom_uid() == userId ? fromYou : UserObject.getUserName(AccountInstance.getInstance().getMessagesController().getUser(bean.getFrom_uid())));
        String lastTips = "";
        if (isGroup && bean.getIs_last() == 1) {
            lastTips = LocaleController.getString("your_red_meile", R.string.your_red_meile);
        }
        tips += lastTips;
        return tips;
    }

    public static String getShowString(MessageObject messageObject) {
        return getShowString(messageObject, null);
    }

    /**
     * Changes the message in place. For a red packet it overwrites messageOwner.message and
     * messageText with the replacement string and returns that string. Otherwise it returns the
     * messageText it was given, which is null for the one-argument overload.
     */
    public static String getShowString(MessageObject messageObject, String messageText) {
        RedPacketBean redPacketBean = null;
        if (messageObject != null) {
            redPacketBean = RedApi.isRed(messageObject.messageOwner);
        }
        if (redPacketBean != null) {
            messageObject.messageOwner.message = redPacketBean.getReplaceNameString();
            messageObject.messageText = redPacketBean.getReplaceNameString();
            messageText = redPacketBean.getReplaceNameString();
        }
        return messageText;
    }

    /**
     * Both overloads return true only for a non-null message that RedApi detects as a red packet.
     * One takes the wrapper object and the other the raw TLRPC message.
     */
    public static boolean filterUrl(MessageObject messageObject) {
        return messageObject != null && RedApi.isRed(messageObject.messageOwner) != null;
    }

    public static boolean filterUrl(TLRPC.Message message) {
        return message != null && RedApi.isRed(message) != null;
    }

    public static boolean isCustomType(int type) {
        return type == TYPE_RECEIVE_RED || type == TYPE_OPEN_RED || type == TYPE_EMPTY;
    }
}

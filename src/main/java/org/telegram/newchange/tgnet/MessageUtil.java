/*
 * Tags wallet chat messages (red packets and transfers) and supplies what the chat screen needs
 * for them. getMsgType reads the JSON in a message's first restriction reason and maps its
 * Msq_type to a custom view type; getViewType, replaceMessage and the preview text all build on
 * that. The view helpers (getCustomView, doSomeThings, canClick, replaceMenu) treat only
 * WalletRedView as custom. Red-packet claim status is kept in SPUtils under keys made from the
 * current account's user id plus the message id.
 */
package org.telegram.newchange.tgnet;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.findmate.mu.R;

import java.util.ArrayList;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.BaseTypeBean;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.ui.wallet.views.rp.WalletRedView;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.SPUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class MessageUtil {
    /**
     * View types returned by getViewType and accepted by getCustomView; -1 means an ordinary
     * message.
     */
    public static final int TYPE_TR = 900;
    public static final int TYPE_RP = 901;
    public static final int PEER_TYPE_USER = 2;
    public static final int PEER_TYPE_CHAT = 3;
    public static final int PEER_TYPE_CHANNEL = 4;
    /**
     * Values of Msq_type in the message JSON: 1 and 2 both map to TYPE_RP, 3 maps to TYPE_TR.
     */
    public static final int SEND_TYPE_RED_RANDOM = 1;
    public static final int SEND_TYPE_RED_NORMAL = 2;
    public static final int SEND_TYPE_TRANSFER = 3;


    /**
     * Both values are written before the event is posted, so a listener that calls getRedStatus or
     * getRedStatusMy on WALLET_RED_STATUS_CHANGED reads the new values. The key has no separator,
     * e.g. user 42 and msgid "abc" give "red_status_42abc".
     */
    public static void setRedStatus(int currentAccount, String msgid,int status,int statusMy){
        long id = UserConfig.getInstance(currentAccount).getClientUserId();
        SPUtils.setDatas("red_status_"+id+msgid,status);
        SPUtils.setDatas("red_statusmy_"+id+msgid,statusMy);
        EventBusUtils.post(new CommonEventBean(CommonEventBean.WALLET_RED_STATUS_CHANGED,msgid));
    }

    public static int getRedStatus(int currentAccount,String msgid){
        long id = UserConfig.getInstance(currentAccount).getClientUserId();
        return SPUtils.getDatasInt("red_status_"+id+msgid);
    }

    public static int getRedStatusMy(int currentAccount,String msgid){
        long id = UserConfig.getInstance(currentAccount).getClientUserId();
        return SPUtils.getDatasInt("red_statusmy_"+id+msgid);
    }


    /**
     * A non-null user always wins, giving PEER_TYPE_USER. If both are null the result is
     * PEER_TYPE_CHAT.
     */
    public static int getPeerType(TLRPC.Chat chat,TLRPC.User user){
        if (user != null){
            return PEER_TYPE_USER;
        }else{
            // A null chat, or any chat that is not a channel, falls through to PEER_TYPE_CHAT.
            if (chat != null && ChatObject.isChannel(chat)){
                return PEER_TYPE_CHANNEL;
            }else{
                return PEER_TYPE_CHAT;
            }
        }
    }

    public static int getViewType(MessageObject message){
        if (message == null){
            return -1;
        }
        return getMsgType(message.messageOwner);
    }

    public static boolean isCustomView(View view){
        if (view instanceof WalletRedView){
            return true;
        }
        return false;
    }

    /**
     * Returns false when the touch lands on the card or the header, and true for every other view.
     * getHitRect gives each child's bounds in its parent's coordinates, so x and y must be in that
     * same space.
     */
    public static boolean canClick(View view, int x, int y){
        if (view instanceof WalletRedView){
            WalletRedView rp = (WalletRedView) view;
            View ll_card = rp.getLl_card();
            Rect rect = new Rect();
            ll_card.getHitRect(rect);
            boolean canClick = !(rect.contains(x, y));

            View iv_header = rp.getIv_header();
            Rect rect2 = new Rect();
            iv_header.getHitRect(rect2);
            if (rect2.contains(x, y)){
                canClick = false;
            }
            return canClick;
        }else {
            return true;
        }
    }

    public static MessageObject getMessageObject(View view){
        if (view instanceof WalletRedView){
            return ((WalletRedView) view).getMessageObject();
        }else {
            return null;
        }
    }

    /**
     * For a WalletRedView, keeps only the menu entries whose type is 1 and drops the rest. The
     * three lists are parallel and must be the same length. The kept entries go into temporary
     * lists first because the originals are cleared and refilled in place. Other views leave the
     * lists untouched.
     */
    public static void replaceMenu(View view, ArrayList<Integer> ids, ArrayList<CharSequence> texts, ArrayList<Integer> types) {
        if (!isCustomView(view)) return;
        ArrayList<Integer> disableId = new ArrayList<>();
        ArrayList<CharSequence> disableTexts = new ArrayList<>();
        ArrayList<Integer> disableTypes = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == 1) {
                disableId.add(ids.get(i));
                disableTexts.add(texts.get(i));
                disableTypes.add(types.get(i));
            }
        }
        ids.clear();
        texts.clear();
        types.clear();
        ids.addAll(disableId);
        texts.addAll(disableTexts);
        types.addAll(disableTypes);
    }

    /**
     * Both wallet types share WalletRedView; any other type gets an empty plain View.
     */
    public static View getCustomView(Context context,int type) {
        switch(type){
            case TYPE_RP:
            case TYPE_TR:
                return new WalletRedView(context);
        }
        return new View(context);
    }

    /**
     * Binds the message to a WalletRedView together with its computed view type; other views are
     * left as they are.
     */
    public static void doSomeThings(ChatActivity chatActivity, int currentAccount, View v,
                                    MessageObject message) {
        if (v instanceof WalletRedView){
            WalletRedView rp = (WalletRedView) v;
            rp.setData(chatActivity,getViewType(message),message);
        }
    }

    /**
     * Falls back to the given text when the message is not a wallet message, because the preview
     * is empty in that case.
     */
    public static String replaceMessage(String message, TLRPC.Message messageOwner) {
        int msgType = getMsgType(messageOwner);
        String msg = getShowMsgByType(msgType, messageOwner);
        if (!TextUtils.isEmpty(msg)){
            return msg;
        }
        return message;
    }

    private static String getShowMsgByType(int msgType, TLRPC.Message messageOwner) {
        if (msgType == -1){
            return "";
        }
        // The JSON is parsed before the type switch. So this step needs the same first restriction
        // reason that getMsgType already checked.
        BaseTypeBean<RedMsgBean> bean = JSON.parseObject(messageOwner.restriction_reason.get(0).reason, BaseTypeBean.class);
        switch(msgType){
            case TYPE_TR:
                // The transfer tip depends on direction: out (sent by this user) uses
                // wallet_tr_deftips, and received uses wallet_tr_deftips2.
                String tips = messageOwner.out ? LocaleController.getString("wallet_tr_deftips", R.string.wallet_tr_deftips):LocaleController.getString("wallet_tr_deftips2", R.string.wallet_tr_deftips2);
                return "[" + LocaleController.getString("attach_transfer", R.string.attach_transfer) + "] "+tips;
            case TYPE_RP:
                RedMsgBean red = bean.getBean(RedMsgBean.class);
                return "[" + LocaleController.getString("attach_red", R.string.attach_red) + "] "+red.getBlessing();
        }
        return "";
    }

    public static boolean isCustomType(int msgType){
        if (msgType == TYPE_RP || msgType == TYPE_TR){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Only the first restriction reason is read. A null message, an empty list, text that is not
     * JSON, or an unknown Msq_type all give -1.
     */
    private static int getMsgType(TLRPC.Message messageOwner){
        if (messageOwner != null && messageOwner.restriction_reason.size() > 0){
            if (isJSONValid(messageOwner.restriction_reason.get(0).reason)){
                BaseTypeBean bean = JSON.parseObject(messageOwner.restriction_reason.get(0).reason, BaseTypeBean.class);
                if (bean.getMsq_type() == SEND_TYPE_RED_RANDOM || bean.getMsq_type() == SEND_TYPE_RED_NORMAL){
                    return TYPE_RP;
                }else if (bean.getMsq_type() == SEND_TYPE_TRANSFER){
                    return TYPE_TR;
                }
            }
        }
        return -1;
    }

    public static boolean redShow(BaseFragment fragment, TLRPC.User user, TLRPC.Chat chat) {
        // Needs the showRedpacket flag. It then allows either a user who is not a bot, not self
        // and not id 333000, or a chat that is not a broadcast-only channel, that the user is in,
        // and that is not a mass chat.
        return fragment.getMessagesController().showRedpacket && ((user != null && user.id != 333000 && !user.bot && !user.self) || (chat != null && !ChatObject.isChannelAndNotMegaGroup(chat) && !ChatObject.isNotInChat(chat) && !ChatObject.isMassChat(chat)));
    }

    public static boolean trShow(BaseFragment fragment, TLRPC.User user, TLRPC.Chat chat) {
        // Unlike redShow, transfers are offered only to users; the chat argument does not affect
        // the result.
        return fragment.getMessagesController().showTransfer && (user != null && user.id != 333000 && !user.bot && !user.self);
    }

    /**
     * Null or empty text is false. Otherwise the text counts as valid if it parses as either a
     * JSON object or a JSON array.
     */
    public static boolean isJSONValid(String test) {
        if (TextUtils.isEmpty(test)) return false;
        try {
            JSON.parseObject(test);
        } catch (JSONException ex) {
            try {
                JSON.parseArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Adds two pieces of chat-screen behaviour: a check on whether a one-to-one chat is blocked unless
 * it is a secret chat, and a group notice banner. The field initializer casts this to
 * ChatActivity, so every instance must be a ChatActivity or construction throws
 * ClassCastException. doOtherThings adds the banner hidden and shows it only after
 * GroupSettingUtils hands back a notice that is not closed; the click handlers set on it use the
 * same notice data.
 */
package org.telegram.newchange.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.UserObject;
import org.telegram.messenger.browser.Browser;
import org.telegram.newchange.bean.GroupWarming;
import org.telegram.newchange.messanger.GroupSettingUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class ChatActivityNew extends BaseFragment {
    ChatActivity chatActivity = (ChatActivity) this;

    public ChatActivityNew(Bundle args) {
        super(args);
    }

    /**
     * 只允许保密聊天，不以使用一对一聊天
     */
    public boolean checkPrivacyOnlyMode(TLRPC.User user, TLRPC.EncryptedChat encryptedChat) {
        // True only when every condition holds: the other user exists and is not the current user,
        // is not a bot, either side is marked as secret-chat only, there is no encrypted chat yet,
        // and the user is not the notification account. A normal user marked secret-only, opened
        // without an encrypted chat, gives true.
        TLRPC.User currentUser = getUserConfig().getCurrentUser();
        if (user != null && currentUser != null && user.id != currentUser.id
                && !user.bot && (UserObject.isOnlySecretChat(user) || UserObject.isOnlySecretChat(currentUser)) && encryptedChat == null && user.id != 333000/*telegram notification*/) {
            return true;
        }
        return false;
    }

    public void doOtherThings(FrameLayout contentView) {
        // The banner applies only when a chat, not a private dialog, is open.
        if (chatActivity.getCurrentChat() == null) return;
        View view_warming = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_group_warming, null);
        contentView.addView(view_warming);
        // Stays hidden until the notice arrives, so nothing flashes while loading.
        view_warming.setVisibility(View.GONE);
        GroupSettingUtils.getGroupWarming(currentAccount, chatActivity.getCurrentChat(), new GroupSettingUtils.OnGetDataListener() {
            @Override
            public void onFinish(GroupWarming.DataDTO d) {
                // A missing notice or one with closed == 1 keeps the banner hidden.
                if (d == null ||d.getClosed() == 1) {
                    view_warming.setVisibility(View.GONE);
                } else {
                    LinearLayout ll_warming = view_warming.findViewById(R.id.ll_warming);
                    // Notice type 0 gets one background colour and every other type gets a second
                    // one.
                    if (d.getNotice_type() == 0) {
                        ll_warming.setBackgroundColor(Color.parseColor("#80ff0000"));
                    } else {
                        ll_warming.setBackgroundColor(Color.parseColor("#800000ff"));

                    }
                    TextView tv_warming_content = view_warming.findViewById(R.id.tv_warming_content);
                    ImageView iv_warming_close = view_warming.findViewById(R.id.iv_warming_close);
                    iv_warming_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The close button does nothing unless can_close is 1; otherwise it
                            // hides the banner and reports the close for this chat's id.
                            if (d.getCan_close() == 1) {
                                view_warming.setVisibility(View.GONE);
                                GroupSettingUtils.close(chatActivity.getCurrentChat().id);
                            }
                        }
                    });
                    tv_warming_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the text opens the notice link only when one is set.
                            if(!TextUtils.isEmpty(d.getUrl())){
                                Browser.openUrl(getParentActivity(),d.getUrl());
                            }
                        }
                    });
                    tv_warming_content.setText(d.getContent());
                    view_warming.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}

/*
 * Base for custom chat-message views: an avatar and an alignment row wrapping a subclass layout.
 * Construction inflates custom_chat_view and the subclass layout and calls initCustomView. Later,
 * setData stores the message and ChatActivity and calls initBaseData, which aligns the row by
 * sender and then calls initOtherData. So message and chatActivity can be used in initOtherData
 * but are still null in initCustomView.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.findmate.mu.R;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.MessageObject;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.ProfileActivity;

public abstract class CustomChatView extends BaseCustomLinearlayout {
    public MessageObject message;
    LinearLayout ll_custom_layout;
    LinearLayout red_bg_root;
    public ChatActivity chatActivity;

    public void setData(MessageObject messageObject, ChatActivity chatActivity) {
        message = messageObject;
        this.chatActivity = chatActivity;
        initBaseData();
    }


    public CustomChatView(Context context) {
        super(context);
    }

    BackupImageView iv_left;

    @Override
    protected void initView(View view) {
        ll_custom_layout = view.findViewById(R.id.ll_custom_layout);
        red_bg_root = view.findViewById(R.id.red_bg_root);
        iv_left = view.findViewById(R.id.iv_left);

        // Inflated without a parent and then added to ll_custom_layout. initCustomView runs during
        // construction, before setData.
        View inflate = LayoutInflater.from(getContext()).inflate(getCustomViewId(), null);
        ll_custom_layout.addView(inflate);
        initCustomView(inflate);

    }

    /**
     * Needs message set, which setData does first. The avatar is hidden first so that a message
     * from the current user, aligned right, never shows one. A message from someone else is
     * aligned left and shows the sender's avatar, loaded at size 42.
     */
    public void initBaseData() {
        // The user comes from the messages controller cache and may be null, in which case tapping
        // the avatar does nothing.
        TLRPC.User user = AccountInstance.getInstance().getMessagesController().getUser(message.getFromId());
        iv_left.setVisibility(GONE);
        boolean isSelf = ApplicationLoaderNew.isSelf(message.getFromId());
        if (isSelf) {
            red_bg_root.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            red_bg_root.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            iv_left.setVisibility(VISIBLE);
            ImageByteLoader.loadImage(iv_left, user, 42);

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user == null) {
                        return;
                    }
                    Bundle args = new Bundle();
                    // Opens the sender's profile through chatActivity, so setData must have
                    // supplied a non-null ChatActivity.
                    args.putInt("user_id", user.id);
                    ProfileActivity fragment = new ProfileActivity(args);
                    chatActivity.presentFragment(fragment);
                }
            });

        }


        initOtherData();
    }

    public abstract void initCustomView(View inflate);

    public abstract int getCustomViewId();

    public abstract void initOtherData();

    @Override
    protected int getLayoutViewId() {
        return R.layout.custom_chat_view;
    }

    @Override
    protected void initEvent() {


    }
}

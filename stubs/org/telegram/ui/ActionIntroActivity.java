package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.messenger.LocaleController;

/** Host stand-in: the intro page of an action; its button goes on to channel creation or to the phone change. */
public class ActionIntroActivity extends HostPage {
    public static final int ACTION_TYPE_CHANNEL_CREATE = 0;
    public static final int ACTION_TYPE_CHANGE_PHONE_NUMBER = 3;
    public final int currentType;

    public ActionIntroActivity(int type) {
        super(null);
        currentType = type;
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        // Only these two types are handled here, and any other value takes the phone-change path,
        // while Telegram's page has further types of its own.
        boolean channel = currentType == ACTION_TYPE_CHANNEL_CREATE;
        actionBar.setTitle(channel ? LocaleController.getString("NewChannel", R.string.NewChannel) : PhoneFormat.getInstance().format("+" + getUserConfig().getCurrentUser().phone));
        addText(channel ? LocaleController.getString("ChannelIntro", R.string.ChannelIntro) : LocaleController.getString("ChangePhoneIntro", R.string.ChangePhoneIntro), null);
        addText(channel ? LocaleController.getString("CreateChannel", R.string.CreateChannel) : LocaleController.getString("ChangePhoneNumber", R.string.ChangePhoneNumber), v -> {
            if (channel) {
                Bundle args = new Bundle();
                args.putInt("step", 0);
                presentFragment(new ChannelCreateActivity(args), true);
            } else {
                presentFragment(new ChangePhoneActivity(), true);
            }
        });
        return fragmentView;
    }
}

package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;

/** Host stand-in: the members picker of a new group, or with chatType 99 of a mass message, which also lists the mass chats. */
public class GroupCreateActivity extends HostPage {
    public GroupCreateActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        if (arguments != null && arguments.getInt("chatType") == 99) {
            actionBar.setTitle(LocaleController.getString("new_mass_msg", R.string.new_mass_msg));
            addText(LocaleController.getString("group_mass_title", R.string.group_mass_title), v -> {
                Bundle args = new Bundle();
                args.putInt("dialogsType", 99);
                presentFragment(new DialogsActivity(args));
            });
        } else {
            actionBar.setTitle(LocaleController.getString("NewGroup", R.string.NewGroup));
        }
        return fragmentView;
    }
}

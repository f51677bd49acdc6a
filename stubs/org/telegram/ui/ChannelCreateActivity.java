package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;

/** Host stand-in: channel creation; step 0 is the page that names the new channel. */
public class ChannelCreateActivity extends HostPage {
    public ChannelCreateActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        actionBar.setTitle(LocaleController.getString("NewChannel", R.string.NewChannel));
        return fragmentView;
    }
}

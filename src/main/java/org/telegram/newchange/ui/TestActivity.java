/*
 * Builds a one-row debug page in code: a back button and a title over a gray background holding a
 * single full-width text row. Tapping the row opens SetLocalIPdomainActivity for the current
 * account.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Debug page (About page's debug row, the chats menu's "Test" item); its one row opens the server
 * address settings.
 */
public class TestActivity extends BaseFragment {

    /**
     * Static entry point that pushes a new TestActivity on top of the given page.
     */
    public static void toTestActivity(BaseFragment from) {
        from.presentFragment(new TestActivity());
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("SettingsDebug", R.string.SettingsDebug));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        TextView row = new TextView(context);
        row.setText(LocaleController.getString("debug_server_address", R.string.debug_server_address));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        row.setBackground(Theme.getSelectorDrawable(true));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The row gets 21dp of padding on each side and a height of 50 from LayoutHelper, and its
        // gravity centers the text vertically within that height.
        row.setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
        // currentAccount is passed on, so the settings page works on the same account as this
        // page.
        row.setOnClickListener(v -> presentFragment(new SetLocalIPdomainActivity(currentAccount)));
        layout.addView(row, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 50));
        fragmentView = layout;
        return fragmentView;
    }
}

/*
 * Lists three fixed theme names with the current one marked, applies and saves a tapped theme, and
 * toggles the autoNight preference.
 */
package org.telegram.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.ThemeUtils;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;

/**
 * Host stand-in: the appearance page. A tap applies a theme and redraws the open pages; the switch
 * lets the app follow the system's night mode (LaunchActivity.onConfigurationChanged).
 */
public class ThemeActivity extends HostPage {
    public static final int THEME_TYPE_BASIC = 0;

    public ThemeActivity(int type) {
        super(null);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        for (String name : new String[]{"Blue", "Arctic Blue", "Dark Blue"}) {
            addText(name.equals(Theme.getCurrentTheme().name) ? name + " ✓" : name, v -> {
                Theme.applyTheme(Theme.getTheme(name));
                ThemeUtils.saveTheme(name);
                parentLayout.rebuildAllFragmentViews(false, false);
            });
        }
        SharedPreferences preferences = MessagesController.getGlobalMainSettings();
        TextCheckCell autoNight = new TextCheckCell(context);
        autoNight.setTextAndCheck(LocaleController.getString("AutoNightTheme", R.string.AutoNightTheme), preferences.getBoolean("autoNight", false), false);
        autoNight.setOnClickListener(v -> {
            preferences.edit().putBoolean("autoNight", !preferences.getBoolean("autoNight", false)).commit();
            autoNight.setTextAndCheck(LocaleController.getString("AutoNightTheme", R.string.AutoNightTheme), preferences.getBoolean("autoNight", false), false);
        });
        column().addView(autoNight);
        return fragmentView;
    }
}

/*
 * TabLayout whose colours and layout are set from the current Theme when it is constructed: a
 * white background, fixed tabs that fill the width, and a short indicator. Colours are read only
 * in init.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import org.telegram.ui.ActionBar.Theme;

//背景白色的TabLayout
public class BgWhiteTabLayout extends TabLayout {


    public BgWhiteTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        setSelectedTabIndicatorColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        // The indicator matches the width of the tab's content instead of the whole tab.
        setTabIndicatorFullWidth(false);
        setTabGravity(GRAVITY_FILL);
        setTabMode(MODE_FIXED);


        // Unselected tabs use the black text colour, and the selected tab uses the same colour as
        // the indicator.
        setTabTextColors(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText),
                Theme.getColor(Theme.key_windowBackgroundWhiteValueText));

    }


}

/*
 * A LinearLayout whose background takes the theme's white window color, read once at construction.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.Theme;

public class BgWhiteLinearLayout extends LinearLayout {
    public BgWhiteLinearLayout(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
    }
}

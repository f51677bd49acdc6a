/*
 * LinearLayout built from XML whose background is taken from the theme at construction.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.Theme;

public class BgWhiteLinearLayout2 extends LinearLayout {
    public BgWhiteLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The plain white colour holds only until clickBg replaces it with the selectable selector
        // drawable.
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        clickBg();
    }

    public void clickBg() {
        setBackground(Theme.getSelectorDrawable(true));
    }
}

/*
 * A TextView inflated from layouts that takes the theme's gray text color for white backgrounds,
 * set once at construction.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

public class BgWhiteTextGrayTextView extends TextView {
    public BgWhiteTextGrayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
    }
}

/*
 * An ImageView inflated from layouts that tints its image with the theme's value-text color
 * through a color filter set at construction.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.telegram.ui.ActionBar.Theme;

public class ValueImageView extends ImageView {
    public ValueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
    }
}

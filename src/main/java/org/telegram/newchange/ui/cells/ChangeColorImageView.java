/*
 * An ImageView that loads either a resource id or a drawable and can tint the result with a single
 * color.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ChangeColorImageView extends ImageView {
    public ChangeColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * img is a resource id (Integer) or a Drawable; a color of 0 keeps the image's own colours.
     */
    public void setImageSource(Object img, int color) {
        if (img instanceof Integer) {
            setImageResource((Integer) img);
        } else {
            // Any value that is not an Integer is cast to Drawable; a null clears the image, and
            // tinting is then skipped.
            setImageDrawable((Drawable) img);
        }
        Drawable drawable = getDrawable();
        if (color != 0 && drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource. Wrapping it lets DrawableCompat tint it on
            // older platform versions.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, color);
            setImageDrawable(drawable);
        }
    }
}

package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** Host stand-in: the menu button's icon, drawn as the word "Menu". */
public class MenuDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MenuDrawable() {
        paint.setColor(Color.WHITE);
        paint.setTextSize(AndroidUtilities.dp(14));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * This stub draws the word "Menu" in white text, where the messenger's MenuDrawable draws
     * three bars that can animate into an arrow.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawText("Menu", getBounds().centerX(), getBounds().centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(48);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }
}

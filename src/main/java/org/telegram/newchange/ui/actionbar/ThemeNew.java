/*
 * Small static helpers for theme-related drawable work: tinting an ImageView's current drawable,
 * scaling a bitmap into a drawable with or without a tint, and checking for a dark theme. The tint
 * helpers wrap the drawable with DrawableCompat so the tint works on older platform versions, then
 * set it back on the view. They do nothing when the view or its drawable is null.
 */
package org.telegram.newchange.ui.actionbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.Theme;

public class ThemeNew {


    public static void setGrayIconColor(ImageView icon) {
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (drawable == null) {
                return;
            }
            // The wrapped drawable must be set back on the view, since tinting the wrapper alone
            // would not change what the view draws.
            drawable = DrawableCompat.wrap(icon.getDrawable());
            DrawableCompat.setTint(drawable, Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
            icon.setImageDrawable(drawable);
        }
    }


    /**
     * 缩放图片
     *
     * @param drawableId
     * @param newWidth
     * @param newHeight
     * @param color
     */
    public static Drawable zoomImage(int drawableId, int newWidth, int newHeight, int color) {

        Resources res = ApplicationLoader.applicationContext.getResources();
        // Decodes the resource at its density-scaled size and then rescales it to exactly newWidth
        // by newHeight with filtering.
        Bitmap bgImage = BitmapFactory.decodeResource(res, drawableId);

        Bitmap bitmap = Bitmap.createScaledBitmap(bgImage, newWidth, newHeight, true);
        Drawable drawable = new BitmapDrawable(res, bitmap);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Same scaling as above but from an existing bitmap and without any tint.
     */
    public static Drawable zoomImage(Bitmap srcBitmap, int newWidth, int newHeight) {

        Resources resources = ApplicationLoader.applicationContext.getResources();
        Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, true);
        return new BitmapDrawable(resources, bitmap);
    }

    public static boolean isNightTheme() {
        Theme.ThemeInfo themeInfo = Theme.getCurrentTheme();
        // Reports a night theme only when a current theme exists and is not light; a null theme
        // counts as not night.
        if (themeInfo != null && !themeInfo.isLight()) {
            return true;
        }
        return false;
    }


    public static void setIconColor(ImageView icon, int color) {
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (drawable == null) {
                return;
            }
            drawable = DrawableCompat.wrap(icon.getDrawable());
            DrawableCompat.setTint(drawable, color);
            icon.setImageDrawable(drawable);
        }
    }
}

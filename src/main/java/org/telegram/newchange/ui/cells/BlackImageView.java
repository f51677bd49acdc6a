/*
 * ImageView built from XML that tints its image with the theme's black-text colour at construction
 * and after each setImageResource.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import org.telegram.ui.ActionBar.Theme;

public class BlackImageView extends ImageView {
  public BlackImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }


  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    // Retints each new resource; images set through other setters keep their own colours.
    init();

  }

  private void init() {
    Drawable drawable = getDrawable();
    // With no src there is nothing to tint.
    if (drawable == null) return;
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    DrawableCompat.setTint(wrappedDrawable, Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
    setImageDrawable(wrappedDrawable);
  }
}

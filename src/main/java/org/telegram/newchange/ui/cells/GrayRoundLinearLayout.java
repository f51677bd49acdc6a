/*
 * Rounded LinearLayout whose background colour, set on the library's delegate, is the theme's gray
 * window background.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.roundview.RoundLinearLayout;

import org.telegram.ui.ActionBar.Theme;

public class GrayRoundLinearLayout  extends RoundLinearLayout {
  public GrayRoundLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  private void init() {
    getDelegate().setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
  }
}

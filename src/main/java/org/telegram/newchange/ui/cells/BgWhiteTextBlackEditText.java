/*
 * EditText built from XML whose text and hint colours are read from the theme once, at
 * construction.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import org.telegram.ui.ActionBar.Theme;

public class BgWhiteTextBlackEditText extends EditText {
  public BgWhiteTextBlackEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
    setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));

  }
}

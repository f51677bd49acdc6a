/*
 * This is a TextView with a left icon; the messenger's sub-item is a FrameLayout.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Host stand-in: one row of an action bar item's pop-up list. */
public class ActionBarMenuSubItem extends TextView {

    public ActionBarMenuSubItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(16);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        setCompoundDrawablePadding(AndroidUtilities.dp(16));
    }

    public void setTextAndIcon(CharSequence text, int icon) {
        setText(text);
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}

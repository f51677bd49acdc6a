package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Host stand-in: the bottom bar for a short tip with an undo action; nothing in this app shows one, so it holds no object. */
public class UndoView extends TextView {

    public UndoView(Context context) {
        super(context);
        setBackgroundColor(0xf0222222);
        setTextColor(Color.WHITE);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        setVisibility(GONE);
    }

    public Object getCurrentInfoObject() {
        return null;
    }

    public void hide(boolean apply, int animated) {
        setVisibility(GONE);
    }
}

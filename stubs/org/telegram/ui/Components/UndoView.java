package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLObject;

/** Host stand-in: the bottom bar that shows a short tip with an undo action. */
public class UndoView extends TextView {
    private Object currentInfoObject;

    public UndoView(Context context) {
        super(context);
        setBackgroundColor(0xf0222222);
        setTextColor(Color.WHITE);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        setVisibility(GONE);
    }

    public Object getCurrentInfoObject() {
        return currentInfoObject;
    }

    public void showWithAction(long did, int action, Object infoObject, String text) {
        currentInfoObject = infoObject;
        setText(text);
        setVisibility(View.VISIBLE);
    }

    public void hide(boolean apply, int animated) {
        setVisibility(GONE);
        currentInfoObject = null;
    }
}

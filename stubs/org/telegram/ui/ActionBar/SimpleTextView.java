package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.TextView;

/** Host stand-in: a single-line text view that reports the width of its text. */
public class SimpleTextView extends TextView {
    public SimpleTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public int getTextWidth() {
        return (int) Math.ceil(getPaint().measureText(getText().toString()));
    }
}

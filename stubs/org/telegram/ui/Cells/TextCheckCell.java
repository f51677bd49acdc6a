package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Host stand-in: a list row with a title, an optional gray value below it and a switch. */
public class TextCheckCell extends LinearLayout {
    private final TextView textView;
    private final TextView valueTextView;
    private final Switch checkBox;
    private boolean needDivider;

    public TextCheckCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        texts.addView(textView);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(13);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        texts.addView(valueTextView);
        checkBox = new Switch(context);
        checkBox.setClickable(false);
        addView(checkBox);
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        setTextAndValueAndCheck(text, null, checked, false, divider);
    }

    public void setTextAndValueAndCheck(String text, String value, boolean checked, boolean multiline, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(value == null ? GONE : VISIBLE);
        valueTextView.setSingleLine(!multiline);
        checkBox.setChecked(checked);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    /** A row spans the list's whole width, as the host's cells do. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the height spec through unchanged, so the row is as tall as its text and padding;
        // the host's cell sets a fixed height unless it is multiline.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Always starts 21dp from the left edge; the host's cell mirrors the divider in
            // right-to-left layouts.
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}

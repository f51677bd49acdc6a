package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.newchange.ui.cells.TextCellNew;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Host stand-in: a full-width 50dp list row with an optional icon, a title and an optional value on the right.
 * It extends the project's TextCellNew and places its red point after the title.
 */
public class TextCell extends TextCellNew {
    private final ImageView imageView;
    private final SimpleTextView textView;
    private final TextView valueTextView;
    private boolean needDivider;

    public TextCell(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon, title and value keep fixed left and right places here, so
        // LocaleController.isRTL does not mirror them as it does in Telegram's TextCell.
        addView(imageView, LayoutHelper.createFrame(24, 24, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 0, 0));
        textView = new SimpleTextView(context);
        textView.setTextSize(16);
        addView(textView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL, 71, 0, 0, 0));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(16);
        valueTextView.setSingleLine(true);
        addView(valueTextView, LayoutHelper.createFrame(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
        setColors(Theme.key_windowBackgroundWhiteGrayIcon, Theme.key_windowBackgroundWhiteBlackText);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        addPoint();
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setColors(String icon, String text) {
        imageView.setColorFilter(Theme.getColor(icon));
        textView.setTextColor(Theme.getColor(text));
    }

    public void setImageColor(int color) {
        imageView.setColorFilter(color);
    }

    public void setText(String text, boolean divider) {
        set(text, null, null, divider);
    }

    public void setTextAndIcon(String text, int resId, boolean divider) {
        set(text, null, getContext().getDrawable(resId), divider);
    }

    public void setTextAndIcon(String text, Drawable drawable, boolean divider) {
        set(text, null, drawable, divider);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        set(text, value, null, divider);
    }

    public void setTextAndValueAndIcon(String text, String value, int resId, boolean divider) {
        set(text, value, getContext().getDrawable(resId), divider);
    }

    public void setTextAndValueAndDrawable(String text, String value, Drawable drawable, boolean divider) {
        set(text, value, drawable, divider);
    }

    private void set(String text, String value, Drawable icon, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(value == null ? GONE : VISIBLE);
        imageView.setImageDrawable(icon);
        imageView.setVisibility(icon == null ? GONE : VISIBLE);
        ((LayoutParams) textView.getLayoutParams()).leftMargin = AndroidUtilities.dp(icon == null ? 21 : 71);
        needDivider = divider;
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50), MeasureSpec.EXACTLY));
        pointMeasureSpec();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        pointLayout(bottom - top, textView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(textView.getLeft(), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}

/*
 * Takes at most six digits as a numeric password and draws six rounded boxes 8dp apart, with a dot
 * in the text colour in each filled box.
 */
package com.kenny.separatededittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

// Small working replacement for SeparatedEditText; only the members this project calls.
// Six digit boxes side by side; each typed digit shows as a dot in its box.
public class SeparatedEditText extends EditText {
    private static final int COUNT = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int blockColor = Color.LTGRAY;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
    }

    public void setBlockColor(int color) {
        blockColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        float width = (getWidth() - gap * (COUNT - 1)) / COUNT;
        float height = getHeight();
        int length = getText().length();
        for (int i = 0; i < COUNT; i++) {
            float left = getScrollX() + i * (width + gap);
            paint.setColor(blockColor);
            canvas.drawRoundRect(left, 0, left + width, height, gap / 2, gap / 2, paint);
            if (i < length) {
                paint.setColor(getCurrentTextColor());
                canvas.drawCircle(left + width / 2, height / 2, Math.min(width, height) / 8, paint);
            }
        }
    }
}

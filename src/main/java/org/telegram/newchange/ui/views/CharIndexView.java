/*
 * Draws 27 index characters stacked evenly down the view's height and turns touches into index
 * changes for a listener. onDraw splits the height into equal cells, and onTouchEvent maps the
 * finger's y position to the same cells. While touched, the view shows selectedBackground and
 * reports each new character once. On release or cancel it clears the background and reports null.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Vertical A–Z and "#" strip: touching it reports the letter under the finger. */
public class CharIndexView extends View {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable selectedBackground;
    private OnCharIndexChangedListener listener;
    /**
     * Holds the index last reported, or -1 when no finger is down, so moves within one cell do not
     * report again.
     */
    private int current = -1;

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char index);

        void onCharIndexSelected(String str);
    }

    public CharIndexView(Context context, int textColor, Drawable selectedBackground) {
        super(context);
        this.selectedBackground = selectedBackground;
        paint.setColor(textColor);
        paint.setTextSize(AndroidUtilities.dp(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a view 540px tall each cell is 20px, and the baseline cell*i + (cell + textSize)/2
        // puts each letter roughly in the middle of its cell.
        float cell = getHeight() / (float) CHARS.length();
        for (int i = 0; i < CHARS.length(); i++) {
            canvas.drawText(CHARS.substring(i, i + 1), getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            setBackground(null);
            if (listener != null) {
                // Passing null tells the listener that the touch ended and nothing is selected.
                listener.onCharIndexSelected(null);
            }
            return true;
        }
        setBackground(selectedBackground);
        // Maps y to a cell and clamps the result. At a height of 540, y = 100 gives 100*27/540 =
        // 5, which is 'F'. A y above the top gives 0, and one below the bottom gives 26, which is
        // '#'. Math.max(1, …) avoids dividing by zero before layout.
        int index = Math.max(0, Math.min(CHARS.length() - 1, (int) (event.getY() * CHARS.length() / Math.max(1, getHeight()))));
        if (index != current && listener != null) {
            current = index;
            listener.onCharIndexChanged(CHARS.charAt(index));
            listener.onCharIndexSelected(CHARS.substring(index, index + 1));
        }
        // Every event is consumed, including ACTION_DOWN, so the moves that follow keep coming to
        // this view.
        return true;
    }
}

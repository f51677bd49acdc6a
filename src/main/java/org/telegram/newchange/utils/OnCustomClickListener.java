package org.telegram.newchange.utils;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that shows the pressed state and calls onClick when a touch ends inside the view. */
public abstract class OnCustomClickListener implements View.OnTouchListener {

    public abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        if (action == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < v.getWidth()
                && event.getY() >= 0 && event.getY() < v.getHeight()) {
            onClick(v);
        }
        return true;
    }
}

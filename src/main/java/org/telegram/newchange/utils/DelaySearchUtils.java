/*
 * Debounces EditText input. Each text change cancels the pending search and schedules a new one
 * 500 ms later, so performSearch receives only the trimmed text of the last change once typing
 * pauses. One instance holds a single pending runnable, so EditTexts that share an instance cancel
 * each other's searches.
 */
package org.telegram.newchange.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DelaySearchUtils {

    /**
     * The no-argument Handler uses the looper of the thread that creates this object, so searches
     * run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable;
    private final long debounceDelay = 500;

    public void addTextChangedListener(EditText editText, OnOkListener onOkListener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                handler.removeCallbacks(searchRunnable);

                searchRunnable = () -> {
                    if (onOkListener != null) {
                        onOkListener.performSearch(sequence.toString().trim());
                    }
                };

                handler.postDelayed(searchRunnable, debounceDelay);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public interface OnOkListener {
        void performSearch(String searchString);
    }
}

/*
 * Text field inside a rounded card with a clear icon, coloured from the theme. The constructor
 * inflates the layout into this FrameLayout, tints the card and text, and wires the icon to empty
 * the field. getET exposes the inner EditText so callers can read the text or add listeners. There
 * is no one-argument constructor, so the view is built from XML or with explicit attributes.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.findmate.mu.R;

import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.Theme;

public class EditTextView extends FrameLayout {

    CardView rc_ll_container;
    EditText et_content;
    ImageView iv_clear;

    public EditTextView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_etittext_container, this, true);
        rc_ll_container = findViewById(R.id.rc_ll_container);
        et_content = findViewById(R.id.et_content);
        rc_ll_container.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        et_content.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_content.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing sets empty text, not null, so getText on the field still returns a
                // non-null value.
                et_content.setText("");
            }
        });

    }

    public EditText getET() {
        return et_content;
    }
}

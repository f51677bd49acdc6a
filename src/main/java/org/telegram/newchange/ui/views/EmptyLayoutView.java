/*
 * "No data" placeholder with a gray-tinted icon and localized text. Every constructor ends in
 * init, which builds the view and hides it. Callers show it with setVisibility, since hide is the
 * only helper here.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.actionbar.ThemeNew;
import org.telegram.ui.ActionBar.Theme;

//暂无数据的视图
public class EmptyLayoutView extends FrameLayout {
    ImageView empty_image;
    TextView empty_text;


    public EmptyLayoutView(Context context) {
        // Each constructor chains to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public EmptyLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_loading_layout, this, true);
        empty_image = findViewById(R.id.empty_image);
        empty_text = findViewById(R.id.empty_text);
        empty_image.setImageResource(R.drawable.ic_empty);
        ThemeNew.setGrayIconColor(empty_image);
        empty_text.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        // LocaleController looks up the text by key, with the resource id as a fallback.
        empty_text.setText(LocaleController.getString("view_no_data_txt", R.string.view_no_data_txt));
        // Starts GONE so it takes no space until a caller makes it visible.
        hide();
    }


    public void hide() {
        setVisibility(GONE);
    }


}

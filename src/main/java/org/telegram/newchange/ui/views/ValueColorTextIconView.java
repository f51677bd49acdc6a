/*
 * A white-background row with text, an optional icon and a divider. The icon and divider start
 * hidden until showIcon or showDiver turns them on. setColor applies one color to both the text
 * and the icon.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.findmate.mu.R;

import org.telegram.newchange.ui.cells.BgWhiteLinearLayout;
import org.telegram.newchange.ui.cells.ValueImageView;
import org.telegram.newchange.ui.cells.ValueTextView;

public class ValueColorTextIconView extends BgWhiteLinearLayout {

    private ValueTextView tv;
    private ValueImageView iv;
    private View v_diver;
    public ValueColorTextIconView(Context context) {
        super(context);
        init();
    }

    private void init(){
        // Inflated with this view as its root, so the views are found inside this row.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.valuecolortexticon,this);
        tv=view.findViewById(R.id.tv_text);
        iv=view.findViewById(R.id.iv_icon);
        v_diver=view.findViewById(R.id.v_diver);
        showDiver(false);
        showIcon(false);
    }
    public void setTextIcon(String text,int icon){
        tv.setText(text);
        // Setting a new icon replaces any tinted drawable, so call setColor after this if the icon
        // should keep its color.
        iv.setImageResource(icon);
    }
    public void setColor(int color){
        tv.setTextColor(color);
        Drawable drawable=iv.getDrawable();
        // With no icon set, only the text is recolored.
        if (drawable==null)
            return;
        Drawable compatDrawable=DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(compatDrawable,color);
        // The wrapped drawable is set back on the view so that the view draws the tinted copy.
        iv.setImageDrawable(compatDrawable);
    }
    public void showDiver(boolean show){
        v_diver.setVisibility(show?VISIBLE:GONE);
    }
    public void showIcon(boolean show){
        iv.setVisibility(show?VISIBLE:GONE);
    }
}

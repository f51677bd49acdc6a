/*
 * BaseFragment base for lists with a letter index. addOtherView lays a full-size overlay container
 * over a given ViewGroup and fills it with a CharIndexView on the right edge and a centered bubble
 * showing the selected string. Letter changes go to the onCharIndexChangedEnvet hook, and
 * showOrHideCharIndex toggles the overlay. For ContactsActivity the overlay stays gone unless the
 * inherited isFromMainTab flag is set. addOtherView must run before the other methods, which all
 * use the container it creates.
 */
package org.telegram.newchange.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.newchange.ui.views.CharIndexView;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ContactsActivity;

public class CharIndexActivity extends BaseFragment {

    public CharIndexActivity() {

    }

    public CharIndexActivity(Bundle args) {
        super(args);
    }


    FrameLayout frameLayoutContainer;

    /**
     * The argument must be a ViewGroup; the cast fails otherwise.
     */
    protected void addOtherView(View frameLayout, Context context) {

        //字母导航栏
        frameLayoutContainer = new FrameLayout(context);
        ((ViewGroup) frameLayout).addView(frameLayoutContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addCharIndexView(context);
    }

    public void addCharIndexView(Context context) {

        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(context.getResources().getDrawable(R.drawable.bg_char_index));
        // The bubble starts invisible and appears only while the index reports a non-empty
        // selection.
        tv.setVisibility(View.INVISIBLE);

        int textColor = Theme.getColor(Theme.key_windowBackgroundWhiteBlackText);
        int selectColor =  Theme.getColor(Theme.key_windowBackgroundGray);

        CharIndexView indexView = new CharIndexView(context, textColor, new ColorDrawable(selectColor));
        indexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char index) {
                // The char becomes a one-character String before reaching the hook, for example
                // 'A' becomes "A".
                onCharIndexChangedEnvet(String.valueOf(index));
            }

            @Override
            public void onCharIndexSelected(String str) {
                if (TextUtils.isEmpty(str)) {
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(str);
                }

            }

        });

        // The index strip is 30 wide and full height, centered on the right, with margins of 40
        // top, 10 right and 30 bottom.
        frameLayoutContainer.addView(indexView, LayoutHelper.createFrame(30, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 40, 10, 30));
        frameLayoutContainer.addView(tv, LayoutHelper.createFrame(60, 60, Gravity.CENTER));
        // Contacts screens not opened from the main tabs start with the overlay hidden.
        if (this instanceof ContactsActivity) {
            if (!isFromMainTab) {
                frameLayoutContainer.setVisibility(View.GONE);
            }
        }

    }

    public void showOrHideCharIndex(boolean isShow) {
        if (this instanceof ContactsActivity) {
            // Example: a ContactsActivity with isFromMainTab false stays GONE even when isShow is
            // true.
            if (isShow && isFromMainTab){
                frameLayoutContainer.setVisibility(View.VISIBLE);
            } else {
                frameLayoutContainer.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                frameLayoutContainer.setVisibility(View.VISIBLE);
            } else {
                frameLayoutContainer.setVisibility(View.GONE);
            }
        }
    }


    protected void onCharIndexChangedEnvet(String str) {

    }

    public void measureCharView(int measureWidth, int measureHeight) {
        // Width is exact and height is capped at measureHeight; layoutCharView uses the measured
        // size, so call this first.
        frameLayoutContainer.measure(
                View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.AT_MOST));
    }
    public void layoutCharView() {
        frameLayoutContainer.layout(0, 0, frameLayoutContainer.getMeasuredWidth(), frameLayoutContainer.getMeasuredHeight());
        
    }



}

package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Host stand-in: the plain page behind the messenger's own screens that the project only opens.
 * It shows the screen's name as its title and closes with the back button; pages add text rows and fields.
 */
public class HostPage extends BaseFragment {
    private LinearLayout column;

    public HostPage(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(getClass().getSimpleName().replace("Activity", ""));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        return fragmentView;
    }

    /** Adds a line of text to the page's column; with an action it is a tappable row. */
    protected void addText(String text, View.OnClickListener action) {
        TextView view = new TextView(getParentActivity());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Theme.getColor(action == null ? Theme.key_windowBackgroundWhiteBlackText : Theme.key_windowBackgroundWhiteValueText));
        view.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        if (action != null) {
            view.setOnClickListener(action);
        }
        column().addView(view);
    }

    protected EditText addField(String hint) {
        EditText field = new EditText(getParentActivity());
        field.setHint(hint);
        column().addView(field, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 21, 0, 21, 0));
        return field;
    }

    /** The column under the action bar; clearing fragmentView's children starts a new one. */
    protected LinearLayout column() {
        if (column == null || column.getParent() != fragmentView) {
            column = new LinearLayout(getParentActivity());
            column.setOrientation(LinearLayout.VERTICAL);
            ((FrameLayout) fragmentView).addView(column);
        }
        return column;
    }
}

package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/** Host stand-in: the row of action bar items. */
public class ActionBarMenu extends LinearLayout {
    final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Items get no press background here, whereas Telegram's menu gives each one the action bar's
     * item background colour.
     */
    private ActionBarMenuItem add(int id, ActionBarMenuItem item, int width) {
        item.setTag(id);
        item.setOnClickListener(v -> {
            if (item.hasSubItems()) {
                item.toggleSubMenu();
            } else {
                parentActionBar.onMenuItemClick(id);
            }
        });
        // Each item has a fixed 56dp height, where Telegram's items fill the bar's height.
        addView(item, new LayoutParams(width, AndroidUtilities.dp(56)));
        return item;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        return addItemWithWidth(id, icon, AndroidUtilities.dp(48));
    }

    public ActionBarMenuItem addItem(int id, Drawable drawable) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this);
        item.setIcon(drawable);
        return add(id, item, AndroidUtilities.dp(48));
    }

    public ActionBarMenuItem addItem(int id, CharSequence text) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this);
        item.setText(text);
        return add(id, item, LayoutParams.WRAP_CONTENT);
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this);
        item.setIcon(getResources().getDrawable(icon, null));
        return add(id, item, width);
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width, CharSequence title) {
        ActionBarMenuItem item = addItemWithWidth(id, icon, width);
        item.setContentDescription(title);
        return item;
    }

    public ActionBarMenuItem getItem(int id) {
        return (ActionBarMenuItem) findViewWithTag(id);
    }
}

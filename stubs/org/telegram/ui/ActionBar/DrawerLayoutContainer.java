package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

/** Host stand-in: the side drawer around the pages; opening it only records that it is open. */
public class DrawerLayoutContainer extends FrameLayout {
    private boolean drawerOpened;

    public DrawerLayoutContainer(Context context) {
        super(context);
    }

    public void openDrawer(boolean fast) {
        drawerOpened = true;
    }

    public void closeDrawer(boolean fast) {
        drawerOpened = false;
    }

    public boolean isDrawerOpened() {
        return drawerOpened;
    }
}

package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

/** Host stand-in: the container around the pages; the host's side menu is not rebuilt, so opening it shows nothing. */
public class DrawerLayoutContainer extends FrameLayout {

    public DrawerLayoutContainer(Context context) {
        super(context);
    }

    public void openDrawer(boolean fast) {
    }
}

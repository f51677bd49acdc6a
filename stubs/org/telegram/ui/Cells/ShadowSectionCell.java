package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Host stand-in: the 12dp gray gap between groups of list rows. */
public class ShadowSectionCell extends View {
    public ShadowSectionCell(Context context) {
        super(context);
        // The gap is plain gray in this stub, where the messenger's cell paints a shadow drawable.
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(12), MeasureSpec.EXACTLY));
    }
}

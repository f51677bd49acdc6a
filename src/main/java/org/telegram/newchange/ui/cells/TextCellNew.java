/*
 * Frame cell carrying a small red-dot view whose position is set by hand. addPoint must run first,
 * because setShowRedPoint, pointMeasureSpec and pointLayout all use point and would fail while it
 * is null. The host is expected to call pointMeasureSpec during measuring and pointLayout during
 * layout.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.SimpleTextView;

public class TextCellNew extends FrameLayout {

	public TextCellNew(Context context) {
		super(context);
	}

	public int isShowRedPoint() {
		return mIsShowRedPoint;
	}

	private int mIsShowRedPoint;
	private TextView                 point;

	public void setShowRedPoint(int isShowRedPoint) {
		mIsShowRedPoint = isShowRedPoint;
		point.setBackgroundResource(R.drawable.red_point);

		// Any value above zero shows the dot; INVISIBLE still keeps its space.
		point.setVisibility(mIsShowRedPoint > 0 ? VISIBLE : INVISIBLE);
	}

	public void addPoint() {
		point = new TextView(getContext());
		point.setGravity(Gravity.CENTER);
		point.setTextSize(9);
		addView(point);
	}

	public void pointLayout(int height, SimpleTextView simpleTextView) {
		// Centres the dot vertically: with a height of 48 and a dot 8 high, the top is 20.
		int point_top = (height - point.getMeasuredHeight()) / 2;
		// Starts 71dp from the left, or 24dp in RTL, then adds the label's text width and a 5dp
		// gap so the dot sits just after the text.
		int point_left = AndroidUtilities.dp(LocaleController.isRTL ? 24 : 71) + simpleTextView.getTextWidth() + AndroidUtilities.dp(5);
		point.layout(point_left, point_top, point_left + point.getMeasuredWidth(), point_top + point.getMeasuredHeight());
	}

	public void pointMeasureSpec() {
		// Forces the dot into an exact 8dp square whatever its text or background.
		point.measure(MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(8),MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(8),MeasureSpec.EXACTLY));
	}
}

/*
 * Lists point-history entries. Each row shows the reason, the balance after the change, the entry
 * time and the signed change. Both amounts go through DoubleCompare.getPoint2q100, and the change
 * is colored by its sign.
 */
package org.telegram.newchange.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import im.app.utils.utils.DateUtils;
import im.app.utils.utils.DoubleCompare;

import java.util.List;

import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.ui.ActionBar.Theme;

/**
 * 积分历史记录
 */
public class JFHistoryAdapter extends BaseQuickAdapter<TLRPCNew.TL_JFHistoryList, BaseViewHolder> {

    public JFHistoryAdapter(List<TLRPCNew.TL_JFHistoryList> data) {
        super(R.layout.item_score_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLRPCNew.TL_JFHistoryList item) {
        TextView from = helper.getView(R.id.tv_from);
        TextView sum = helper.getView(R.id.tv_sum);
        TextView time = helper.getView(R.id.tv_time);
        TextView detail = helper.getView(R.id.tv_detail);

        from.setText(item.reason);
        sum.setText(DoubleCompare.getPoint2q100(item.end_points));
        // created_at is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // large values do not overflow int.
        time.setText(DateUtils.getDateString(item.created_at * 1000L));
        // Zero or positive changes get an explicit plus and count as gains, red below. Negative
        // ones get no prefix here.
        detail.setText((item.change_points >= 0 ? "+" : "") + (DoubleCompare.getPoint2q100(item.change_points)));

        if (item.change_points >= 0) {
            detail.setTextColor(0xffff0000);
        } else {
            detail.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        }
    }
}

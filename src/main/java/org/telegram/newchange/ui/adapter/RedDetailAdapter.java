/*
 * Lists who claimed a red packet. Each row shows the claimer's avatar and name, the claim time,
 * the amount in points, and a badge for the best claim. Name and avatar both come from the user
 * found for user_id in the user cache of AccountInstance.getInstance(), so they depend on that
 * user being loaded there.
 */
package org.telegram.newchange.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import im.app.utils.utils.DateUtils;
import im.app.utils.utils.DoubleCompare;

import java.util.List;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.ui.Components.BackupImageView;

public class RedDetailAdapter extends BaseQuickAdapter<TLRPCNew.TL_RedGetedInfoBean, BaseViewHolder> {

    public RedDetailAdapter(List<TLRPCNew.TL_RedGetedInfoBean> data) {
        super(R.layout.item_packet_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLRPCNew.TL_RedGetedInfoBean item) {
        BackupImageView headView = helper.getView(R.id.iv_head);
        TextView name = helper.getView(R.id.tv_name);
        ImageView iv = helper.getView(R.id.iv_best);
        TextView time = helper.getView(R.id.tv_num);
        TextView value = helper.getView(R.id.tv_sum);
        TextView best = helper.getView(R.id.tv_best);

        // grab_time is in seconds. The long multiplication converts it to milliseconds before the
        // month-day formatter runs.
        time.setText(DateUtils.getDateMDString(item.grab_time * 1000L));
        // Shows the amount formatted by getPoint2q100, then a space and the localized points unit.
        value.setText(DoubleCompare.getPoint2q100(item.grab_points) + " " + LocaleController.getString("jifen", R.string.jifen));

        name.setText(UserObject.getUserName(AccountInstance.getInstance().getMessagesController()
                .getUser(item.user_id)));
        ImageByteLoader.loadImage(headView, AccountInstance.getInstance().getMessagesController()
                .getUser(item.user_id), 40);

        // Only an is_best value of exactly 1 shows the badge image and label. Any other value
        // hides both with GONE, which also frees their space.
        if (item.is_best == 1) {
            iv.setVisibility(View.VISIBLE);
            best.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
            best.setVisibility(View.GONE);
        }
    }
}

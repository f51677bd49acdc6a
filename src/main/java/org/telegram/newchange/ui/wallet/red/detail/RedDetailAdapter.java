/*
 * Binds each RedRecordBean row in the detail list to its item layout: receiver avatar and name,
 * amount with currency, creation time, a pin label and a best marker. The rows come from the
 * presenter's own list, so the adapter sees its updates directly.
 */
package org.telegram.newchange.ui.wallet.red.detail;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.wallet.RedRecordBean;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BackupImageView;

public class RedDetailAdapter extends BaseRecyclerFragmentAdapter<RedRecordBean> {

    public boolean isShowPin() {
        return showPin;
    }

    /**
     * Read through isShowPin(); a row shows its pin label only when this is true and the record is
     * SEND_TYPE_RED_RANDOM.
     */
    private boolean showPin;

    public RedDetailAdapter(BaseFragment baseFragment, List<RedRecordBean> list) {
        super(baseFragment, list, R.layout.item_red_deatil);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, RedRecordBean bean, int position) {
        // The receiver id is narrowed to int and looked up through the fragment's messages
        // controller for the avatar and name.
        TLRPC.User from_user = baseFragment.getMessagesController().getUser((int) bean.getReceiver_user_id());
        ImageByteLoader.loadImage((BackupImageView) holder.getView(R.id.iv_header), from_user, 30);
        ((TextView) holder.getView(R.id.tv_name)).setText(UserObject.getUserName(from_user));
        ((TextView) holder.getView(R.id.tv_amount)).setText(bean.getReceive_amount()+bean.getCurrency());
        // Formats created_at as a full date-time string.
        String time = LocaleController.formatfulldatetime(bean.getCreated_at());
        ((TextView) holder.getView(R.id.tv_time)).setText(time);
        // Both branches set visibility because row views are recycled; without the else branch, a
        // reused row could keep a label from an earlier record.
        if (isShowPin() && bean.getRed_packet_type() == MessageUtil.SEND_TYPE_RED_RANDOM) {
            holder.getView(R.id.tv_pin).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tv_pin).setVisibility(View.GONE);
        }
        // ll_best shows only when luck_flag is exactly 1, and any other value hides it.
        if (bean.getLuck_flag() == 1) {
            holder.getView(R.id.ll_best).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.ll_best).setVisibility(View.GONE);
        }
    }
}

/*
 * Binds one RedHistoryBean to each item_red_deatil row: a label for the packet type, the amount
 * with its currency, the formatted creation time, a marker shown only for random packets and a
 * best-luck marker shown only when luck_flag is 1.
 */
package org.telegram.newchange.ui.wallet.red.history;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.RedHistoryBean;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BackupImageView;

public class RedHistoryAdapter  extends BaseRecyclerFragmentAdapter<RedHistoryBean> {


    public RedHistoryAdapter(BaseFragment baseFragment, List<RedHistoryBean> data) {
        super(baseFragment, data, R.layout.item_red_deatil);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, RedHistoryBean item, int position) {
        TLRPC.User myuser= baseFragment.getUserConfig().getCurrentUser();
        ImageByteLoader.loadImage(((BackupImageView) helper.getView(R.id.iv_header)),myuser,30);
        helper.getView(R.id.iv_header).setVisibility(View.GONE);
        // Types other than random and normal leave the label empty.
        String redtype="";
        if(item.getRed_packet_type()==MessageUtil.SEND_TYPE_RED_RANDOM){
            redtype=LocaleController.getString("red_type_random",R.string.red_type_random);

        }else if(item.getRed_packet_type()==MessageUtil.SEND_TYPE_RED_NORMAL){
            redtype=LocaleController.getString("red_type_normal",R.string.red_type_normal);

        }
        ((TextView) helper.getView(R.id.tv_name)).setText(redtype);
        ((TextView) helper.getView(R.id.tv_amount)).setText(item.getAmount()+item.getCurrency());
        String timestr= LocaleController.formatfulldatetime(item.getCreated_at());
        ((TextView) helper.getView(R.id.tv_time)).setText(timestr);
        // Both branches set visibility because RecyclerView reuses rows, and a row would otherwise
        // keep the state of an earlier item.
        if(item.getRed_packet_type()==MessageUtil.SEND_TYPE_RED_RANDOM){
            helper.getView(R.id.tv_pin).setVisibility(View.VISIBLE);

        }else {
            helper.getView(R.id.tv_pin).setVisibility(View.GONE);
        }
        // Any luck_flag other than 1, including 0, hides the best marker.
        if(item.getLuck_flag()==1){
            helper.getView(R.id.ll_best).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.ll_best).setVisibility(View.GONE);

        }

    }

}

/*
 * Lists red-packet history entries in one of two layouts, chosen by the type given at
 * construction. Type 2 rows show a user's name and an icon for one packet kind. Rows of any other
 * type show the packet kind as text plus a claimed-count state. The entries' generic int fields
 * mean different things in each layout.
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

/**
 * 红包列表
 */
public class RedHistoryAdapter extends BaseQuickAdapter<TLRPCNew.TL_JFHistoryList, BaseViewHolder> {

    /**
     * Fixed for the adapter's life; in convert the value 2 selects the user-name layout.
     */
    private int type;

    public RedHistoryAdapter(List<TLRPCNew.TL_JFHistoryList> data, int type) {
        super(R.layout.item_receive_red_packet, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TLRPCNew.TL_JFHistoryList item) {
        TextView name = helper.getView(R.id.tv_name);
        ImageView iv = helper.getView(R.id.iv_icon);
        TextView time = helper.getView(R.id.tv_num);
        TextView value = helper.getView(R.id.tv_sum);
        TextView state = helper.getView(R.id.tv_state);

        time.setText(DateUtils.getDateMDString(item.created_at * 1000L));
        value.setText(DoubleCompare.getPoint2q100(item.change_points) + " " + LocaleController.getString("jifen", R.string.jifen));
        // In this layout int1 only toggles the icon, and int3 is used as the user id whose name is
        // shown.
        if (type == 2) {
            if (item.int1 == 0) { // 普通
                iv.setVisibility(View.GONE);
            } else { // 拼手气
                iv.setVisibility(View.VISIBLE);
            }

            name.setText(UserObject.getUserName(AccountInstance.getInstance().getMessagesController()
                    .getUser(item.int3)));
        } else {
            iv.setVisibility(View.GONE);
            // int1 of 0 gives the normal-packet label and anything else the random one. The icon
            // is always hidden in this layout.
            name.setText(LocaleController.getString(item.int1 == 0 ? "normal_packet" : "random_packet", item.int1 == 0 ? R.string.normal_packet : R.string.random_packet));
            // int3 and int2 fill the count as int3/int2, so 3 and 10 give 3/10. A positive int4
            // selects the guoqi template instead of geted.
            if (item.int4 > 0) { // 已过期
                state.setText(LocaleController.formatString("guoqi", R.string.guoqi, item.int3 + "/" + item.int2));
            } else {
                state.setText(LocaleController.formatString("geted", R.string.geted, item.int3 + "/" + item.int2));
            }
        }
    }
}

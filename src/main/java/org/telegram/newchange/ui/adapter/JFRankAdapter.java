/*
 * Lists the points ranking. Each row shows a rank number, a medal image for ranks 1 to 3, a name
 * and a point total. The name comes from the entry's JSON content when it has a display_name key.
 * Otherwise it comes from the user found for user_id in the user cache of
 * AccountInstance.getInstance().
 */
package org.telegram.newchange.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import im.app.utils.utils.DoubleCompare;

import java.util.List;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.tgnet.TLRPCNew;

/**
 * 积分排行
 */
public class JFRankAdapter extends BaseQuickAdapter<TLRPCNew.TL_JFRankList, BaseViewHolder> {

    public JFRankAdapter(List<TLRPCNew.TL_JFRankList> data) {
        super(R.layout.item_jf_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLRPCNew.TL_JFRankList item) {
        ImageView iv = helper.getView(R.id.iv);
        TextView rank = helper.getView(R.id.tv_rank);
        TextView name = helper.getView(R.id.tv_name);
        TextView score = helper.getView(R.id.tv_score);

        // Reset on every bind because rows are reused, so only ranks 1, 2 and 3 show an image.
        // INVISIBLE still reserves the image's space in the layout.
        iv.setVisibility(View.INVISIBLE);
        switch (item.rank) {
            case 1:
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_no1);
                break;
            case 2:
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_no2);
                break;
            case 3:
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.icon_no3);
                break;
            default:
                break;
        }

        // Concatenating with an empty string turns the int into a String. Passing the int itself
        // to setText would make it read as a string resource id.
        rank.setText("" + item.rank);
        JSONObject json = JSON.parseObject(item.json_content);
        // display_name from the JSON wins; only when that key is absent is the cached user's name
        // used.
        name.setText(json.containsKey("display_name") ? json
                .getString("display_name") : UserObject.getUserName(AccountInstance.getInstance().getMessagesController().getUser(item.user_id)));
        score.setText(DoubleCompare.getPoint2q100(item.points));

    }

}

/*
 * Binds each WalletRateBean to one row of the wallet_item_b layout. A row shows the icon loaded
 * from item.getIcon(), the currency name and balance, the rate expression with an approximate
 * converted value, and the available and frozen amounts.
 */
package org.telegram.newchange.ui.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.newchange.bean.wallet.WalletRateBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.newchange.utils.ImageLoaderUtils;
import org.telegram.ui.ActionBar.BaseFragment;

public class WalletAdapter extends BaseRecyclerFragmentAdapter<WalletRateBean> {

    public WalletAdapter(BaseFragment activity, List<WalletRateBean> data) {
        super(activity, data, R.layout.wallet_item_b);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, WalletRateBean item, int position) {

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_b_name = helper.getView(R.id.tv_b_name);
        TextView tv_b_num = helper.getView(R.id.tv_b_num);
        TextView tv_b_name_info = helper.getView(R.id.tv_b_name_info);
        TextView tv_b_info_num = helper.getView(R.id.tv_b_info_num);

        TextView tv_b_can_use_num = helper.getView(R.id.tv_b_can_use_num);
        TextView tv_b_cannot_use_num = helper.getView(R.id.tv_b_cannot_use_num);

        // The icon is loaded through the ImageView's own context, so the adapter needs no separate
        // context for it.
        ImageLoaderUtils.load(iv_icon.getContext(), iv_icon, item.getIcon());

        tv_b_name.setText(item.getCurrency());
        // Balance, available and frozen amounts all use doubleValueMin with 2 as the precision
        // argument.
        tv_b_num.setText(WalletApi.doubleValueMin(item.getBalance(), 2));

        tv_b_name_info.setText(item.getExpression());
        // The converted value uses doubleValue instead of doubleValueMin, starts with ≈ and ends
        // with a space and the target currency code from getToCurrency.
        tv_b_info_num.setText("≈" + WalletApi.doubleValue(item.getCost_rate(), 2) + " " + item.getToCurrency());

        tv_b_can_use_num.setText(WalletApi.doubleValueMin(item.getCanUse(), 2));
        tv_b_cannot_use_num.setText(WalletApi.doubleValueMin(item.getFreeze(), 2));
    }

}

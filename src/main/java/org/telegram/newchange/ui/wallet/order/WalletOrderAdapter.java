/*
 * Binds one wallet bill row: a balance line, a formatted creation time, a colored amount and a
 * transaction-type label. The label is chosen from change_type, with biz_type 16 adding a suffix
 * for types 3 and 4. Any other change_type falls back to the server-supplied change_title.
 */
package org.telegram.newchange.ui.wallet.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletBillBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.ui.ActionBar.BaseFragment;

public class WalletOrderAdapter extends BaseRecyclerFragmentAdapter<WalletBillBean.DataDTO> {
    public WalletOrderAdapter(BaseFragment fragment, List<WalletBillBean.DataDTO> list) {
        super(fragment, list, R.layout.wallet_item_order);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, WalletBillBean.DataDTO item, int pos) {
        TextView tv_b_num = holder.getView(R.id.tv_b_num);
        TextView tv_b_time = holder.getView(R.id.tv_b_time);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_orderId = holder.getView(R.id.tv_orderId);
        // The balance goes into the view with id tv_orderId; it is shown as the localized label, a
        // colon, then the raw balance value.
        tv_orderId.setText(LocaleController.getString("wallet_balance",R.string.wallet_balance)+":"+item.getBalance());
        tv_b_time.setText(LocaleController.formatfulldatetime(item.getCreated_at()));
        String num = item.getChange_amount();
        // income_expense 1 colors the amount green and 2 colors it red; any other value leaves the
        // text color unchanged.
        if (item.getIncome_expense() == 1) {
            tv_b_num.setTextColor(Color.parseColor("#3CB371"));
        } else if (item.getIncome_expense() == 2) {
            tv_b_num.setTextColor(Color.parseColor("#ff0000"));
        }
        // Amount and currency are joined with no separator, for example "10.5" and "USDT" give
        // "10.5USDT".
        tv_b_num.setText(num + item.getCurrency());
        if (item.getChange_type() == 1) {
            tv_type.setText(LocaleController.getString("wallet_in",R.string.wallet_in));
        }
        else if (item.getChange_type() == 2) {
            tv_type.setText(LocaleController.getString("wallet_order_out2",R.string.wallet_order_out2));
        }
        else if (item.getChange_type() == 3) {
            tv_type.setText(LocaleController.getString("attach_red",R.string.attach_red));
            // For change_type 3, biz_type 16 replaces the plain label with that label, "-", and
            // the wallet_tr_toback string.
            if (item.getBiz_type() == 16) {
                tv_type.setText(LocaleController.getString("attach_red",R.string.attach_red)+"-"+LocaleController.getString("wallet_tr_toback",R.string.wallet_tr_toback));
            }
        }
        else if (item.getChange_type() == 4) {
            tv_type.setText(LocaleController.getString("attach_transfer",R.string.attach_transfer));
            if (item.getBiz_type() == 16) {
                tv_type.setText(LocaleController.getString("attach_transfer",R.string.attach_transfer)+"-"+LocaleController.getString("wallet_tr_toback",R.string.wallet_tr_toback));
            }
        } else {
                // TextUtils.isEmpty is true for both null and "", so a missing title shows
                // "Unknown".
                if (TextUtils.isEmpty(item.getChange_title()))
                tv_type.setText("Unknown");
                else tv_type.setText(item.getChange_title());
        }

    }
}

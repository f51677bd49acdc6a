/*
 * One adapter class serves two levels. Outer rows are a type 0 title or a type 1 row that embeds a
 * two-column grid. Items of types 2, 3 and 4 render as cards for a VIP level, a price plan or a
 * wallet currency, and a card is highlighted when its DTO is selected. For a type 1 row,
 * getItemType picks which list element class to unwrap. Each element is wrapped in a new
 * VipDataBean and given to a nested VipPayAdapter.
 */
package org.telegram.newchange.ui.vip.pay;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.FileLog;
import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.bean.vip.VipLevelBean;
import org.telegram.newchange.bean.vip.VipLevelPriceBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class VipPayAdapter extends BaseRecyclerFragmentAdapter<VipDataBean> {
    public VipPayAdapter(BaseFragment fragment, List<VipDataBean> data) {
        super(fragment, data, 0);
    }


    @Override
    protected int getDefItemViewType(int position) {
        // The item's stored type is the view type, so only 0 to 4 get a real layout.
        return getItem(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // Types 2, 3 and 4 inflate the same layout, but separate view types keep their holders in
        // separate recycling pools.
        if (viewType == 0) {
            return createBaseViewHolder(parent, R.layout.vip_item_text);
        } else if (viewType == 2) {
            return createBaseViewHolder(parent, R.layout.vip_item_pay);
        } else if (viewType == 3) {
            return createBaseViewHolder(parent, R.layout.vip_item_pay);
        } else if (viewType == 4) {
            return createBaseViewHolder(parent, R.layout.vip_item_pay);
        } else if (viewType == 1) {//layout
            // A type 1 holder is a bare RecyclerView. Binding casts itemView back to it.
            return createBaseViewHolder(new RecyclerView(parent.getContext()));
        }


        // Any other type gets an empty TextView.
        return createBaseViewHolder(new TextView(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder baseViewHolder, VipDataBean item, int position) {

        int type = getDefItemViewType(position);
        if (type == 0) {
            TextView textView = baseViewHolder.getView(R.id.tv_text);
            // A type 0 item must carry a String.
            textView.setText((String) item.getObject());
        } else if (type == 1) {
            // Nested two-column grid whose cells take this item's type
            List<VipDataBean> cells = new ArrayList<>();


            // getItemType, not getType, selects the element class, and the object must be a list
            // of it. The generic cast is unchecked, so a wrong element class only fails inside the
            // loop.
            if (item.getItemType() == 2) {
                List<VipLevelBean.DataDTO.LevelsDTO> levels = (List<VipLevelBean.DataDTO.LevelsDTO>) item.getObject();
                FileLog.e("aaaaaaaaaaa LevelsDTO " + levels.size());

                for (VipLevelBean.DataDTO.LevelsDTO level : levels) {
                    VipDataBean dataBean = new VipDataBean();
                    // Each cell copies this row's getType value, not its getItemType.
                    dataBean.setType(item.getType());
                    dataBean.setObject(level);
                    cells.add(dataBean);
                }
            } else if (item.getItemType() == 3) {
                List<VipLevelPriceBean.DataDTO.LevelPricesDTO> levels = (List<VipLevelPriceBean.DataDTO.LevelPricesDTO>) item.getObject();
                FileLog.e("aaaaaaaaaaa VipLevelPriceBean " + levels.size());
                for (VipLevelPriceBean.DataDTO.LevelPricesDTO price : levels) {
                    VipDataBean dataBean = new VipDataBean();
                    dataBean.setType(item.getType());
                    dataBean.setObject(price);
                    cells.add(dataBean);
                }

            } else if (item.getItemType() == 4) {
                List<WalletSupportBean.DataDTO> walletSupportBeans = (List<WalletSupportBean.DataDTO>) item.getObject();
                FileLog.e("aaaaaaaaaaa WalletSupportBean " + walletSupportBeans.size());
                for (WalletSupportBean.DataDTO currency : walletSupportBeans) {
                    VipDataBean dataBean = new VipDataBean();
                    dataBean.setType(item.getType());
                    dataBean.setObject(currency);
                    cells.add(dataBean);
                }
            }

            RecyclerView recyclerView = (RecyclerView) baseViewHolder.itemView;
            // A new grid manager and a new adapter are created on every bind, so a recycled row
            // drops its previous grid. Example: five cells give three grid rows, and the last row
            // holds one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            VipPayAdapter adapter = new VipPayAdapter(baseFragment, cells);
            recyclerView.setAdapter(adapter);
        } else if (type == 2) {

            // A type 2 item must carry a LevelsDTO. The price is shown as given, with no unit
            // appended.
            VipLevelBean.DataDTO.LevelsDTO dataDTO = (VipLevelBean.DataDTO.LevelsDTO) item.getObject();
            TextView tv_type = baseViewHolder.getView(R.id.tv_type);
            TextView tv_amount = baseViewHolder.getView(R.id.tv_amount);
            TextView tv_discount = baseViewHolder.getView(R.id.tv_discount);
            tv_type.setText(dataDTO.getLevel_name());
            tv_amount.setText(dataDTO.getLevel_price());

            CardView cardView = baseViewHolder.getView(R.id.rc_ll_container);
            // The highlight follows the DTO's isSelected flag, which this adapter never sets.
            // Changing the selection means updating the flag and notifying the adapter that owns
            // the cell.
            if (dataDTO.isSelected()) {
                cardView.setCardBackgroundColor(Color.parseColor("#E3CF57"));
            } else {
                // Unselected cards take the theme's window background, so they follow the current
                // theme.
                cardView.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            }


        } else if (type == 3) {

            VipLevelPriceBean.DataDTO.LevelPricesDTO dataDTO = (VipLevelPriceBean.DataDTO.LevelPricesDTO) item.getObject();
            TextView tv_type = baseViewHolder.getView(R.id.tv_type);
            TextView tv_amount = baseViewHolder.getView(R.id.tv_amount);
            TextView tv_discount = baseViewHolder.getView(R.id.tv_discount);
            tv_type.setText(dataDTO.getBilling_cycle());
            tv_amount.setText(dataDTO.getOriginal_price() + dataDTO.getUnit());
            // TextUtils.isEmpty also treats null as empty. INVISIBLE keeps the label's space, so
            // cards with and without a discount stay the same size. Only the exact string "0"
            // counts as no discount.
            if (TextUtils.isEmpty(dataDTO.getDiscount_percentage()) || dataDTO.getDiscount_percentage().equals("0")) {
                tv_discount.setVisibility(View.INVISIBLE);
            } else {
                tv_discount.setText(dataDTO.getDiscount_percentage());
                tv_discount.setVisibility(View.VISIBLE);
            }

            CardView cardView = baseViewHolder.getView(R.id.rc_ll_container);
            if (dataDTO.isSelected()) {
                cardView.setCardBackgroundColor(Color.parseColor("#E3CF57"));
            } else {
                cardView.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            }

        } else if (type == 4) {
            // A type 4 item must carry a WalletSupportBean.DataDTO.
            WalletSupportBean.DataDTO dataDTO = (WalletSupportBean.DataDTO) item.getObject();
            TextView tv_type = baseViewHolder.getView(R.id.tv_type);
            TextView tv_amount = baseViewHolder.getView(R.id.tv_amount);
            TextView tv_discount = baseViewHolder.getView(R.id.tv_discount);
            tv_type.setText(dataDTO.getCurrency());
            tv_amount.setText(dataDTO.getCurrency());

            CardView cardView = baseViewHolder.getView(R.id.rc_ll_container);
            if (dataDTO.isSelected()) {
                cardView.setCardBackgroundColor(Color.parseColor("#E3CF57"));
            } else {
                cardView.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            }

        }


    }
}

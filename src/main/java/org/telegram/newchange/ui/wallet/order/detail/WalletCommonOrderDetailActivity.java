/*
 * Shows the details of one wallet bill entry that is handed in through the constructor; no
 * presenter is created and no request is made. initView binds the views, wires the action bar's
 * back and refresh items, turns off both pull gestures and fills the views once through
 * finishLoaded. initEvent then adds a copy-to-clipboard action for the entry's business id. Every
 * displayed value comes from the same model field, which is never replaced after construction.
 */
package org.telegram.newchange.ui.wallet.order.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletBillBean;
import org.telegram.newchange.ui.actionbar.ThemeNew;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.Theme;

public class WalletCommonOrderDetailActivity extends BaseMvpFragment2 {
    SmartRefreshLayout refreshLayout;

    ImageView iv_copy_order;

    TextView tv_reason;
    TextView tv_order_currency;
    TextView tv_order_amount;
    TextView tv_order_id;
    TextView tv_order_time;
    TextView tv_address;
    /**
     * Entry to display; it may be null, and finishLoaded then shows placeholders instead of
     * reading fields.
     */
    WalletBillBean.DataDTO model;

    public WalletCommonOrderDetailActivity(WalletBillBean.DataDTO model) {
        this.model = model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletcommonorder_deatil;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void getData(){

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("wallet_order_title",R.string.wallet_order_title));
        ActionBarMenu menu = actionBar.createMenu();
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 closes the screen; 11 matches the id of the refresh item added below.
                if (id == -1) {
                    finishFragment();
                }else if(id == 11) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        // The id 11 here must stay equal to the one checked in the click handler, or the refresh
        // icon does nothing.
        menu.addItem(11, ThemeNew.zoomImage(R.drawable.icon_refresh, AndroidUtilities.dp(24),AndroidUtilities.dp(24), Theme.getColor(Theme.key_windowBackgroundWhiteValueText)));
        iv_copy_order = view.findViewById(R.id.iv_copy_order);
        tv_reason = view.findViewById(R.id.tv_reason);
        tv_order_currency = view.findViewById(R.id.tv_order_currency);
        tv_order_amount = view.findViewById(R.id.tv_order_amount);
        tv_order_id = view.findViewById(R.id.tv_order_id);
        tv_order_time = view.findViewById(R.id.tv_order_time);
        tv_address = view.findViewById(R.id.tv_address);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A refresh started from the menu item ends up in getData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Both load-more and pull-to-refresh are off, so the user cannot start a refresh by
        // dragging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Data is already in hand, so the views are filled right after binding; this must come
        // after every findViewById above.
        finishLoaded();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_copy_order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Skips the copy when there is no entry or its business id is null.
                if (model != null && model.getBiz_id() != null) {
                    ClipboardUtils.copy(getContext(), model.getBiz_id());
                }
            }
        });

    }

    /**
     * Maps the entry's fields onto the bound views. It must run after initView has bound them.
     */
    public void finishLoaded() {
        int color = Theme.getColor(Theme.key_windowBackgroundWhiteGrayText);
        if (model != null) {
            if (TextUtils.isEmpty(model.getChange_title())) {
                // A null or empty change title shows the literal text Unknown.
                tv_reason.setText("Unknown");
            } else {
                tv_reason.setText(model.getChange_title());
            }
            tv_order_currency.setText(model.getCurrency());

            String order_amount = model.getChange_amount();
            // income_expense 1 paints the amount green and 2 paints it red; any other value leaves
            // the layout's default color.
            if (model.getIncome_expense() == 1) {
                tv_order_amount.setTextColor(Color.parseColor("#3CB371"));
            } else if (model.getIncome_expense() == 2) {
                tv_order_amount.setTextColor(Color.parseColor("#ff0000"));
            }
            // The currency code follows the amount with no separator, so "12.5" and "ABC" show as
            // "12.5ABC".
            tv_order_amount.setText(order_amount + model.getCurrency());

            tv_order_id.setText(model.getBiz_id());
            tv_order_time.setText(LocaleController.formatfulldatetime(model.getCreated_at()));
            tv_address.setText(model.getDesc());

        } else {
            // Without an entry the reason row is hidden and every other field shows "...".
            tv_reason.setVisibility(View.GONE);
            tv_order_currency.setText("...");
            tv_order_amount.setText("...");
            tv_order_id.setText("...");
            tv_order_time.setText("...");
            tv_address.setText("...");
        }
    }
}

/*
 * Shows a single wallet order: its status, direction, amounts, order id, time, network and
 * address. The constructor reads an order id and an optional cached order from the arguments.
 * initView hands that cached order to the presenter, draws it at once, then asks the presenter for
 * fresh detail. The presenter owns the current order; after each response it calls finishLoaded,
 * which redraws every view from presenter.getDataDTO(), and the copy buttons read from it too, so
 * the screen always shows the latest loaded order.
 */
package org.telegram.newchange.ui.wallet.order.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletOrderBean;
import org.telegram.newchange.ui.actionbar.ThemeNew;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.Theme;

/**
 * 提币 兑换 订单详情
 */
public class WalletOrderDetailActivity extends BaseMvpFragment2<WalletOrderDetailView, WalletOrderDetailPresenter> implements WalletOrderDetailView {
    SmartRefreshLayout refreshLayout;

    ImageView iv_copy_address;
    ImageView iv_copy_order;
    //订单状态
    ImageView iv_state;
    TextView tv_order_status;
    TextView tv_reason;
    TextView tv_order_currency;
    TextView tv_order_amount;
    TextView tv_order_real_amount;
    TextView tv_order_id;
    TextView tv_order_time;
    TextView tv_address_main;
    TextView tv_address;

    /**
     * Key sent with every detail request; stays null when the arguments lack it.
     */
    private String orderId;
    /**
     * Order passed in by the caller; used only to seed the presenter before the first draw.
     */
    WalletOrderBean.DataDTO dataDTO;

    /**
     * The value under "order" must be a WalletOrderBean.DataDTO or null, otherwise the cast
     * throws.
     */
    public WalletOrderDetailActivity(Bundle args) {
        super(args);
        if (args != null) {
            orderId = args.getString("orderId");
            dataDTO = (WalletOrderBean.DataDTO) args.getSerializable("order");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletorder_deatil;
    }


    /**
     * Hides or shows the parent rows of the network label and the copy-address icon, so whole rows
     * disappear, not just those two views. The views must already be bound.
     */
    private void showOrderHideAddress(boolean isShowAddress) {
        if (isShowAddress) {
            ((ViewGroup) tv_address_main.getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup) iv_copy_address.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) tv_address_main.getParent()).setVisibility(View.GONE);
            ((ViewGroup) iv_copy_address.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public WalletOrderDetailPresenter createPresenter() {
        return new WalletOrderDetailPresenter();
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("wallet_order", R.string.wallet_order));
        ActionBarMenu menu = actionBar.createMenu();
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 closes the screen; 11 is the refresh item added below.
                if (id == -1) {
                    finishFragment();
                } else if (id == 11) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        menu.addItem(11, ThemeNew.zoomImage(R.drawable.icon_refresh, AndroidUtilities.dp(24), AndroidUtilities.dp(24), Theme.getColor(Theme.key_windowBackgroundWhiteValueText)));

        iv_copy_address = view.findViewById(R.id.iv_copy_address);
        iv_copy_order = view.findViewById(R.id.iv_copy_order);
        iv_state = view.findViewById(R.id.iv_state);
        tv_order_status = view.findViewById(R.id.tv_order_status);
        tv_reason = view.findViewById(R.id.tv_reason);
        tv_order_currency = view.findViewById(R.id.tv_order_currency);
        tv_order_amount = view.findViewById(R.id.tv_order_amount);
        tv_order_real_amount = view.findViewById(R.id.tv_order_real_amount);
        tv_order_id = view.findViewById(R.id.tv_order_id);
        tv_order_time = view.findViewById(R.id.tv_order_time);
        tv_address_main = view.findViewById(R.id.tv_address_main);
        tv_address = view.findViewById(R.id.tv_address);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Both pull-to-refresh and the menu item end in getData, which shows the loading dialog
        // and requests the order again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Unlike load-more, pull-to-refresh stays enabled here.
        refreshLayout.setEnableLoadMore(false);
        // finishLoaded reads only the presenter's order, so the cached order has to be set first
        // to appear before the network answers.
        presenter.setDataDTO(dataDTO);
        finishLoaded();
        // Runs after the first draw, so the dialog dismissed in that draw does not close the one
        // shown here.
        getData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_copy_order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reads the presenter's order so the copied id matches what is currently
                // displayed.
                if (presenter.getDataDTO() != null) {
                    ClipboardUtils.copy(getContext(), presenter.getDataDTO().getOrder_id());
                }
            }
        });
        iv_copy_address.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Nothing is copied when the order has no address.
                if (presenter.getDataDTO() != null && !TextUtils.isEmpty(presenter.getDataDTO().getAddress())) {
                    ClipboardUtils.copy(getContext(), presenter.getDataDTO().getAddress());
                }
            }
        });

    }

    /**
     * Opens the loading dialog; the presenter's success and failure callbacks both call
     * finishLoaded, which closes it.
     */
    public void getData() {
        LoadingDialogUtils.show(getContext());
        presenter.getOrderDetail(orderId);
    }


    /**
     * Closes the loading dialog, stops any running refresh animation, then redraws every field
     * from the presenter's order. Called once from initView and after each response.
     */
    @Override
    public void finishLoaded() {
        LoadingDialogUtils.dismissDialog_ios();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Defaults used when the status is not 1, 2 or 3: the in-progress icon in gray with an
        // empty status text.
        int color = Theme.getColor(Theme.key_windowBackgroundWhiteGrayText);
        int resId = R.drawable.icon_is_doing;
        if (presenter.getDataDTO() != null) {
            if (TextUtils.isEmpty(presenter.getDataDTO().getReason())) {
                tv_reason.setVisibility(View.GONE);
            } else {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(presenter.getDataDTO().getReason());
            }
            String statusName = "";
            // Status 1 shows the in-progress icon in yellow-green, 2 the success icon in the
            // theme's value color, 3 the fail icon in red; icon tint and status text share that
            // color.
            if (presenter.getDataDTO().getStatus() == 1) {
                resId = R.drawable.icon_is_doing;
                statusName = LocaleController.getString("wallet_paying", R.string.wallet_paying);
                color = Color.parseColor("#B7CD3D");
            } else if (presenter.getDataDTO().getStatus() == 2) {
                resId = R.drawable.icon_is_success;
                statusName = LocaleController.getString("wallet_paysuccess", R.string.wallet_paysuccess);
                color = Theme.getColor(Theme.key_windowBackgroundWhiteValueText);
            } else if (presenter.getDataDTO().getStatus() == 3) {
                resId = R.drawable.icon_is_fail;
                statusName = LocaleController.getString("wallet_payfail", R.string.wallet_payfail);
                color = Theme.getColor(Theme.key_windowBackgroundWhiteRedText);
            }

            iv_state.setImageResource(resId);
            ThemeNew.setIconColor(iv_state, color);
            tv_order_status.setText(statusName);
            tv_order_status.setTextColor(color);
            tv_order_currency.setText(presenter.getDataDTO().getCurrency());
            // For a locale whose short name contains "zh" the two title words are joined with no
            // space; for others a space is put between them.
            boolean isZH = LocaleController.getInstance().getCurrentLocaleInfo() != null
                    && LocaleController.getInstance().getCurrentLocaleInfo().shortName != null
                    && LocaleController.getInstance().getCurrentLocaleInfo().shortName.contains("zh");
            String order_amount = "";
            String pre = "";
            // tra_type 1 is incoming: account amount, green, "+" prefix; 2 is outgoing: plain
            // amount, red, "-" prefix. Other types keep the initial title, the default amount
            // color, and an empty prefix and amount.
            if (presenter.getDataDTO().getTra_type() == 1) {
                setBarTitle(LocaleController.getString("wallet_order_in", R.string.wallet_order_in) + (isZH ? "" : " ") + LocaleController.getString("wallet_order", R.string.wallet_order));
                order_amount = presenter.getDataDTO().getAccount_amount();
                tv_order_amount.setTextColor(Color.parseColor("#3CB371"));
                pre = "+";
            } else if (presenter.getDataDTO().getTra_type() == 2) {
                setBarTitle(LocaleController.getString("wallet_order_out2", R.string.wallet_order_out2) + (isZH ? "" : " ") + LocaleController.getString("wallet_order", R.string.wallet_order));
                order_amount = presenter.getDataDTO().getAmount();
                tv_order_amount.setTextColor(Color.parseColor("#ff0000"));
                pre = "-";
            }
            tv_order_amount.setText(pre + WalletApi.doubleValueMin(order_amount, 2));
            // The second amount line always uses account_amount, so for an incoming order both
            // amount lines are built from the same field.
            tv_order_real_amount.setText(WalletApi.doubleValueMin(presenter.getDataDTO().getAccount_amount(), 2));
            tv_order_id.setText(presenter.getDataDTO().getOrder_id());
            tv_order_time.setText(LocaleController.formatfulldatetime(presenter.getDataDTO().getAdd_time()));
            tv_address_main.setText(presenter.getDataDTO().getNetWork());
            tv_address.setText(presenter.getDataDTO().getAddress());

            // The network and address rows appear only when the order has a non-empty address.
            showOrderHideAddress(!TextUtils.isEmpty(presenter.getDataDTO().getAddress()));

        } else {
            // With no order yet, every field shows "...", the icon is the gray in-progress one and
            // the address rows are hidden.
            tv_reason.setVisibility(View.GONE);
            tv_order_status.setText("...");
            iv_state.setImageResource(R.drawable.icon_is_doing);
            ThemeNew.setIconColor(iv_state, color);
            tv_order_status.setTextColor(color);
            tv_order_currency.setText("...");
            tv_order_amount.setText("...");
            tv_order_real_amount.setText("...");
            tv_order_id.setText("...");
            tv_order_time.setText("...");
            tv_address_main.setText("...");
            tv_address.setText("...");
            showOrderHideAddress(false);
        }
    }


}

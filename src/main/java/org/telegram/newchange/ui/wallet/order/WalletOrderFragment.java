/*
 * Shows one paged, pull-to-refresh list of wallet orders for a single type and currency.
 * Pull-to-refresh calls getData(true) and load-more calls getData(false); both forward the stored
 * currency and type to the presenter. The presenter fills its list and then calls finishLoaded.
 * finishLoaded creates the adapter over that same list on the first call and only notifies it
 * afterwards. Tapping a row opens a detail screen chosen by the row's change_type. setType and
 * setCurrency must be called before initView, because initView starts a load at once.
 */
package org.telegram.newchange.ui.wallet.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.bean.wallet.WalletBillBean;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.views.EmptyLayoutView;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.order.detail.WalletCommonOrderDetailActivity;
import org.telegram.newchange.ui.wallet.order.detail.WalletOrderDetailActivity;
import org.telegram.newchange.ui.wallet.red.detail.RedDetailActivity;
import org.telegram.newchange.ui.wallet.red.tr.WalletTransferDetailActivity;

public class WalletOrderFragment extends BaseMvpFragment<WalletOrderView, WalletOrderPresenter> implements WalletOrderView {

    @Override
    public WalletOrderPresenter createPresenter() {
        return new WalletOrderPresenter();
    }

    RecyclerView recyclerView;
    WalletOrderAdapter adapter;
    SmartRefreshLayout refreshLayout;
    EmptyLayoutView emptyLayout;

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                WalletOrderFragment.this.getData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                WalletOrderFragment.this.getData(false);
            }
        });
        emptyLayout = view.findViewById(R.id.emptyLayout);
        // Starts the first load through the refresh listener, using whatever type and currency
        // were set before the view was created.
        refreshLayout.autoRefresh();
    }

    private String currency;

    /**
     * update=true reloads from offset 0 so rows from the old currency are replaced; update=false
     * only stores the value for the next load.
     */
    public void setCurrency(boolean update, String currency) {
        this.currency = currency;
        if (update) {
            getData(true);
        }
    }

    public void getData(boolean refresh) {
        presenter.getOrder(refresh, currency, type);
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void finishLoaded() {
        // Closes whichever indicator started the request: the refresh spinner when refreshing,
        // otherwise the load-more footer.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The adapter is created only after the first response, success or failure. It wraps the
        // presenter's own list object, so later responses change that list in place and a
        // notifyDataSetChanged call is enough.
        if (adapter == null) {
            adapter = new WalletOrderAdapter(getBaseFragment(), presenter.getList());
            adapter.setEmptyView(getEmptyView(emptyLayout));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WalletBillBean.DataDTO dataDTO = presenter.getList().get(position);
                    // Types 1 and 2 open an order detail screen keyed by the row's biz_id, passed
                    // as "orderId".
                    if (dataDTO.getChange_type() == 1 || dataDTO.getChange_type() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", presenter.getList().get(position).getBiz_id());
                        getBaseFragment().presentFragment(new WalletOrderDetailActivity(bundle));
                    } else if (dataDTO.getChange_type() == 3 || dataDTO.getChange_type() == 4) {
                        // Types 3 and 4 first fetch the record by biz_id behind a loading dialog,
                        // then pick the screen from the returned record.
                        LoadingDialogUtils.show(getBaseFragment().getParentActivity());
                        WalletApi.getRedRecord(getBaseFragment().getCurrentAccount(), 0, 0, presenter.getList().get(position).getBiz_id(), new WalletApi.OnGetRecordListener() {
                            @Override
                            public void onFinish(boolean success, String msg, RedMsgBean result) {
                                LoadingDialogUtils.dismissDialog_ios();
                                // The dialog is dismissed before this check, so a null result
                                // simply leaves the user on the list.
                                if (result == null) {
                                    return;
                                }
                                // A record whose redPacketType equals SEND_TYPE_TRANSFER opens the
                                // transfer detail screen; any other value opens the red detail
                                // screen.
                                if (result.getRedPacketType() == MessageUtil.SEND_TYPE_TRANSFER) {
                                    getBaseFragment().presentFragment(new WalletTransferDetailActivity(result));
                                } else getBaseFragment().presentFragment(new RedDetailActivity(result));
                            }
                        });
                    } else getBaseFragment().presentFragment(new WalletCommonOrderDetailActivity(dataDTO));
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_recycle;
    }
}

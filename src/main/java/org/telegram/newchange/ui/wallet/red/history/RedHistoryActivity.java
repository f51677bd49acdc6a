/*
 * Shows the current user's lucky-money history for one currency and year, either received or sent,
 * as a summary header above a paged list. The menu, the currency selector and the year picker each
 * change a query field on RedHistoryPresenter and then call autoRefresh, which runs onRefresh: the
 * presenter is cleared and requests both the summary and the first page. Results come back through
 * onDetailResult and onListResult, which read the presenter's state. Tapping a row fetches that
 * packet's record and opens RedDetailActivity.
 */
package org.telegram.newchange.ui.wallet.red.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Calendar;
import java.util.Date;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.newchange.ui.wallet.red.detail.RedDetailActivity;
import org.telegram.newchange.ui.wallet.views.SuportSelectView;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.newchange.utils.PickViewUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.Components.BackupImageView;

/**
 * The fragment is the RedHistoryView for its presenter, so every screen update is driven by the
 * two callbacks below, and all query state lives in the presenter rather than in these fields.
 */
public class RedHistoryActivity extends BaseMvpFragment2<RedHistoryView,RedHistoryPresenter> implements RedHistoryView {
    SuportSelectView ll_currency;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    RedHistoryAdapter adapter;
    TextView tv_name;
    BackupImageView iv_header;

    TextView tv_amount;
    TextView tv_amount_bit;
    TextView tv_receive;
    TextView tv_sent;
    TextView tv_best;
    LinearLayout ll_receive;
    LinearLayout ll_sent;
    LinearLayout ll_best;
    TextView tv_year;
    LinearLayout ll_year;


    @Override
    public RedHistoryPresenter createPresenter() {
        return new RedHistoryPresenter();
    }

    @Override
    public boolean whiteBG() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_history;
    }

    @Override
    protected void initView(View cView) {
        super.initView(cView);
        setBarTitle(LocaleController.getString("wallet_red_receive", R.string.wallet_red_receive));
        // One overflow item with two sub-items that switch between received history (id 11) and
        // sent history (id 12); the title is reset to match on each switch.
        ActionBarMenuItem item=actionBar.createMenu().addItemWithWidth(1,R.drawable.ic_ab_other, AndroidUtilities.dp(54));
        item.addSubItem(11, 0,LocaleController.getString("wallet_red_receive", R.string.wallet_red_receive));
        item.addSubItem(12, 0,LocaleController.getString("wallet_red_send", R.string.wallet_red_send));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 comes from the back button and closes the screen.
                if (id == -1) {
                    finishFragment();
                } else if (id == 11) {
                    setBarTitle(LocaleController.getString("wallet_red_receive", R.string.wallet_red_receive));
                    // Type 1 selects received and 0 selects sent; autoRefresh then reloads both
                    // the summary and the list with the new type.
                    presenter.setSta_type(1);
                    refreshLayout.autoRefresh();

                } else if (id == 12) {
                    setBarTitle(LocaleController.getString("wallet_red_send", R.string.wallet_red_send));
                    presenter.setSta_type(0);
                    refreshLayout.autoRefresh();
                }
              }
        });
        tv_amount = cView.findViewById(R.id.tv_amount);
        tv_amount_bit = cView.findViewById(R.id.tv_amount_bit);
        tv_receive = cView.findViewById(R.id.tv_receive);
        tv_sent = cView.findViewById(R.id.tv_sent);
        tv_best = cView.findViewById(R.id.tv_best);
        ll_receive = cView.findViewById(R.id.ll_receive);
        ll_sent = cView.findViewById(R.id.ll_sent);
        ll_best = cView.findViewById(R.id.ll_best);
        tv_year = cView.findViewById(R.id.tv_year);
        ll_year = cView.findViewById(R.id.ll_year);
        // Shows the year the presenter already holds, which createModel sets to the current
        // calendar year.
        tv_year.setText(presenter.getYear());
        ll_currency = cView.findViewById(R.id.ll_currency);

        iv_header = cView.findViewById(R.id.iv_header);
        tv_name = cView.findViewById(R.id.tv_name);


        refreshLayout = cView.findViewById(R.id.refreshLayout);
        recyclerView = cView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset empties the shared list and drops the old summary before the two requests,
                // so rows from another type, year or currency are not shown while loading; the
                // refresh spinner is stopped later, in onDetailResult.
                presenter.reset();
                presenter.getRedDetail();
                presenter.getRedList(true);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // getRedList(false) uses the current list size as the offset, so after one page of
                // 20 rows the next request starts at offset 20.
                presenter.getRedList(false);

            }
        });

        WalletPresenter.checkGetSupportCurrency();
        presenter.reset();
        // autoRefresh shows the spinner and fires onRefresh, so the first load goes through the
        // same reset-and-fetch path as a pull-down.
        refreshLayout.autoRefresh();
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        ll_currency.setListener(new SuportSelectView.OnCurrencyChangeListener() {
            @Override
            public void onChanged(WalletSupportBean.DataDTO data) {
                // Only the currency code of the selected entry is kept; the reload and every later
                // request use it.
                presenter.setCurrency(data.getCurrency());
                refreshLayout.autoRefresh();
            }
        });
        ll_year.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PickViewUtils.showTimeYear(getParentActivity(), new PickViewUtils.OnSelectListener() {
                    @Override
                    public void onDateSelect(Date date) {
                        super.onDateSelect(date);
                        // Only the year field of the picked date is used. It is turned into a
                        // plain decimal string that is both sent with requests and shown in
                        // tv_year.
                        Calendar cal=Calendar.getInstance();
                        cal.setTime(date);
                        int year=cal.get(Calendar.YEAR);
                        String date_str=""+year;
                        presenter.setYear(date_str);
                        tv_year.setText(date_str);
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });

    }

    @Override
    public void onDetailResult() {
        // The refresh spinner is closed here rather than in onListResult, so a pull-down ends when
        // the summary request finishes, whether it succeeded or failed.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        TLRPC.User myuser= getUserConfig().getCurrentUser();
        ImageByteLoader.loadImage(iv_header,myuser,30);
        // getDetail returns an empty bean when no summary is held, for example right after reset,
        // so these reads need no null check.
        tv_amount.setText(presenter.getDetail().getAmount());
        tv_amount_bit.setText(presenter.getCurrency());
        tv_receive.setText(""+presenter.getDetail().getCount());
        tv_sent.setText(""+presenter.getDetail().getCount());
        tv_best.setText(""+presenter.getDetail().getLucky_count());

        // With type 1 the received count and the best-luck count are shown and the sent count is
        // hidden. Any other type shows only the sent count. The heading names the current user
        // inside either the received-total or the sent-total string.
        if(presenter.getSta_type()==1){
            ll_receive.setVisibility(View.VISIBLE);
            ll_sent.setVisibility(View.GONE);
            ll_best.setVisibility(View.VISIBLE);
            tv_name.setText( LocaleController.formatString("wallet_red_receive_total",R.string.wallet_red_receive_total, UserObject.getUserName( myuser)));

        }else {
            ll_receive.setVisibility(View.GONE);
            ll_sent.setVisibility(View.VISIBLE);
            ll_best.setVisibility(View.GONE);
            tv_name.setText(LocaleController.formatString("wallet_red_send_total",R.string.wallet_red_send_total, UserObject.getUserName( myuser)));
        }
    }

    @Override
    public void onListResult() {
        // Only the load-more indicator is finished here; refresh completion is left to
        // onDetailResult.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

        // The adapter is built once over the presenter's own list object. Later results change
        // that list in place, so a data-set change notice is enough to redraw it.
        if (adapter == null) {
            adapter = new RedHistoryAdapter(this, presenter.getList());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {

                    LoadingDialogUtils.show(getContext());
                    // The position indexes the same list the adapter shows, so the row's red
                    // packet id is read from it directly. A loading dialog covers the request and
                    // is dismissed on every outcome.
                    WalletApi.getRedRecord(currentAccount, 0, 0, presenter.getList().get(position).getRed_packet_id(), new WalletApi.OnGetRecordListener() {
                        @Override
                        public void onFinish(boolean success, String error_message, RedMsgBean data) {
                            LoadingDialogUtils.dismissDialog_ios();
                            // When no record comes back, the dialog is closed and the screen stays
                            // as it is; error_message is not shown.
                            if (data == null) {
                                return;
                            }
                            presentFragment(new RedDetailActivity(data));

                        }
                    });


                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


    }

}

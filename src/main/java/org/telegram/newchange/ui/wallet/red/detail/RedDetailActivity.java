/*
 * Shows one RedMsgBean's details above a paged list of its receive records, and leaves the
 * fetching to RedDetailPresenter. initView sets up the views, gives the bean to the presenter and
 * starts an automatic refresh. The refresh and load-more callbacks call presenter.getRecord, which
 * updates the bean and the record list shared with the adapter, then calls onResult. onResult
 * stops the running animation and redraws the whole screen through dataChanged.
 */
package org.telegram.newchange.ui.wallet.red.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.wallet.WalletActivity;
import org.telegram.newchange.ui.wallet.red.history.RedHistoryActivity;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.Components.BackupImageView;

public class RedDetailActivity extends BaseMvpFragment2<RedDetailView, RedDetailPresenter> implements RedDetailView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_red_detail;
    }

    @Override
    public RedDetailPresenter createPresenter() {
        return new RedDetailPresenter();
    }


    @Override
    public boolean whiteBG() {
        return true;
    }

    LinearLayout ll_amount;
    TextView tv_status;
    BackupImageView iv_header;
    TextView tv_name;
    TextView tv_tips;
    TextView tv_amount;
    TextView tv_amount_bit;
    TextView tv_red_info;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView tv_pin;

    /**
     * Bean passed to the constructor, which reaches the presenter in initView; the presenter holds
     * the same object and updates it with change() after each fetch.
     */
    RedMsgBean redMsgBean;
    /**
     * Built on the first dataChanged call and then reused; it wraps the presenter's own list
     * object, so later fetches only need notifyDataSetChanged.
     */
    RedDetailAdapter adapter;

    public RedDetailActivity(RedMsgBean redMsgBean) {
        this.redMsgBean = redMsgBean;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("attach_red", R.string.attach_red));
        ActionBarMenu actionBarMenu = actionBar.createMenu();
        // Overflow item with id 1 holds a single sub-item, id 11, which the click listener below
        // handles.
        ActionBarMenuItem mainMenu = actionBarMenu.addItemWithWidth(1, R.drawable.ic_ab_other, AndroidUtilities.dp(54));
        mainMenu.addSubItem(11, 0, LocaleController.getString("wallet_red_history", R.string.wallet_red_history));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 closes this fragment; id 11 is the history sub-item added above and opens
                // RedHistoryActivity.
                if (id == -1) {
                    finishFragment();
                }else if (id == 11) {
                    presentFragment(new RedHistoryActivity());
                }
            }
        });

        ll_amount = view.findViewById(R.id.ll_amount);
        tv_status = view.findViewById(R.id.tv_status);
        iv_header = view.findViewById(R.id.iv_header);
        tv_name = view.findViewById(R.id.tv_name);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_amount = view.findViewById(R.id.tv_amount);
        tv_amount_bit = view.findViewById(R.id.tv_amount_bit);
        tv_red_info = view.findViewById(R.id.tv_red_info);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_pin = view.findViewById(R.id.tv_pin);

        // Pull to refresh restarts paging from offset 0; pulling up asks for the page after the
        // records already held.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getRecord(false, currentAccount);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getRecord(true, currentAccount);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        // Must run before dataChanged, which reads every value through presenter.getRedMsgBean()
        // and would fail on a null bean.
        presenter.setRedMsgBean(redMsgBean);
        tv_status.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presentFragment(new WalletActivity());
            }
        });
        // The first render uses only the bean passed in, while the record list is still empty.
        dataChanged();
        // Fires onRefresh, so the first page of records is fetched without any user action.
        refreshLayout.autoRefresh();
    }

    /**
     * Rebuilds the header, the summary line and the list from the presenter's current bean; it is
     * called once from initView and again after every fetch.
     */
    private void dataChanged() {
        // The pin label is shown only for the SEND_TYPE_RED_RANDOM packet type.
        if (presenter.getRedMsgBean().getRedPacketType() == MessageUtil.SEND_TYPE_RED_RANDOM) {
            tv_pin.setVisibility(View.VISIBLE);
        }else {
            tv_pin.setVisibility(View.GONE);
        }
        // The amount row and tv_status, which opens WalletActivity, show only when a receive
        // amount exists and is not the exact string "0". Because this is a string comparison, a
        // value such as "0.00" still shows them.
        if (presenter.getRedMsgBean().getReceiveAmount() != null && !presenter.getRedMsgBean().getReceiveAmount().equals("0")) {
            tv_amount.setText(presenter.getRedMsgBean().getReceiveAmount());
            tv_amount_bit.setText(presenter.getRedMsgBean().getCurrency());
            ll_amount.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.VISIBLE);
        }else {
            ll_amount.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
        }
        // The sender id is narrowed to int to look up the cached user that supplies the header
        // avatar and name.
        TLRPC.User from_user = getMessagesController().getUser((int) presenter.getRedMsgBean().getSenderUserId());
        ImageByteLoader.loadImage(iv_header, from_user, 30);
        tv_name.setText(UserObject.getUserName(from_user));
        tv_tips.setText(presenter.getRedMsgBean().getBlessing());
        // The summary starts from the wallet_red_info template, filled with the total count and
        // total amount, with the currency appended. The peer and status checks below add further
        // comma-separated parts.
        String tips = LocaleController.formatString("wallet_red_info", R.string.wallet_red_info, presenter.getRedMsgBean().getTotalCount(), presenter.getRedMsgBean().getTotalAmount());
        tips += presenter.getRedMsgBean().getCurrency();
        // Chooses between the sender's wording and everyone else's wording in the branches below.
        boolean isSelf = presenter.getRedMsgBean().getSenderUserId() == getUserConfig().getClientUserId();
        // For a non-user peer, status 1 adds the complete text. Otherwise, while records remain,
        // it adds remaining and total counts and amounts, such as 3/10,1.5/5 plus currency. When
        // status is 2 or 3, the remainout or timeout text follows.
        if (presenter.getRedMsgBean().getPeer_type() != MessageUtil.PEER_TYPE_USER) {
            if (presenter.getRedMsgBean().getStatus() == 1) {
                tips += "," + LocaleController.getString("wallet_red_complete", R.string.wallet_red_complete);
            }else if (presenter.getRedMsgBean().getRemainCount() > 0 && (presenter.getRedMsgBean().getStatus() == 2 || presenter.getRedMsgBean().getStatus() == 3)) {
                tips += "," + LocaleController.getString("wallet_red_remain", R.string.wallet_red_remain) + presenter.getRedMsgBean().getRemainCount() + "/" + presenter.getRedMsgBean().getTotalCount()
                        + "," + presenter.getRedMsgBean().getRemainAmount() + "/" + presenter.getRedMsgBean().getTotalAmount()
                        + presenter.getRedMsgBean().getCurrency()
                        + "," + (isSelf ? LocaleController.getString("wallet_red_remainout", R.string.wallet_red_remainout) : LocaleController.getString("wallet_red_timeout", R.string.wallet_red_timeout));
            }else if (presenter.getRedMsgBean().getRemainCount() > 0) {
                tips += "," + LocaleController.getString("wallet_red_remain", R.string.wallet_red_remain) + presenter.getRedMsgBean().getRemainCount() + "/" + presenter.getRedMsgBean().getTotalCount()
                        + "," + presenter.getRedMsgBean().getRemainAmount() + "/" + presenter.getRedMsgBean().getTotalAmount()
                        + presenter.getRedMsgBean().getCurrency();
            }
        }else {
            // For a user peer, only status 2 or 3 adds text: the sender sees wallet_tr_backwallet
            // and anyone else sees wallet_red_timeout.
            if (presenter.getRedMsgBean().getStatus() == 2 || presenter.getRedMsgBean().getStatus() == 3) {
                String back = LocaleController.getString("wallet_tr_backwallet", R.string.wallet_tr_backwallet);
                tips += "," + (isSelf ? back : LocaleController.getString("wallet_red_timeout", R.string.wallet_red_timeout));
            }
        }

        tv_red_info.setText(tips);
        if (adapter == null) {
            adapter = new RedDetailAdapter(this, presenter.getList());
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter calls this after every reply, whether or not it carried data. It ends
     * whichever of refresh or load-more is running, then dataChanged redraws from the presenter's
     * current state.
     */
    @Override
    public void onResult() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        dataChanged();
    }
}

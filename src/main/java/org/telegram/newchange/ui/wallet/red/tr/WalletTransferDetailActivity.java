/*
 * Shows one wallet transfer's amount, currency, note, times and status, and lets the receiver
 * accept or return it while it is waiting. The bean passed to the constructor is handed to the
 * presenter, and every later read and write goes through the presenter. initInfo draws the screen
 * from that bean at once, and again on each onResult, which follows a record refresh, a successful
 * return or a successful accept. Accepting is handled here directly against WalletApi. Returning
 * goes through the presenter and comes back via onResult or onBackFail.
 */
package org.telegram.newchange.ui.wallet.red.tr;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.bean.wallet.RedRecordBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletActivity;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.utils.NoDoubleClickListener;

/**
 * 转账信息
 */
public class WalletTransferDetailActivity extends BaseMvpFragment2<TransferDetailView, TransferDetailPresenter> implements TransferDetailView {

    TextView tv_towallet;
    ImageView iv_status;
    TextView tv_amount;
    TextView tv_amount_bit;
    TextView tv_tips;
    TextView tv_desc;
    LinearLayout ll_desc;
    TextView tv_status;

    TextView tv_tr_time;
    TextView tv_time_other;
    LinearLayout ll_time_other;
    LinearLayout ll_get_or_back;
    TextView tv_toback;
    TextView tv_confirm;
    TextView tv_time_other_title;
    /**
     * Holds only the initial bean. After initView, all access goes through the presenter, which
     * holds the same reference.
     */
    RedMsgBean redMsgBean;

    /**
     * The bean must be non-null: initView passes it on and initInfo dereferences it straight away.
     */
    public WalletTransferDetailActivity(RedMsgBean bean) {
        this.redMsgBean = bean;
    }

    @Override
    public TransferDetailPresenter createPresenter() {
        return new TransferDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tr_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("attach_transfer", R.string.attach_transfer));

        // Must come before getRecord and initInfo, since both read the presenter's bean.
        presenter.setRedMsgBean(redMsgBean);

        tv_towallet = view.findViewById(R.id.tv_towallet);
        iv_status = view.findViewById(R.id.iv_status);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_amount = view.findViewById(R.id.tv_amount);
        tv_amount_bit = view.findViewById(R.id.tv_amount_bit);
        tv_status = view.findViewById(R.id.tv_status);
        tv_desc = view.findViewById(R.id.tv_desc);
        ll_desc = view.findViewById(R.id.ll_desc);
        tv_tr_time = view.findViewById(R.id.tv_tr_time);
        tv_time_other = view.findViewById(R.id.tv_time_other);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_toback = view.findViewById(R.id.tv_toback);
        ll_time_other = view.findViewById(R.id.ll_time_other);
        ll_get_or_back = view.findViewById(R.id.ll_get_or_back);
        tv_time_other_title = view.findViewById(R.id.tv_time_other_title);

        // The refresh reports back through onResult. initInfo below draws the local state now, and
        // onResult redraws it with the fetched data.
        presenter.getRecord(currentAccount);

        initInfo();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        tv_towallet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presentFragment(new WalletActivity());
            }
        });

        tv_toback.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The return request is sent only from the dialog's onConfirm callback.
                new LoadingDialogUtils(getParentActivity()).showCancle(true).message(LocaleController.getString("tr_toback_congirm",R.string.tr_toback_congirm)).listener(new LoadingDialogUtils.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Both buttons are disabled so a second accept or return can't start while
                        // this request runs. onBackFail turns them back on, and after a success
                        // they stay disabled.
                        tv_toback.setEnabled(false);
                        tv_confirm.setEnabled(false);
                        LoadingDialogUtils.show(getContext());
                        presenter.backTransfer(currentAccount);
                    }
                }).show();
            }
        });

        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same guard as for returning: the buttons stay disabled after a success and are
                // turned back on only in onFailure below.
                tv_toback.setEnabled(false);
                tv_confirm.setEnabled(false);
                LoadingDialogUtils.show(getContext());

                // Accepting bypasses the presenter, so its result is written into the presenter's
                // bean here.
                WalletApi.grabRedOrTransfer(presenter.getRedMsgBean().getId(), "", new HttpUtils.OnHttpResultListener<String>() {
                    @Override
                    public void onSuccess(int code, String data, int count) {
                        JSONObject redObj = JSON.parseObject(data);
                        // The variable is named created_at but holds the response's updated_at. A
                        // null body or an absent key gives 0, which falls back to the current time
                        // in seconds.
                        long created_at = redObj!=null?redObj.getLongValue("updated_at"):0;
                        if(created_at == 0){
                            created_at = System.currentTimeMillis()/1000;
                        }
                        presenter.getRedMsgBean().setStatus(1);//操作成功，状态改为已收款
                        // Pushes the new status 1, together with the unchanged status_my, to
                        // MessageUtil, keyed by account and transfer id.
                        MessageUtil.setRedStatus(currentAccount,presenter.getRedMsgBean().getId(),presenter.getRedMsgBean().getStatus(),presenter.getRedMsgBean().getStatus_my());

                        // A one-entry record list is built locally instead of refetching, so
                        // getRedRecordBean returns it and initInfo can show the received time.
                        // Only created_at is set on it.
                        List<RedRecordBean> list = new ArrayList<>();
                        RedRecordBean redRecordBean = new RedRecordBean();
                        redRecordBean.setCreated_at(created_at);
                        list.add(redRecordBean);
                        presenter.getRedMsgBean().setReceiveRecords(list);
                        // Qualified call to the fragment's own onResult, which dismisses the
                        // loading dialog and redraws with status 1.
                        WalletTransferDetailActivity.this.onResult();
                    }

                    @Override
                    public void onFailure(int code, String msg, int count) {
                        LoadingDialogUtils.dismissDialog_ios();
                        // Refetches so the screen reflects the server's state after the failed
                        // accept, then turns the buttons back on and shows the server message in a
                        // dialog with no cancel option.
                        presenter.getRecord(currentAccount);
                        tv_toback.setEnabled(true);
                        tv_confirm.setEnabled(true);

                        new LoadingDialogUtils(getContext()).showCancle(false).message(msg).show();
                    }
                });
            }
        });
    }

    /**
     * Draws the whole screen from the presenter's bean. Because it runs again after each change,
     * it first resets shared texts and visibilities to defaults, then the role and status branches
     * adjust them.
     */
    private void initInfo() {
        tv_desc.setText(presenter.getRedMsgBean().getBlessing());
        // The note row is only ever made visible here, never hidden.
        if(!TextUtils.isEmpty(presenter.getRedMsgBean().getBlessing())){
            ll_desc.setVisibility(View.VISIBLE);
        }
        // The tips text starts as the note. Each branch for status 0 to 3 overwrites it, so the
        // note stays only for any other status.
        tv_tips.setText(presenter.getRedMsgBean().getBlessing());
        tv_amount.setText(presenter.getRedMsgBean().getTotalAmount());
        tv_amount_bit.setText(presenter.getRedMsgBean().getCurrency());
        tv_tr_time.setText(LocaleController.formatfulldatetime(presenter.getRedMsgBean().getCreated_at()));
        tv_status.setText(LocaleController.getString("wallet_tr_back",R.string.wallet_tr_back));

        // Reset before branching. For example, on a redraw after the receiver returns a transfer
        // (status 0 to 3), this hides the accept/return row left visible by the earlier call.
        ll_get_or_back.setVisibility(View.GONE);
        ll_time_other.setVisibility(View.GONE);
        tv_towallet.setVisibility(View.GONE);
        tv_status.setVisibility(View.VISIBLE);

        // status: 0 waiting, 1 received, 2 expired, 3 returned
        if(getUserConfig().getClientUserId() == presenter.getRedMsgBean().getSenderUserId()){
            // This is the sender's branch (client user id equals sender id). The sender never gets
            // the accept/return row; only the receiver's status 0 case shows it.
            if(presenter.getRedMsgBean().getStatus() == 0){
                tv_tips.setText(LocaleController.formatString("wallet_tr_wait",R.string.wallet_tr_wait,""));
                tv_status.setText(LocaleController.getString("wallet_tr_back",R.string.wallet_tr_back));
                iv_status.setImageResource(R.drawable.wallet_transfer_wait);
            }else if(presenter.getRedMsgBean().getStatus() == 1){
                tv_tips.setText(LocaleController.formatString("wallet_tr_isok",R.string.wallet_tr_isok,""));
                tv_status.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.wallet_charge_success);
                // The received time appears only when a receive record exists, either from the
                // server refresh or the one built after a local accept.
                if(presenter.getRedRecordBean() != null){
                    ll_time_other.setVisibility(View.VISIBLE);
                    tv_time_other_title.setText(LocaleController.getString("wallet_tr_gettime",R.string.wallet_tr_gettime));
                    tv_time_other.setText(LocaleController.formatfulldatetime(presenter.getRedRecordBean().getCreated_at()));
                }
            }else if(presenter.getRedMsgBean().getStatus() == 2){
                tv_tips.setText(LocaleController.getString("wallet_tr_timeout",R.string.wallet_tr_timeout));
                tv_status.setText(LocaleController.getString("wallet_tr_backwallet",R.string.wallet_tr_backwallet));
                iv_status.setImageResource(R.drawable.wallet_transfer_timeout);
                ll_time_other.setVisibility(View.VISIBLE);
                // An expired transfer shows its expiry time under the return-time title, and the
                // sender also gets the wallet button.
                tv_time_other.setText(LocaleController.formatfulldatetime(presenter.getRedMsgBean().getExpiredAt()));
                tv_time_other_title.setText(LocaleController.getString("wallet_tr_backtime",R.string.wallet_tr_backtime));
                tv_towallet.setVisibility(View.VISIBLE);

            }else if(presenter.getRedMsgBean().getStatus() == 3){
                tv_tips.setText(LocaleController.formatString("wallet_tr_isback",R.string.wallet_tr_isback,""));
                tv_status.setText(LocaleController.getString("wallet_tr_backwallet",R.string.wallet_tr_backwallet));
                iv_status.setImageResource(R.drawable.wallet_transfer_cancel);
                ll_time_other.setVisibility(View.VISIBLE);
                // A returned transfer shows updated_at, which backTransfer sets from the response
                // or from the current time.
                tv_time_other.setText(LocaleController.formatfulldatetime(presenter.getRedMsgBean().getUpdated_at()));
                tv_time_other_title.setText(LocaleController.getString("wallet_tr_backtime",R.string.wallet_tr_backtime));
                tv_towallet.setVisibility(View.VISIBLE);
            }
        }else {

            // Receiver's branch: only while the transfer is waiting is the accept/return row
            // shown.
            if(presenter.getRedMsgBean().getStatus() == 0){
                tv_tips.setText(LocaleController.formatString("wallet_tr_wait",R.string.wallet_tr_wait,""));
                tv_status.setText(LocaleController.getString("wallet_tr_back",R.string.wallet_tr_back));
                iv_status.setImageResource(R.drawable.wallet_transfer_wait);
                ll_get_or_back.setVisibility(View.VISIBLE);

            }else if(presenter.getRedMsgBean().getStatus() == 1){

                tv_tips.setText(LocaleController.formatString("wallet_tr_isok",R.string.wallet_tr_isok,""));
                tv_status.setText(LocaleController.getString("wallet_tr_getwallet",R.string.wallet_tr_getwallet));
                iv_status.setImageResource(R.drawable.wallet_charge_success);
                // Unlike the sender, a receiver of a completed transfer gets the wallet button and
                // a status text.
                tv_towallet.setVisibility(View.VISIBLE);
                if(presenter.getRedRecordBean() != null){
                    ll_time_other.setVisibility(View.VISIBLE);
                    tv_time_other_title.setText(LocaleController.getString("wallet_tr_gettime",R.string.wallet_tr_gettime));
                    tv_time_other.setText(LocaleController.formatfulldatetime(presenter.getRedRecordBean().getCreated_at()));
                }

            }else if(presenter.getRedMsgBean().getStatus() == 2){
                tv_tips.setText(LocaleController.getString("wallet_tr_timeout",R.string.wallet_tr_timeout));
                // For an expired or returned transfer the receiver sees neither status text nor
                // wallet button, unlike the sender.
                tv_status.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.wallet_transfer_timeout);
                ll_time_other.setVisibility(View.VISIBLE);
                tv_time_other.setText(LocaleController.formatfulldatetime(presenter.getRedMsgBean().getExpiredAt()));
                tv_time_other_title.setText(LocaleController.getString("wallet_tr_backtime",R.string.wallet_tr_backtime));

            }else if(presenter.getRedMsgBean().getStatus() == 3){
                tv_tips.setText(LocaleController.formatString("wallet_tr_isback",R.string.wallet_tr_isback,""));
                tv_status.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.wallet_transfer_cancel);
                ll_time_other.setVisibility(View.VISIBLE);
                tv_time_other.setText(LocaleController.formatfulldatetime(presenter.getRedMsgBean().getUpdated_at()));
                tv_time_other_title.setText(LocaleController.getString("wallet_tr_backtime",R.string.wallet_tr_backtime));
            }

        }
    }

    @Override
    public boolean whiteBG() {
        return true;
    }

    @Override
    public void onBackFail(String msg) {
        // Undoes what onConfirm set up: the loading dialog is dismissed and the buttons are turned
        // back on. The refetch then redraws through onResult with the server's current status.
        LoadingDialogUtils.dismissDialog_ios();
        tv_toback.setEnabled(true);
        tv_confirm.setEnabled(true);
        presenter.getRecord(currentAccount);

        new LoadingDialogUtils(getContext()).showCancle(false).message(msg).show();
    }

    @Override
    public void onResult() {
        // Runs after a record refresh and after each successful action. Redrawing through initInfo
        // is how the screen picks up the changed bean.
        LoadingDialogUtils.dismissDialog_ios();
        initInfo();
    }
}

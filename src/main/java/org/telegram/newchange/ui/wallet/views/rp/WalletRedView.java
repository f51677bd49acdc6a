/*
 * Renders a transfer or red-packet chat bubble. setData parses a RedMsgBean from the message
 * payload, stamps it with the given type and calls changedStatus. changedStatus reads the packet's
 * status and own status through MessageUtil and chooses the card color, icon and status text.
 * Tapping the card fetches the latest record, merges it into the bean and opens the transfer
 * detail, the red-packet detail or the RpOpenView popup. The view registers with EventBus in
 * initView and unregisters when the chat fragment is destroyed. Meanwhile,
 * WALLET_RED_STATUS_CHANGED events carrying this packet's id re-run changedStatus.
 */
package org.telegram.newchange.ui.wallet.views.rp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.messanger.ChatObjectNew;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.BaseFragmentNew;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.views.BaseCustomLinearlayout;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.red.detail.RedDetailActivity;
import org.telegram.newchange.ui.wallet.red.tr.WalletTransferDetailActivity;
import org.telegram.newchange.ui.wallet.views.RpOpenView;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.ContactAddActivity;
import org.telegram.ui.ProfileActivity;

public class WalletRedView extends BaseCustomLinearlayout {

    BackupImageView iv_header;
    TextView tv_type,tv_title,tv_status,tv_time;
    RoundLinearLayout ll_card;
    LinearLayout ll_container;
    ImageView iv_status,iv_read,iv_unread;
    int currentAccount;

    RedMsgBean redMsgBean;
    ChatActivity chatActivity;
    MessageObject message;
    /**
     * Keeps a reference to this view for the anonymous OnPageListener, where `this` would mean the
     * listener instead.
     */
    public Object selfView;

    public WalletRedView(Context context) {
        super(context);
    }

    public RoundLinearLayout getLl_card() {
        return ll_card;
    }
    public BackupImageView getIv_header() {
        return iv_header;
    }
    @Override
    protected void initView(View app_view) {
        selfView=this;
        // Registration happens before setData, so events can arrive while redMsgBean is still
        // null; onEvent checks for that.
        EventBusUtils.register(this);
        ll_container = app_view.findViewById(R.id.ll_container);
        tv_type = app_view.findViewById(R.id.tv_type);
        iv_header = app_view.findViewById(R.id.iv_header);
        ll_card = app_view.findViewById(R.id.ll_card);
        iv_status = app_view.findViewById(R.id.iv_status);
        tv_title = app_view.findViewById(R.id.tv_title);
        tv_status = app_view.findViewById(R.id.tv_status);
        tv_time = app_view.findViewById(R.id.tv_time);
        iv_read = app_view.findViewById(R.id.iv_read);
        iv_unread = app_view.findViewById(R.id.iv_unread);
    }

    public MessageObject getMessageObject() {
        return message;
    }

    private void openProfile(TLRPC.User user) {
        // Type 1 is the default add type passed on to ContactAddActivity.getAddType.
        openProfile(user, 1);
    }
    private void openProfile(TLRPC.User user, int type) {
        // Does nothing if the chat forbids viewing member info, the sender is unknown, or the
        // sender is the logged-in user.
        if (!ChatObjectNew.canLookMemberInfos(currentAccount, chatActivity.getCurrentChat()) ||user == null || user.id == chatActivity.getUserConfig().getClientUserId()) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("user_id", user.id);
        args.putInt("add_type", ContactAddActivity.getAddType(type, chatActivity.getCurrentChat()));
        ProfileActivity fragment = new ProfileActivity(args);
        // The profile animation is used only when the tapped user is the peer of the current
        // private chat.
        fragment.setPlayProfileAnimation(chatActivity.getCurrentUser() != null && chatActivity.getCurrentUser().id == user.id ? 1 : 0);
        AndroidUtilities.setAdjustResizeToNothing(chatActivity.getParentActivity(), chatActivity.getClassGuid());
        chatActivity.presentFragment(fragment);
    }
    @Override
    protected void initEvent() {
        iv_header.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The sender is looked up again on each tap rather than cached.
                TLRPC.User user = chatActivity.getMessagesController().getUser(message.messageOwner.from_id);
                openProfile(user);
            }
        });
        ll_card.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 900: transfer, 901: red packet
                if (redMsgBean.getCustom_type() == MessageUtil.TYPE_TR) {
                    LoadingDialogUtils.show(getContext());
                    // Transfers fetch the record with a first argument of 1. The bean is merged
                    // even when the fetch fails, but the detail page opens only on success.
                    WalletApi.getRedRecord(currentAccount, 1, 0, redMsgBean.getId(), new WalletApi.OnGetRecordListener() {
                        @Override
                        public void onFinish(boolean isSuccess, String message, RedMsgBean redMsgBean) {
                            LoadingDialogUtils.dismissDialog_ios();
                            WalletRedView.this.redMsgBean.change(redMsgBean);
                            if(isSuccess) {
                                chatActivity.presentFragment(new WalletTransferDetailActivity(WalletRedView.this.redMsgBean));
                            }
                        }
                    });
                } else if (redMsgBean.getCustom_type() == MessageUtil.TYPE_RP) {
                    LoadingDialogUtils.show(getContext());
                    // Red packets fetch with a first argument of 0. Whatever comes back is merged,
                    // and a page or popup opens either way.
                    WalletApi.getRedRecord(currentAccount, 0, 0, redMsgBean.getId(), new WalletApi.OnGetRecordListener() {
                        @Override
                        public void onFinish(boolean isSuccess, String message, RedMsgBean redMsgBean) {
                            LoadingDialogUtils.dismissDialog_ios();
                            WalletRedView.this.redMsgBean.change(redMsgBean);

                            // True when the packet's sender is the logged-in account.
                            boolean isMine = WalletRedView.this.redMsgBean.getSenderUserId() == chatActivity.getUserConfig().getClientUserId();

                            // The sender's own one-to-one packet goes straight to the detail page
                            // and never offers the open popup.
                            if (WalletRedView.this.redMsgBean.getPeer_type() == MessageUtil.PEER_TYPE_USER&&isMine) {
                                chatActivity.presentFragment(new RedDetailActivity(WalletRedView.this.redMsgBean));
                            } else {
                                // Status is re-read from MessageUtil, not from the merged bean,
                                // before choosing between the popup and the detail page.
                                initStatus();
                                if (status == 0 && statusMy == 0) {
                                    // Only a packet with both statuses 0 gets the popup; the
                                    // tapped card is the popup's anchor.
                                    RpOpenView.show(getContext(),v, chatActivity, WalletRedView.this.message, WalletRedView.this.redMsgBean);
                                } else {
                                    chatActivity.presentFragment(new RedDetailActivity(WalletRedView.this.redMsgBean));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Last values read by initStatus. They are shared by changedStatus, the card click handler and
     * setData's refresh check.
     */
    int status,statusMy;
    private void initStatus() {
        status = MessageUtil.getRedStatus(currentAccount, redMsgBean.getId());
        statusMy = MessageUtil.getRedStatusMy(currentAccount, redMsgBean.getId());
    }
    public void changedStatus() {

        initStatus();

        // Hidden first so that only a branch that sets text makes the status line visible.
        tv_status.setVisibility(GONE);
        // status 0: still in progress
        if (status == 0 && statusMy == 0) {
            // One background marks the untouched state (both statuses 0); any other combination
            // gets the second color.
            ll_card.getDelegate().setBackgroundColor(Color.parseColor("#FF8C00"));
        }else {
            ll_card.getDelegate().setBackgroundColor(Color.parseColor("#FFE4C4"));
        }

        if(redMsgBean.getCustom_type()==MessageUtil.TYPE_TR){
            // For a pending transfer, the text depends on whether this account sent or received
            // it.
            if(status==0){

                if(message.isOut()){
                    tv_status.setText(LocaleController.getString("wallet_tr_deftips", R.string.wallet_tr_deftips));

                }else{
                    tv_status.setText(LocaleController.getString("wallet_tr_deftips2", R.string.wallet_tr_deftips2));

                }
                iv_status.setImageResource(R.drawable.wallet_tr_tr);

            }else if(status==1){
                iv_status.setImageResource(R.drawable.wallet_tr_ok);
                // The format argument is empty, so only the template text appears.
                tv_status.setText(LocaleController.formatString("wallet_tr_isok", R.string.wallet_tr_isok,""));
            }else if(status==2){
                iv_status.setImageResource(R.drawable.wallet_tr_back);
                tv_status.setText(LocaleController.getString("wallet_tr_timeout", R.string.wallet_tr_timeout));
            }else if(status==3){
                iv_status.setImageResource(R.drawable.wallet_tr_back);
                tv_status.setText(LocaleController.formatString("wallet_tr_isback", R.string.wallet_tr_isback,""));
            }
            // For transfers the status line is shown for every status value, including ones
            // outside 0–3, which leave the text as it was.
            tv_status.setVisibility(VISIBLE);
        }else if(redMsgBean.getCustom_type()==MessageUtil.TYPE_RP){

            if (status == 0 && statusMy == 0) {
                // Closed icon only while both statuses are 0; any grab or other state shows the
                // open icon.
                iv_status.setImageResource(R.drawable.wallet_rp_close);
            }else{
                iv_status.setImageResource(R.drawable.wallet_rp_open);
            }

            // Branch order sets priority. Outgoing with status 1 shows the grabbed text in
            // one-to-one chats and the complete text in groups. Otherwise statusMy 1 shows
            // grabbed, status 1 shows complete, and status 2 or 3 shows out. For example, an
            // incoming packet with status 1 and statusMy 1 shows grabbed, while one with status 1
            // and statusMy 0 shows complete.
            if(status==1&&message.isOut()){
                tv_status.setVisibility(VISIBLE);
                if(redMsgBean.getPeer_type()==MessageUtil.PEER_TYPE_USER){
                    tv_status.setText(LocaleController.getString("wallet_red_grabed", R.string.wallet_red_grabed));
                }else {
                    tv_status.setText(LocaleController.getString("wallet_red_complete", R.string.wallet_red_complete));
                }
            }else if(statusMy==1){
                tv_status.setVisibility(VISIBLE);
                tv_status.setText(LocaleController.getString("wallet_red_grabed", R.string.wallet_red_grabed));
            }else if(status==1){
                tv_status.setVisibility(VISIBLE);
                tv_status.setText(LocaleController.getString("wallet_red_complete", R.string.wallet_red_complete));
            }else if(status==2||status==3){
                tv_status.setVisibility(VISIBLE);
                tv_status.setText(LocaleController.getString("wallet_red_out", R.string.wallet_red_out));
            }
        }
    }

    /**
     * Runs on the main thread. It reacts only when the event's data equals this packet's id, so
     * other bubbles ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEventBean event) {
        if (event.getType() == CommonEventBean.WALLET_RED_STATUS_CHANGED) {
            if(redMsgBean!=null&& event.getData()!=null&&redMsgBean.getId().equals(event.getData())){
                changedStatus();
            }
        }
    }

    public void setData(ChatActivity chatActivity,int redType,MessageObject message){
        this.chatActivity=chatActivity;
        // Unregistering is tied to the fragment's destroy callback; until then the view keeps
        // receiving events.
        this.chatActivity.setOnPageListener(new BaseFragmentNew.OnPageListener() {
            @Override
            public void onDestroy() {
                EventBusUtils.unregister(selfView);
            }
        });
        this.currentAccount=chatActivity.getCurrentAccount();

        this.message=message;
        this.redMsgBean = (RedMsgBean)message.getBaseTypeBean().getBean(RedMsgBean.class);
        // The payload's own type is overwritten with the caller's redType, which later branches
        // rely on.
        this.redMsgBean.setCustom_type(redType);
        TLRPC.User user = chatActivity.getMessagesController().getUser(message.messageOwner.from_id);
        ImageByteLoader.loadImage(iv_header,user,30);


        // Called before the one-to-one refresh below, because that check reads the status field
        // set here.
        changedStatus();
        if(redType==MessageUtil.TYPE_TR){
            tv_title.setText(this.redMsgBean.getTotalAmount()+this.redMsgBean.getCurrency());
            tv_type.setText(LocaleController.getString("attach_transfer", R.string.attach_transfer));
        }else if(redType==MessageUtil.TYPE_RP){
            tv_title.setText(this.redMsgBean.getBlessing());
            tv_type.setText(LocaleController.getString("attach_red", R.string.attach_red));
        }
        // The message date is in seconds; multiplying by 1000 gives the milliseconds the formatter
        // expects.
        tv_time.setText(LocaleController.getInstance().formatterDay.format(((long) (this.message.messageOwner.date)) * 1000));
        // Outgoing bubbles are right-aligned, hide the avatar and show a read or unread tick.
        // Incoming ones are left-aligned with the avatar and no tick.
        if (this.message.isOut()) {
            ll_container.setGravity(Gravity.RIGHT);
            iv_header.setVisibility(GONE);
            if (this.message.isUnread()) {
                iv_read.setVisibility(GONE);
                iv_unread.setVisibility(VISIBLE);
            } else {
                iv_read.setVisibility(VISIBLE);
                iv_unread.setVisibility(GONE);
            }
        } else {
            ll_container.setGravity(Gravity.LEFT);
            iv_header.setVisibility(VISIBLE);
            iv_read.setVisibility(GONE);
            iv_unread.setVisibility(GONE);
        }

        // One-to-one packets never show the avatar, whichever direction they go.
        if(this.redMsgBean.getPeer_type()==MessageUtil.PEER_TYPE_USER){
            iv_header.setVisibility(GONE);
        }

        // Only pending one-to-one packets are refreshed, and at most once per 10 seconds per bean.
        // For example, if lastTime is 0 ms, a bind at 4,000 ms skips the fetch and a bind at
        // 12,000 ms fetches and stores 12,000.
        if(this.redMsgBean.getPeer_type()==MessageUtil.PEER_TYPE_USER){
            if(status!=0)return;
            long time = System.currentTimeMillis();
            if(time-this.redMsgBean.getLastTime()>10000){
                this.redMsgBean.setLastTime(time);
                WalletApi.getRedRecord(currentAccount, 0, 0, this.redMsgBean.getId(), null);
            }
        }
    }



    @Override
    protected int getLayoutViewId() {
        return R.layout.wallet_rp_view;
    }
}

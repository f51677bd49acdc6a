/*
 * Builds a screen for sending a red packet to one user or to a group chat, depending on which peer
 * the constructor receives. The user enters an amount, a recipient count for groups, a packet
 * type, a currency and a note. Every edit, currency change, config load and balance reply leads
 * into checkPass. checkPass checks the form against the presenter's limits and balance, enables or
 * greys the confirm button, and may show an error line. Confirming asks for the payment password
 * and passes the fields to the presenter's send call. onResults then either broadcasts a balance
 * change and closes the screen, or re-enables the button and shows the error.
 */
package org.telegram.newchange.ui.wallet.red;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.base.mvp.BaseMvpFragment2;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.views.ListBottomSheetDialog;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.newchange.ui.wallet.pwd.PayCheckPwdUtil;
import org.telegram.newchange.ui.wallet.views.SuportSelectView;
import org.telegram.newchange.utils.DelaySearchUtils;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class WalletSendRedActivity extends BaseMvpFragment2<WalletSendRedView, WalletSendRedPresenter> implements WalletSendRedView {
    @Override
    public boolean onFragmentCreate() {
        // Creation is refused unless the constructor received a User or a Chat, so the methods
        // below can rely on one of the two peers being set.
        return user!=null||chat!=null;
    }

    private TLRPC.User user;
    private TLRPC.Chat chat;

    /**
     * Entries for the packet type sheet. Each entry's scale field holds a MessageUtil send type
     * code, not a number scale.
     */
    List<WalletSupportBean.DataDTO> typeList=new ArrayList<>();
    ImageView iv_refresh;
    TextView tv_err;
    TextView tv_amount;

    TextView tv_amount_bit;
    SuportSelectView ll_currency;
    LinearLayout ll_group;
    LinearLayout ll_switch_red;
    TextView tv_red_type;
    TextView tv_group_num;
    TextView tv_amount_title;
    EditText et_num;
    EditText et_peoples;
    RoundTextView tv_confirm;
    TextView tv_total_num;
    @Override
    public WalletSendRedPresenter createPresenter() {
        return new WalletSendRedPresenter();
    }

    /**
     * An argument that is neither a User nor a Chat, including null, leaves both peers null, and
     * onFragmentCreate then returns false.
     */
    public WalletSendRedActivity(Object object) {
        if(object!=null&&object instanceof TLRPC.User){
            user= (TLRPC.User) object;
        }else if(object!=null&&object instanceof TLRPC.Chat){
            chat= (TLRPC.Chat) object;
        }
    }

    EditText et_mark;
    @Override
    protected void initView(View view) {
        super.initView(view);

        setBarTitle(LocaleController.getString("wallet_red_title",R.string.wallet_red_title));
        presenter.setBaseFragment(this);
        tv_amount=view.findViewById(R.id.tv_amount);
        tv_amount_bit=view.findViewById(R.id.tv_amount_bit);
        iv_refresh=view.findViewById(R.id.iv_refresh);
        ll_currency=view.findViewById(R.id.ll_currency);
        ll_group=view.findViewById(R.id.ll_group);
        ll_switch_red=view.findViewById(R.id.ll_switch_red);
        tv_red_type=view.findViewById(R.id.tv_red_type);
        tv_group_num=view.findViewById(R.id.tv_group_num);
        tv_amount_title=view.findViewById(R.id.tv_amount_title);
        et_num=view.findViewById(R.id.et_num);
        et_peoples=view.findViewById(R.id.et_peoples);
        tv_confirm=view.findViewById(R.id.tv_confirm);
        tv_total_num=view.findViewById(R.id.tv_total_num);
        et_mark=view.findViewById(R.id.et_mark);
        tv_err=view.findViewById(R.id.tv_err);
        et_num.setFilters(new InputFilter[]{WalletApi.getDecimalDigitsFilter(2)});
        if(chat!=null){
            ll_group.setVisibility(View.VISIBLE);
            // The member count shown here comes from getGroupCount, which checkPass also uses as
            // the upper bound for the recipient count.
            tv_group_num.setText(LocaleController.formatString("wallet_red_groupnum",R.string.wallet_red_groupnum,getGroupCount(this,chat)));
        }
        // The list is filled only while it is empty, so running initView again does not add the
        // entries twice. Index 0 is the random type and index 1 the normal type, and the default
        // choice below relies on that order.
        if(typeList.size()==0){
            WalletSupportBean.DataDTO data=new WalletSupportBean.DataDTO();
            data.setName(LocaleController.getString("red_type_random",R.string.red_type_random));
            data.setScale(MessageUtil.SEND_TYPE_RED_RANDOM);
            typeList.add(data);

            data=new WalletSupportBean.DataDTO();
            data.setName(LocaleController.getString("red_type_normal",R.string.red_type_normal));
            data.setScale(MessageUtil.SEND_TYPE_RED_NORMAL);
            typeList.add(data);
        }
        // Groups start on the random type at index 0, and a single user starts on the normal type
        // at index 1.
        if(chat!=null){
            typeChanged(0);
        }else{
            typeChanged(1);
        }
        PayCheckPwdUtil.check(this);
        WalletPresenter.checkGetSupportCurrency();
        // The balance is requested with currencyName, while lookups elsewhere read the entry for
        // currency. showBalance(false) then validates once and fills the balance line without
        // closing any dialog.
        presenter.reqBalance(currencyName);
        presenter.getRedConfig();
        showBalance(false);
    }

    @Override
    public void redConfigChange() {
        // The limits that checkPass reads were just replaced by the server config, so the form is
        // validated again.
        checkPass();
    }

    DelaySearchUtils delaySearchUtils=new DelaySearchUtils();
    @Override
    protected void initEvent() {
        super.initEvent();
        // Both fields report through DelaySearchUtils. The first such callback turns canShowTips
        // on, so error text appears only after the user has typed in one of these fields.
        delaySearchUtils.addTextChangedListener(et_num, new DelaySearchUtils.OnOkListener() {
            @Override
            public void performSearch(String name) {
                canShowTips=true;
                checkPass();
                amountChange();
            }
        });
        delaySearchUtils.addTextChangedListener(et_peoples, new DelaySearchUtils.OnOkListener() {
            @Override
            public void performSearch(String name) {
                canShowTips=true;
                checkPass();
                amountChange();
            }
        });
        // Switching currency asks for the balance again, validates again and sets the unit label
        // beside the total.
        ll_currency.setListener(new SuportSelectView.OnCurrencyChangeListener() {
            @Override
            public void onChanged(WalletSupportBean.DataDTO data) {
                currency=data.getCurrency();
                presenter.reqBalance(currencyName);
                checkPass();
                tv_amount_bit.setText(currency);
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // checkPass runs again at tap time, which refreshes amount and peoples from the
                // fields just before they are sent.
                if(checkPass()){
                    PayCheckPwdUtil.check2(getBaseFragment(), new PayCheckPwdUtil.OnOkListener() {
                        @Override
                        public void ok(String pwd) {
                            String tips=et_mark.getText().toString().trim();
                            // The user is used when present. Otherwise the chat is used, and
                            // onFragmentCreate ensures that one of them exists.
                            long peerId=user!=null?user.id:chat.id;
                            // A blank note is replaced by the localized default text.
                            String tipsDto=TextUtils.isEmpty(tips)?LocaleController.getString("wallet_red_tips",R.string.wallet_red_tips):tips;
                            LoadingDialogUtils.show(getContext());
                            // The button stays greyed while the request runs, and onResults turns
                            // it back on if the send fails.
                            enableBth(false);
                            // For a single user peoples is never assigned, so it is sent as 0. The
                            // last argument is an empty command content.
                            presenter.send(pwd,peerId,MessageUtil.getPeerType(chat,user),amount,peoples,type,tipsDto,currency,"");
                        }
                    });

                }

            }
        });
        // 刷新 实时获取   提交CNY
        iv_refresh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LoadingDialogUtils.show(getContext());
                // The true flag goes to every showBalance call made for this request, and each of
                // those calls dismisses the loading dialog.
                presenter.reqBalance(currencyName,true);
            }
        });
        tv_red_type.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The sheet lists typeList. Picking an entry switches the type, validates the form
                // again and recomputes the displayed total.
                new ListBottomSheetDialog<WalletSupportBean.DataDTO>(getParentActivity()) {
                    @Override
                    public List<WalletSupportBean.DataDTO> getList() {
                        return typeList;
                    }

                    @Override
                    public void doItem(BaseViewHolder helper, WalletSupportBean.DataDTO item,int pos) {
                        RoundLinearLayout roundLinearLayout = helper.getView(R.id.ll_in);
                        roundLinearLayout.getDelegate().setStrokeColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                        TextView title = helper.getView(R.id.tv_b_name);
                        TextView desc = helper.getView(R.id.tv_b_name2);
                        title.setText(item.getName());
                        // The entries carry only a name, so the second text line is cleared.
                        desc.setText("");
                    }



                    @Override
                    public void onItemSelected(int position,WalletSupportBean.DataDTO item) {
                        super.onItemSelected(position,item);
                        typeChanged(position);
                        checkPass();
                        amountChange();
                    }

                    @Override
                    public String getTitle() {
                        return LocaleController.getString("wallet_red_title",R.string.wallet_red_title);
                    }

                    @Override
                    public int getItemLayout() {
                        return R.layout.wallet_item_support;
                    }
                }.show();
            }
        });
    }
    /**
     * currencyName is used only as the key for balance requests. currency selects the balance
     * entry, labels the total and is sent with the packet.
     */
    private String currencyName="CNY";
    private String currency="USDT";
    /**
     * amount and peoples are written by checkPass and read by amountChange and the send call.
     */
    private double amount;
    private int peoples;
    private int type=MessageUtil.SEND_TYPE_RED_RANDOM; // 1拼手气，2普通红包
    /**
     * position must be 0 or 1, as filled in initView. The amount title switches to per-packet
     * wording for the normal type and to total wording for the random type.
     */
    private void typeChanged(int position){
        WalletSupportBean.DataDTO item=typeList.get(position);
        type=item.getScale();
        tv_red_type.setText(item.getName());
        if(type==MessageUtil.SEND_TYPE_RED_NORMAL){ // 1拼手气，2普通红包
            tv_amount_title.setText(LocaleController.getString("wallet_red_one",R.string.wallet_red_one));
        }else if(type==MessageUtil.SEND_TYPE_RED_RANDOM){
            tv_amount_title.setText(LocaleController.getString("wallet_red_total",R.string.wallet_red_total));
        }
    }
    private void enableBth(boolean enable){
        tv_confirm.setEnabled(enable);
        // When enabled the button has a solid red background. When disabled it takes the theme's
        // grey text colour.
        tv_confirm.getDelegate().setBackgroundColor(enable?Color.parseColor("#ff0000"):Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));

    }
    /**
     * Stays false until the amount or recipient field is first edited, so checks that run at
     * startup or on balance and config replies fail without showing text. Once set it stays true.
     */
    private boolean canShowTips=false;
    private void showTips(String tips){
        if(canShowTips){
            tv_err.setVisibility(View.VISIBLE);
            tv_err.setText(tips);
        }
    }
    /**
     * Shows the total the sender pays. For the normal type the entered amount is per packet, so
     * 1.5 with peoples 4 shows 1.5*4 = 6 at two places. For the random type the entered 1.5 is
     * already the total and is shown as is.
     */
    private void amountChange(){
        String num=et_num.getText().toString().trim();
        if(TextUtils.isEmpty(num)){
            tv_amount.setText("0.00");
        }else{
            double mount=WalletApi.doubleValue2(num,2);
            // peoples is 0 for a single user and before a count has been parsed, so it counts as
            // one packet here.
            int peoplesDto=peoples==0?1:peoples;
            if(type==MessageUtil.SEND_TYPE_RED_NORMAL){
                tv_amount.setText(""+WalletApi.doubleValue(""+mount*peoplesDto,2));
            }else{
                tv_amount.setText(""+WalletApi.doubleValue(num,2));
            }

        }
    }
    /**
     * Checks the form from top to bottom and stops at the first failure, leaving the button
     * greyed. It returns true only after enabling the button. For chats the order is: count
     * present, count between 1 and the group size, count not above the config maximum. Then the
     * amount is checked against the config minimum and the available balance, and last come the
     * limits for each type.
     */
    private boolean checkPass(){
        tv_err.setVisibility(View.GONE);
        enableBth(false);
        if(chat!=null){
            String ps=et_peoples.getText().toString().trim();
            if(TextUtils.isEmpty(ps)){
                return false;
            }
            peoples=Integer.parseInt(ps);
            // Example: in a group of 10 members, entering 0 shows the minimum-people tip, and
            // entering 11 shows the group-size tip.
            if(peoples<=0||peoples>getGroupCount(this,chat)){
                if(peoples<=0){
                    showTips(LocaleController.getString("red_error_minpeople",R.string.red_error_minpeople));
                }else{
                    showTips(LocaleController.getString("red_error_maxpeople2",R.string.red_error_maxpeople2));
                }
                return false;
            }
            if(peoples>presenter.getRedConfigBean().getMaxRedNum()){
                showTips(LocaleController.formatString("red_error_maxpeople",R.string.red_error_maxpeople,presenter.getRedConfigBean().getMaxRedNum()));
                return false;
            }
        }
        String num=et_num.getText().toString().trim();
        if(TextUtils.isEmpty(num)){
            return false;
        }
        amount=Double.parseDouble(WalletApi.doubleValueMax(num,2));
        // This check applies to every peer and type. For the normal type it compares the
        // per-packet value with the minimum and the balance. For the random type it compares the
        // whole total.
        if(amount<presenter.getRedConfigBean().getMinAmount()||amount>Double.parseDouble(presenter.getBalance(currency).getAvail_amount())){
            if(amount<presenter.getRedConfigBean().getMinAmount()){
                showTips(LocaleController.formatString("red_error_minamount",R.string.red_error_minamount,""+presenter.getRedConfigBean().getMinAmount()));
            }else{
                showTips(LocaleController.getString("red_error_yueno",R.string.red_error_yueno));
            }
            return false;
        }
            // In a normal group packet each recipient gets the entered amount, so the debit is
            // amount*peoples. For example, 2.00 to 5 people needs 10.00 available, and the maximum
            // is checked per packet.
            if(chat!=null&&type==MessageUtil.SEND_TYPE_RED_NORMAL){ // 1拼手气，2普通红包
                if(amount*peoples>Double.parseDouble(presenter.getBalance(currency).getAvail_amount())){
                    showTips(LocaleController.getString("red_error_yueno",R.string.red_error_yueno));
                    return false;
                }
                if(amount>presenter.getRedConfigBean().getMaxAmount()){
                    showTips(LocaleController.formatString("red_error_maxamount",R.string.red_error_maxamount,""+presenter.getRedConfigBean().getMaxAmount()));
                    return false;
                }
            }else if(chat!=null&&type==MessageUtil.SEND_TYPE_RED_RANDOM){
                // In a random group packet the total is split. Here peoples is already at least 1,
                // and the average share must stay within the config limits. For example, 10.00
                // over 4 people averages 2.50.
                double mount=amount/peoples;
                if(mount<presenter.getRedConfigBean().getMinAmount()){
                    showTips(LocaleController.formatString("red_error_minamount",R.string.red_error_minamount,""+presenter.getRedConfigBean().getMinAmount()));
                    return false;
                }
                if( mount>presenter.getRedConfigBean().getMaxAmount()){
                    showTips(LocaleController.formatString("red_error_maxamount",R.string.red_error_maxamount,""+presenter.getRedConfigBean().getMaxAmount()));
                    return false;
                }

            }else if(user!=null&&amount>presenter.getRedConfigBean().getMaxAmount()){
                showTips(LocaleController.formatString("red_error_maxamount",R.string.red_error_maxamount,""+presenter.getRedConfigBean().getMaxAmount()));
                return false;
            }

        if(user==null&&chat==null){
            return false;
        }
        tv_err.setVisibility(View.GONE);
        enableBth(true);
        return true;
    }

    @Override
    public void showBalance(boolean isshowing) {
        if(isshowing){
            LoadingDialogUtils.dismissDialog_ios();
        }
        checkPass();

        tv_total_num.setText(LocaleController.formatString("wallet_balance_canuse",R.string.wallet_balance_canuse,WalletApi.doubleValueMin(presenter.getBalance(currency).getAvail_amount(),2))+presenter.getBalance(currency).getCurrency());
    }

    @Override
    public void onResults(boolean success, String message) {
        LoadingDialogUtils.dismissDialog_ios();
        if(success){
            EventBusUtils.post(new CommonEventBean(CommonEventBean.WALLET_BALANCE_CHANGED));
            tv_confirm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishFragment();
                }
            },500L);
        }else{
            enableBth(true);
            WalletApi.showError(this,message);
        }
    }


    /**
     * Returns 0 for a null chat. Channels use the full chat's participants_count once it is
     * loaded, otherwise the chat's own count. Basic groups use the size of the loaded participant
     * list when it is not empty, otherwise the chat's count.
     */
    public static int getGroupCount(BaseFragment fragment, TLRPC.Chat currentChat) {
        if (currentChat == null) {
            return 0;
        } else {
            TLRPC.ChatFull mChatInfo = fragment.getMessagesController().getChatFull(currentChat.id);
            if (ChatObject.isChannel(currentChat)) {
                return mChatInfo != null ? mChatInfo.participants_count : currentChat.participants_count;
            } else {
                int count = currentChat.participants_count;
                if (mChatInfo != null && mChatInfo.participants != null && mChatInfo.participants.participants.size() > 0) {
                    count = mChatInfo.participants.participants.size();
                }

                return count;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_send_red;
    }
}

/*
 * A chat cell for a red-packet message. It reads the packet data from the message, shows its text,
 * and styles itself from a locally cached status. A tap asks the server for the live state, then
 * opens a dialog or the details screen. The status codes follow the meaning given in the server
 * callback: 0 unclaimed, 1 already claimed, 2 expired, 3 all taken. Only non-zero states are
 * cached, and the adapter is refreshed so the cell repaints with them. The code relies on the
 * message and chatActivity values the base class provides.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.RedPacketBean;
import org.telegram.newchange.bean.RedPacketStatus;
import org.telegram.newchange.dialog.OpenRpDialog;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.ui.RedPacketDetailsActivity;
import org.telegram.newchange.utils.ToastUtils;

/**
 * 红包信息侧.
 */
public class RpChatView extends CustomChatView {
    LinearLayout red_bg_Container;
    TextView tv_from;
    TextView tv_action;
    TextView tv_red_tips;
    LinearLayout ll_red_bg;
    ImageView iv_red;

    public RpChatView(Context context) {
        super(context);
    }

    @Override
    public void initCustomView(View view) {
        red_bg_Container = view.findViewById(R.id.red_bg_Container);
        tv_from = view.findViewById(R.id.tv_from);
        tv_action = view.findViewById(R.id.tv_action);
        tv_red_tips = view.findViewById(R.id.tv_red_tips);
        ll_red_bg = view.findViewById(R.id.ll_red_bg);
        iv_red = view.findViewById(R.id.iv_red);
    }

    @Override
    public int getCustomViewId() {
        return R.layout.red_bg;
    }

    @Override
    public void initOtherData() {
        // The result is used without a null check, so this cell expects only messages that carry
        // red-packet data.
        final RedPacketBean redPacketBean = RedApi.isRed(message.messageOwner);


        tv_action.setVisibility(View.GONE);

        tv_red_tips.setText(redPacketBean.getMsg());
        // Cached per packet id as a string. 0 means no state has been saved, because state 0 is
        // never saved.
        int redStatus = RedPacketStatus.getRedStatus("" + redPacketBean.getEid());
        if (redStatus != 0) {
            // 点击过的红包
            if (redStatus == 1) {
                // 有未领完的红包 显示已领取
                tv_action.setText(LocaleController.getString("already_receive",R.string.already_receive));
            } else if (redStatus == 2) {
                // 已经因为超时退回
                tv_action.setText(LocaleController.getString("have_out_time",R.string.have_out_time));
            } else if (redStatus == 3) {
                // 领完了
                tv_action.setText(LocaleController.getString("already_no",R.string.already_no));
            } else {
                tv_action.setText("");
            }
            // Every non-zero status, including codes that leave the label empty, switches to the
            // claimed background and icon.
            ll_red_bg.setBackgroundResource(R.drawable.hongbao_red_got);
            iv_red.setImageResource(R.mipmap.red_is_got);
            tv_action.setVisibility(View.VISIBLE);
        } else {
            // 未点击过的红包
            tv_action.setText("");
            tv_action.setVisibility(View.GONE);

            ll_red_bg.setBackgroundResource(R.drawable.hongbao_red_normal);
            iv_red.setImageResource(R.mipmap.red_is_normal);
        }
        // Visibility is finally decided by whether the label has text. An unknown non-zero code
        // therefore ends with the label hidden, even though it was made visible above.
        tv_action.setVisibility(tv_action.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        red_bg_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the chat screen has no current chat and the logged-in user sent the packet,
                // the details screen opens directly without asking the server.
                if (chatActivity.getCurrentChat() == null) {
                    if (redPacketBean.getFrom_uid() == AccountInstance.getInstance().getUserConfig().getClientUserId()) {
                        RedPacketDetailsActivity.go(chatActivity, redPacketBean);
                        return;
                    }
                }
                RedApi.checkRedState(chatActivity.getClassGuid(), redPacketBean.getEid(), redPacketBean.getAccess_hash(), new HttpUtils.OnHttpResultListener() {
                    @Override
                    public void onSuccess(int code, Object object, final int state) {
                        //0,表示红包未领取，1，表示红包已领取 去展示，2，表示红包已经过了领取时间 3，表示红包领完了
                        if (state == 0) {
                            OpenRpDialog openRpDialog = new OpenRpDialog(chatActivity);
                            openRpDialog.show(redPacketBean, state, chatActivity.getCurrentChat() != null) ;
                        } else {
                            //将状态缓存
                            RedPacketStatus.saveStatus("" + redPacketBean.getEid(), state);
                            // Rebinding the whole adapter repaints this cell with the state just
                            // cached.
                            chatActivity.chatAdapter.notifyDataSetChanged();

                            // State 1 opens the details screen, and states 2 and 3 open the dialog
                            // with that state. Any other value is cached but opens nothing.
                            if (state == 1) {
                                //点开详情
                                RedPacketDetailsActivity.go(chatActivity, redPacketBean);
                            } else if (state == 2) {
                                OpenRpDialog openRpDialog = new OpenRpDialog(chatActivity);
                                openRpDialog.show(redPacketBean, state, chatActivity.getCurrentChat() != null);
                            } else if (state == 3) {
                                OpenRpDialog openRpDialog = new OpenRpDialog(chatActivity);
                                openRpDialog.show(redPacketBean, state, chatActivity.getCurrentChat() != null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(final int statCode, final String errorMsg, int code) {
                        // On failure the server's message is shown as a toast, and the cached
                        // state is left unchanged.
                        ToastUtils.show(getContext(), errorMsg);
                    }
                });
            }
        });
    }
}

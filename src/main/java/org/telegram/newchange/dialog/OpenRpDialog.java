/*
 * Shows a modal dialog for one RedPacketBean inside a ChatActivity, where the user can open it
 * through RedApi.openRp or go to RedPacketDetailsActivity. show() inflates the layout, wires the
 * click listeners, fills in the sender, sum and message, and chooses which views are visible from
 * the state argument. Tapping open starts a looping frame animation and sends the request. The
 * callback then dismisses the dialog, records a status with RedPacketStatus and either navigates
 * or toasts, depending on the error text. The fields that show() sets are read later by these
 * callbacks, and dismiss() clears the dialog so a second dismiss does nothing.
 */
package org.telegram.newchange.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import im.app.utils.utils.DoubleCompare;
import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.RedPacketBean;
import org.telegram.newchange.bean.RedPacketStatus;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.messanger.SendMessageListener;
import org.telegram.newchange.ui.RedPacketDetailsActivity;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;

public class OpenRpDialog {



    /**
     * The packet this dialog shows; the open and detail listeners read it after show() has
     * returned.
     */
    RedPacketBean redPacketBean;
    /**
     * 0 shows the open button; any other value shows the detail link instead, with 1 also
     * revealing the sum and 2 or 3 replacing the message text.
     */
    private int state;
    private boolean isGroup;

    public ChatActivity baseFragment;

    /**
     * Replaced by every show() call and set to null by dismiss().
     */
    Dialog dialog;

    private Context context;

    /**
     * The context is taken once from the fragment's parent activity and is later used for
     * drawables, strings and toasts.
     */
    public OpenRpDialog(ChatActivity baseFragment) {
        this.baseFragment = baseFragment;
        this.context = baseFragment.getParentActivity();
    }


    /**
     * dataBean must not be null, since its getters are called here and in the callbacks.
     */
    public void show(RedPacketBean dataBean, int state, boolean isGroup) {
        this.state = state;
        this.isGroup = isGroup;
        this.redPacketBean = dataBean;

        // Each call builds a new Dialog and overwrites the field, so dismiss() only reaches the
        // most recent one.
        dialog = new Dialog(baseFragment.getParentActivity());
        View v = View.inflate(baseFragment.getParentActivity(), R.layout.dialog_receive_red_packet, null);

        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ImageView iv_zhuan = v.findViewById(R.id.iv_zhuan);
        FrameLayout fl_open = v.findViewById(R.id.fl_open);
        fl_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops a second tap from sending another open request while
                // the first is pending; it is not re-enabled because every response path dismisses
                // the dialog.
                fl_open.setEnabled(false);

                // Six frames at 80 ms each give a 480 ms cycle that repeats until the dialog goes
                // away.
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(false);
                animationDrawable.addFrame(context.getResources().getDrawable(R.mipmap.zhuan1), 80);
                animationDrawable.addFrame(context.getResources().getDrawable(R.mipmap.zhuan2), 80);
                animationDrawable.addFrame(context.getResources().getDrawable(R.mipmap.zhuan3), 80);
                animationDrawable.addFrame(context.getResources().getDrawable(R.mipmap.zhuan4), 80);
                animationDrawable.addFrame(context.getResources().getDrawable(R.mipmap.zhuan5), 80);
                animationDrawable.addFrame(context.getResources().getDrawable(R.mipmap.zhuan6), 80);
                iv_zhuan.setBackground(animationDrawable);
                animationDrawable.start();
                // The request is identified by the chat's dialog id plus the packet's eid and
                // access hash.
                RedApi.openRp(baseFragment.getDialogId(), redPacketBean.getEid(), redPacketBean.getAccess_hash(), new SendMessageListener() {
                    @Override
                    public void onResult(TLObject response, TLRPC.TL_error error) {
                        // On success the status is saved as 1, the details screen opens and the
                        // chat adapter rebinds, so message rows can redraw with the new status.
                        if (null == error) {
                            OpenRpDialog.this.dismiss();

                            RedPacketStatus.saveStatus(redPacketBean.getEid() + "", 1);
                            RedPacketDetailsActivity.go(baseFragment, redPacketBean);
                            baseFragment.chatAdapter.notifyDataSetChanged();
                        } else {
                            // Dismissing before the switch closes the dialog on every error; text
                            // that matches no case closes it with no toast.
                            OpenRpDialog.this.dismiss();
                            switch (error.text) {
                                // Saving status 3 matches the state 3 text that a later show()
                                // displays.
                                case "ERR_ENVELOPE_GRAB_DONE":
                                    RedPacketStatus.saveStatus(redPacketBean.getEid() + "", 3);
                                    ToastUtils.show(context, context.getString(R.string.packet_no_get));
                                    break;
                                case "ERR_ENVELOPE_INVALID_DATA":
                                    ToastUtils.show(context, context.getString(R.string.packet_parameter_error));
                                    break;
                                case "ERR_ENVELOPE_TYPE":
                                    ToastUtils.show(context, context.getString(R.string.packet_type_err));
                                    break;
                                // Treated like success: status 1, details screen, adapter refresh,
                                // and no toast.
                                case "ERR_ENVELOPE_ALREADY_GRABED":
                                    RedPacketStatus.saveStatus(redPacketBean.getEid() + "", 1);
                                    RedPacketDetailsActivity.go(baseFragment, redPacketBean);
                                    baseFragment.chatAdapter.notifyDataSetChanged();
                                    break;
                                case "ERR_ENVELOPE_NOT_EXIST":
                                    ToastUtils.show(context, context.getString(R.string.packet_not_exist));
                                    break;
                                case "ERR_ENVELOPE_ACCESS_HASH":
                                    ToastUtils.show(context, context.getString(R.string.packet_parameter_error));
                                    break;
                            }
                        }
                    }
                });

            }

        });

        BackupImageView iv_head = v.findViewById(R.id.iv_head);
        TextView tv_name = v.findViewById(R.id.tv_name);
        TextView tv_content = v.findViewById(R.id.tv_content);
        LinearLayout ll_sum = v.findViewById(R.id.ll_sum);
        TextView tv_sum = v.findViewById(R.id.tv_sum);
        LinearLayout ll_detail = v.findViewById(R.id.ll_detail);
        ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRpDialog.this.dismiss();
                RedPacketDetailsActivity.go(baseFragment, redPacketBean);
            }
        });

        // The sender is looked up in the account's cached users by from_uid and then drives both
        // the avatar and the name line.
        TLRPC.User user = AccountInstance.getInstance().getMessagesController().getUser(redPacketBean.getFrom_uid());
        ImageByteLoader.loadImage(iv_head, user, 60);
        tv_name.setText(LocaleController.formatString("", R.string.packet_from, UserObject.getUserName(user)));
        tv_sum.setText(DoubleCompare.getPoint2q100(redPacketBean.getPoints()));
        // Hidden by default; only the state 1 branch below makes it visible again.
        ll_sum.setVisibility(View.GONE);
        tv_content.setText(redPacketBean.getMsg());
        if (this.state == 0) {
            tv_content.setVisibility(View.VISIBLE);
            fl_open.setVisibility(View.VISIBLE);

            ll_detail.setVisibility(View.GONE);
        } else {
            if (this.state == 1) {
                ll_sum.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
            } else if (this.state == 2) {
                // Message text is replaced for states 2 and 3; for any other nonzero state the
                // original message stays visible.
                tv_content.setText(LocaleController.getString("packet_out_time", R.string.packet_out_time));
            } else if (this.state == 3) {
                tv_content.setText(LocaleController.getString("packet_no_get", R.string.packet_no_get));
            }
            ll_detail.setVisibility(View.VISIBLE);
            fl_open.setVisibility(View.GONE);
        }

        dialog.setContentView(v);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Taps outside do not close it, so the close icon, the detail link or an open response are
        // what dismiss it here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Safe to call repeatedly because the field is cleared after the first dismissal.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
}

/*
 * Shows a full-screen popup for opening a red packet. show() builds the view, fills it through
 * setData from the chat message and the packet bean, and ties the popup's dismissal to cancleAnim.
 * Tapping the open button spins it and calls grabRedOrTransfer. On success it refreshes the packet
 * record, merges the result into the shared redMsgBean and opens RedDetailActivity. On failure it
 * swaps the button for an error text and the look link. Background touches, the look link and a
 * successful grab all end in cancleAnim, which stops the spin and asks the listener to close the
 * popup.
 */
package org.telegram.newchange.ui.wallet.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.views.BaseCustomLinearlayout;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.red.detail.RedDetailActivity;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;

public class RpOpenView extends BaseCustomLinearlayout {

    BackupImageView iv_header;
    TextView tv_name,tv_tips,tv_look,tv_error;
    ImageView iv_open;
    LinearLayout ll_bg;
    FrameLayout ll_contaainer;
    /**
     * Holds the running spin; it is null whenever no spin is active, because cancleAnim clears it
     * after cancelling.
     */
    ObjectAnimator rotateAnimator;
    /**
     * The same bean object the caller passed to setData. Record results are merged into it with
     * change() rather than replacing the reference.
     */
    RedMsgBean redMsgBean;
    ChatActivity chatActivity;
    MessageObject message;
    /**
     * Cached in setData and used by the failure path's record refresh; the success path reads the
     * account from chatActivity again.
     */
    int currentAccount;

    public RpOpenView(Context context) {
        super(context);
    }
    @Override
    protected void initView(View app_view) {

        iv_open =app_view.findViewById(R.id.iv_open);
        ll_bg =app_view.findViewById(R.id.ll_bg);
        iv_header =app_view.findViewById(R.id.iv_header);
        tv_name =app_view.findViewById(R.id.tv_name);
        tv_tips =app_view.findViewById(R.id.tv_tips);
        tv_look =app_view.findViewById(R.id.tv_look);
        ll_contaainer =app_view.findViewById(R.id.ll_contaainer);
        tv_error =app_view.findViewById(R.id.tv_error);
    }
    @Override
    protected void initEvent() {
        // Stops the spin and closes the popup first, then opens the detail page with the bean as
        // it currently stands.
        tv_look.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cancleAnim();
                chatActivity.presentFragment(new RedDetailActivity(redMsgBean));
            }
        });
        // Returning true swallows any touch that no child view handled, so it does not reach an
        // enclosing view such as ll_bg, which would close the popup.
        ll_contaainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Any touch on the background, already at ACTION_DOWN, stops the spin and closes the
        // popup, and the touch is consumed.
        ll_bg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancleAnim();
                return true;
            }
        });
        iv_open.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim();
                // Disabling the button blocks a second grab request while this one is pending. The
                // button is never re-enabled: failure hides it, and success closes the popup.
                iv_open.setEnabled(false);
                WalletApi.grabRedOrTransfer( redMsgBean.getId(), "", new HttpUtils.OnHttpResultListener<String>() {
                    @Override
                    public void onSuccess(int code, String data, int reqId) {
                        // After a successful grab, fetches the packet record so the detail page
                        // shows up-to-date data. onFinish merges the result without checking
                        // isSuccess.
                        WalletApi.getRedRecord(chatActivity.getCurrentAccount(), 0, 0, redMsgBean.getId(), new WalletApi.OnGetRecordListener() {
                            @Override
                            public void onFinish(boolean isSuccess, String message, RedMsgBean redMsgBean) {
                                // The qualified name is needed because the callback parameter
                                // shadows the field.
                                RpOpenView.this.redMsgBean.change(redMsgBean);
                                cancleAnim();
                                chatActivity.presentFragment(new RedDetailActivity(RpOpenView.this.redMsgBean));
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String error, int reqId) {
                        // On failure the open button is replaced by the error text and the look
                        // link. A record refresh with no callback is also fired.
                        iv_open.setVisibility(GONE);
                        tv_error.setVisibility(VISIBLE);
                        tv_look.setVisibility(VISIBLE);
                        WalletApi.getRedRecord(currentAccount, 0, 0,  redMsgBean.getId(), null);
                        // Known server error codes are matched by substring and mapped to
                        // localized texts; any other error, or null, is shown as given.
                        if (error!=null&&error.contains("RED_IS_GRABED")) {
                            tv_error.setText(LocaleController.getString("wallet_red_grabed", R.string.wallet_red_grabed));
                        }else if (error!=null&&error.contains("RED_IS_COMPLETED")) {
                            tv_error.setText(LocaleController.getString("wallet_red_complete", R.string.wallet_red_complete));
                        }else if (error!=null&&error.contains("RED_IS_OUT")) {
                            tv_error.setText(LocaleController.getString("wallet_red_out", R.string.wallet_red_out));
                        }else{
                            tv_error.setText(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Must run before any tap, because every handler reads chatActivity and redMsgBean. The avatar
     * and name come from the message sender. The look link is only ever hidden here, never shown:
     * it is hidden for one-to-one packets, and in groups only for an incoming packet whose status
     * and status_my are both 0.
     */
    public void setData(ChatActivity chatActivity,MessageObject message,RedMsgBean redMsgBean){
        this.chatActivity=chatActivity;
        this.message=message;
        this.redMsgBean=redMsgBean;
        currentAccount = chatActivity.getCurrentAccount();
        TLRPC.User user = chatActivity.getMessagesController().getUser(message.messageOwner.from_id);
        ImageByteLoader.loadImage(iv_header,user,30);
        tv_name.setText(UserObject.getUserName(user));
        if(redMsgBean.getPeer_type()==MessageUtil.PEER_TYPE_USER){
            tv_look.setVisibility(GONE);
        }else {
            if(!message.isOut() && redMsgBean.getStatus()==0 && redMsgBean.getStatus_my()==0){
                tv_look.setVisibility(GONE);
            }
        }
        tv_tips.setText(redMsgBean.getBlessing());
    }

    /**
     * Spins iv_open around its Y axis until cancleAnim. Each call builds a new animator and stores
     * it in the field.
     */
    public void startAnim(){
        rotateAnimator = ObjectAnimator.ofFloat(iv_open, "rotationY", 0, 360);
        rotateAnimator.setDuration(2000); // 持续时间，这里设置为 2000 毫秒，即 2 秒
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 设置无限循环
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 设置线性插值器，动画匀速进行
        // A large camera distance keeps the Y-axis rotation from looking stretched by perspective.
        iv_open.setCameraDistance(10000);
        rotateAnimator.start(); // 启动动画
    }

    /**
     * Can run twice in a row, once directly and again from the popup's dismiss listener. The null
     * check keeps the second call from touching the cancelled animator.
     */
    public void cancleAnim(){
        if(rotateAnimator!=null){
            rotateAnimator.cancel();
            rotateAnimator=null;
        }
        if(onActionListener!=null){
            onActionListener.close();
        }
    }


    /**
     * Set by show() so that the view can dismiss its own PopupWindow.
     */
    OnactionListener onActionListener;
    public void setOnactionListener(OnactionListener onActionListener){
        this.onActionListener = onActionListener;
    }


    @Override
    protected int getLayoutViewId() {
        return R.layout.wallet_rpopen_view;
    }

    public interface OnactionListener{
        void close();
    }


    /**
     * The view argument only anchors the window; the popup fills the screen and is centered.
     * Outside touches and focus let the back key and taps beyond the content close it.
     */
    public static void show(Context context,View view,ChatActivity chatActivity,MessageObject message,RedMsgBean redMsgBean){
        RpOpenView rpOpenView = new RpOpenView(context);
        rpOpenView.setData(chatActivity,message,redMsgBean);
        PopupWindow mPopupWindow= new PopupWindow(context);
        mPopupWindow.setContentView(rpOpenView);
        // A non-null background drawable is what lets the outside-touch and back-key dismissal
        // work on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupContextAnimation);
        rpOpenView.setOnactionListener(new RpOpenView.OnactionListener() {
            @Override
            public void close() {
                mPopupWindow.dismiss();
            }
        });
        // However the popup closes (back key, outside touch), the spin stops with it.
        mPopupWindow.setOnDismissListener(rpOpenView::cancleAnim);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}

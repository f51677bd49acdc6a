/*
 * Base activity that assumes its runtime instance is a LaunchActivity, since it casts itself to
 * one. It tracks whether the launch screen is alive through a static flag set on resume and
 * cleared on destroy. It reacts to app-wide CommonEventBean events by rebuilding fragment views,
 * showing alerts, toasts and dialogs, or offering the VIP screen. All event handling is skipped
 * while the top fragment is ThemeActivity.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.findmate.mu.R;

import im.app.utils.utils.LoadingDialogUtils;
import im.app.utils.utils.PromptUtils;
import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.ui.base.BaseActivity;
import org.telegram.newchange.ui.vip.VipsActivity;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ThemeActivity;

public class LaunchActivityNew extends BaseActivity {
    /**
     * Static, so it is shared by every instance: it becomes true on any resume and false on any
     * destroy, not only the current instance's.
     */
    public static boolean loaded;
    public boolean autoChangeTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        autoChangeTheme = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the messages controller's ignoreSetOnline flag is false
        // whenever this screen is in front.
        AccountInstance.getInstance().getMessagesController().ignoreSetOnline = false;
        loaded = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Refreshes the notification badge each time the activity leaves the foreground.
        AccountInstance.getInstance().getNotificationsController().updateBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        loaded = false;
    }

    /**
     * Reads the static mainFragmentsStack and returns its last element, the topmost fragment, or
     * null when the stack is null or empty or that element is null.
     */
    public BaseFragment getLastFragment() {
        LaunchActivity launchActivity = (LaunchActivity) this;
        if (LaunchActivity.mainFragmentsStack != null
                && LaunchActivity.mainFragmentsStack.size() > 0
                && !LaunchActivity.mainFragmentsStack.isEmpty()) {
            BaseFragment lastFragment = LaunchActivity.mainFragmentsStack.get(LaunchActivity.mainFragmentsStack.size() - 1);
            if (lastFragment != null) return lastFragment;
        }
        return null;
    }


    @Override
    public void onEvent(CommonEventBean eventBean) {
        BaseFragment lastFragment = getLastFragment();
        // This guard comes before the type checks, so no event of any type is handled while the
        // theme screen is on top.
        if (lastFragment != null && lastFragment instanceof ThemeActivity) {
            //如果在主题界面不要做任何操作
            return;
        }

        if (eventBean.getType() == CommonEventBean.TYPE_THEME_CHANGE) {//自动白天/夜间切换模式
            LaunchActivity launchActivity = (LaunchActivity) this;
            if (launchActivity.getActionBarLayout() != null) {
                launchActivity.getActionBarLayout().rebuildAllFragmentViews(true, true);
            }

            // Cleared after every theme-change event, whether or not an action bar layout was
            // found.
            autoChangeTheme = false;
        } else if (eventBean.getType() == CommonEventBean.TYPE_SHOW_MAX_UPLOAD) {//文件上传的大小限制
            // Inserts the controller's current uploadLimit value into the localized warning text.
            PromptUtils.showAlert(this, LocaleController.formatString("upload_limit_warning", R.string.upload_limit_warning, AccountInstance.getInstance().getMessagesController().uploadLimit));
        } else if (eventBean.getType() == CommonEventBean.TYPE_GROUP_LIMIT_TIPS) {
            ToastUtils.show(this, LocaleController.getString("group_operarestrict_tips", R.string.group_operarestrict_tips));
        } else if (eventBean.getType() == CommonEventBean.SHOW_DIALOG_TIPS) {
            // The dialog cannot be cancelled and shows the event's data string as its message.
            new LoadingDialogUtils(this)
                    .showCancle(false)
                    .message(eventBean.getData())
                    .show();
        } else if (eventBean.getType() == CommonEventBean.NEED_IS_VIP) {
            //需要开通会员卡
            if (lastFragment == null) return;
            LaunchActivity launchActivity = (LaunchActivity) this;
            // A null object passes this cast and fails both instanceof checks below, so confirming
            // still opens the VIP screen.
            TLObject tlObject = (TLObject) eventBean.getObject();
            String data = eventBean.getData();
            // When the event carries no text (null or empty), the generic function-limited message
            // is shown instead.
            if (TextUtils.isEmpty(data)) data = LocaleController.getString("func_is_limited", R.string.func_is_limited);

            LoadingDialogUtils dialogUtils = new LoadingDialogUtils(launchActivity)
                    .message(data)
                    .confirmStr(LocaleController.getString("vip_to_open", R.string.vip_to_open))
                    .listener(new LoadingDialogUtils.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // If the triggering request was a sign-in or sign-up, confirming opens
                            // nothing; for any other object, VipsActivity is pushed onto the
                            // launch activity's stack.
                            if (!(tlObject instanceof TLRPC.TL_auth_signIn || tlObject instanceof TLRPC.TL_auth_signUp)) {
                                launchActivity.presentFragment(new VipsActivity());
                            }
                        }
                    });
            dialogUtils.show();
        }
    }
}

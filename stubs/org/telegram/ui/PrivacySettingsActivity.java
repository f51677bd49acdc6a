package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.newchange.bean.UserInfo2Bean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.SetPayPwdActivity;
import org.telegram.newchange.utils.OtherRequest;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.TextCheckCell;

/**
 * Host stand-in: the privacy and security settings page. Its payment password row asks the server
 * (TL_GetUserInfo2) whether one is set and opens the app's six-digit password screen with that. Its
 * switch shows whether joins to the user's groups wait for approval (the own full user, loaded by the
 * Me page) and sets it through OtherRequest.setGroupNeedPass, whose reload of the full user redraws it.
 */
public class PrivacySettingsActivity extends HostPage implements NotificationCenter.NotificationCenterDelegate {
    private TextCheckCell needPassCell;

    public PrivacySettingsActivity() {
        super(null);
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        actionBar.setTitle(LocaleController.getString("PrivacySettings", R.string.PrivacySettings));
        addText(LocaleController.getString("pay_pwd", R.string.pay_pwd), v -> FriendUtils.getUserInfo2(classGuid, new HttpUtils.OnHttpResultListener<UserInfo2Bean>() {
            @Override
            public void onSuccess(int guid, UserInfo2Bean info, int state) {
                Bundle args = new Bundle();
                args.putBoolean("haspayp", info.isHaspayp());
                presentFragment(new SetPayPwdActivity(args));
            }

            @Override
            public void onFailure(int guid, String text, int code) {
                ToastUtils.show(getParentActivity(), text);
            }
        }));
        needPassCell = new TextCheckCell(context);
        needPassCell.setOnClickListener(v -> OtherRequest.setGroupNeedPass(!needPass()));
        column().addView(needPassCell);
        showNeedPass();
        return fragmentView;
    }

    private boolean needPass() {
        TLRPC.UserFull full = getMessagesController().getUserFull(getUserConfig().getClientUserId());
        return full != null && full.chat_need_verify;
    }

    private void showNeedPass() {
        needPassCell.setTextAndCheck(LocaleController.getString("join_group_needpass", R.string.join_group_needpass), needPass(), false);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.userInfoDidLoad && (Integer) args[0] == getUserConfig().getClientUserId() && needPassCell != null) {
            showNeedPass();
        }
    }
}

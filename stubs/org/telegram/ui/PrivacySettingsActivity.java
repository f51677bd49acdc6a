package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.UserInfo2Bean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.SetPayPwdActivity;

/**
 * Host stand-in: the privacy and security settings page. Its payment password row asks the server
 * (TL_GetUserInfo2) whether one is set and opens the app's six-digit password screen with that.
 */
public class PrivacySettingsActivity extends HostPage {
    public PrivacySettingsActivity() {
        super(null);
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
        return fragmentView;
    }
}

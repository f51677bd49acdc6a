/*
 * Shown through scan, it reads the trimmed text when OK is pressed and routes it. A supplied
 * callback gets the text after the screen closes. Without one, only text that passes
 * HostContants.isAppUrl and contains the chatwith marker is looked up through FriendUtils. A found
 * user replaces this screen with a profile, and a failed lookup shows a message while the screen
 * stays open for another try.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.HostContants;
import org.telegram.newchange.bean.UserInfoBean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ProfileActivity;

/**
 * Stand-in for the QR scanner, whose camera is a device: the scanned text is typed in and OK hands
 * it to the caller's OnScanResult. Without one it opens what the text names: the app's share link
 * .../chatwith/<username> opens that user's profile; any other text is shown.
 */
public class ScavengingActivity extends BaseFragment {

    public interface OnScanResult {
        void result(String text);
    }

    /**
     * Set once in the constructor; null makes result resolve the text itself.
     */
    private final OnScanResult onScanResult;

    private ScavengingActivity(OnScanResult onScanResult) {
        this.onScanResult = onScanResult;
    }

    public static void scan(BaseFragment from) {
        scan(from, null);
    }

    public static void scan(BaseFragment from, OnScanResult onScanResult) {
        from.presentFragment(new ScavengingActivity(onScanResult));
    }

    @Override
    protected void initView(View view) {
        setBarTitle(LocaleController.getString("menu_scavenging", R.string.menu_scavenging));
        EditText etText = view.findViewById(R.id.et_text);
        // Trimming happens first, so whitespace-only input counts as empty and the click does
        // nothing.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> result(etText.getText().toString().trim()));
    }

    private void result(String text) {
        if (text.isEmpty()) {
            return;
        }
        if (onScanResult != null) {
            // The screen is closed before the callback runs, so by the time the caller gets the
            // text this screen is already finishing.
            finishFragment();
            onScanResult.result(text);
            return;
        }
        int index = text.indexOf("/chatwith/");
        // Both checks must pass: an app link without the marker is only shown, and so is a non-app
        // link that contains it.
        if (!HostContants.isAppUrl(text) || index < 0) {
            ToastUtils.show(getParentActivity(), text);
            return;
        }
        // The name is everything after the marker with nothing stripped, e.g. text ending
        // /chatwith/bob/x gives bob/x, and text ending in the marker gives an empty name.
        FriendUtils.getUserByUserName(text.substring(index + "/chatwith/".length()), new FriendUtils.OnGetUserInfoListener() {
            @Override
            public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                Bundle args = new Bundle();
                args.putInt("user_id", user.id);
                presentFragment(new ProfileActivity(args), true);
            }

            @Override
            public void onFail() {
                // The fail path does not finish the screen, so the user can edit the text and try
                // again.
                ToastUtils.show(getParentActivity(), LocaleController.getString("search_no_user", R.string.search_no_user));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scavenging;
    }
}

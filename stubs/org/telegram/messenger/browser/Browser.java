package org.telegram.messenger.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.HostContants;
import org.telegram.newchange.bean.UserInfoBean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.WebPageActivity;

/**
 * Host stand-in: opens a link, its host rewritten by the project (HostContants). Asked to try internally, it
 * opens the app's own links inside the app: .../chatwith/<username> opens that user's profile, the FAQ and
 * privacy pages a plain in-app page; every other link goes to the device's browser.
 */
public class Browser {

    public static void openUrl(Context context, String url) {
        openUrl(context, url, false, false, null);
    }

    public static void openUrl(Context context, String url, boolean allowCustom, boolean tryInternal) {
        openUrl(context, url, allowCustom, tryInternal, null);
    }

    /**
     * allowCustom is ignored, so a Chrome Custom Tab is never used, unlike Telegram's Browser,
     * which uses one when the setting and the device allow it.
     */
    public static void openUrl(Context context, String url, boolean allowCustom, boolean tryInternal, String title) {
        if (context == null || url == null) {
            return;
        }
        Uri uri = Uri.parse(HostContants.replaceString(url));
        if (tryInternal && context instanceof LaunchActivity) {
            LaunchActivity activity = (LaunchActivity) context;
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (HostContants.isAppFAQorPRI(uri)) {
                activity.presentFragment(new WebPageActivity(uri.toString(), title));
                return;
            } else if (HostContants.isAppHost(uri.getHost()) && path.startsWith("/chatwith/")) {
                FriendUtils.getUserByUserName(path.substring("/chatwith/".length()), new FriendUtils.OnGetUserInfoListener() {
                    @Override
                    public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                        Bundle args = new Bundle();
                        args.putInt("user_id", user.id);
                        activity.presentFragment(new ProfileActivity(args));
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.show(activity, LocaleController.getString("search_no_user", R.string.search_no_user));
                    }
                });
                return;
            }
        }
        // Telegram also puts the new-tab and application-id browser extras on this intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

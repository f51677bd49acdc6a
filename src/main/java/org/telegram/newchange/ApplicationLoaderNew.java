/*
 * Application subclass that, only in the app's main process, initializes preferences, host
 * addresses, build flags and several libraries. It also holds static channel checks and feature
 * switches that other code reads. The channel string drives getAppChannel, isKeFu and
 * isGoogleChannel, and checkLoginResult uses the kefu check to reject logins. Process detection
 * compares the package name with the name of the running process, so other processes of the same
 * app skip the init work. A static block registers default pull-to-refresh header and footer
 * factories when the class loads, before onCreate runs.
 */
package org.telegram.newchange;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.findmate.mu.R;
import com.mylib.network.api.NetWorkApi;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import im.app.utils.utils.CountryUtils;

import org.litepal.LitePal;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.utils.NeverCrash;
import org.telegram.newchange.utils.SPUtils;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.ForegroundDetector;

public class ApplicationLoaderNew extends Application {
    private static final String TAG = "ApplicationLoaderNew";
    /**
     * Set in onCreate from isMainProcess; true only when the init steps ran in this process.
     */
    protected boolean isMainProgress;

    /**
     * Matched by substring rather than equality, so any value that contains the word counts for
     * that channel.
     */
    private static String APP_CHANNEL = "myapp";//默认“myapp”  google"或其他

    /**
     * Kefu takes priority over google, so a value such as "google_kefu" yields "kefu". A value
     * matching neither falls back to "myapp".
     */
    public static String getAppChannel() {
        if (isKeFu()) {
            return "kefu";
        }
        if (isGoogleChannel()) {
            return "google";
        }
        return "myapp";
    }

    public static boolean isGoogleChannel() {
        return APP_CHANNEL != null && APP_CHANNEL.contains("google");
    }

    public static boolean isKeFu() {
        return APP_CHANNEL != null && APP_CHANNEL.contains("kefu");
    }

    /**
     * In the kefu channel, a successful authorization of a user without the support flag becomes a
     * 400 error with a localized message, and performLogout is called on that account before the
     * error is returned. Every other case returns the incoming error unchanged, which is null on
     * success.
     */
    public static TLRPC.TL_error checkLoginResult(int currentAccount, TLRPC.TL_error error, TLObject response) {
        if (isKeFu() && error == null && response instanceof TLRPC.TL_auth_authorization) {
            TLRPC.TL_auth_authorization auth_authorization = (TLRPC.TL_auth_authorization) response;
            // A null user is let through as a normal success.
            if (auth_authorization.user != null && !auth_authorization.user.support) {
                TLRPC.TL_error supportOnlyError = new TLRPC.TL_error();
                supportOnlyError.code = 400;
                supportOnlyError.text = LocaleController.getString("phone_only_support", R.string.phone_only_support);
                MessagesController.getInstance(currentAccount).performLogout(1, false);
                return supportOnlyError;
            }
        }
        return error;
    }


    public static final boolean REPLACE_CONTACTS_ACTION = true;//发起群聊、收藏不跳转系统通讯录
    public static final boolean REPLACE_MAIN_TO_DIALOG = true;//登录进去主页面，是原生的聊天
    public static final boolean REPLACE_Drawer_ACTION = true;//替换抽屉界面的UI
    public static final boolean IS_OFFICIAL_APP = true;//是官方应用
    public static final boolean showSendLongClick = false;//聊天软件是否支持长按弹出发送
    public static final boolean putUserToChatLocal = false;//支持转发时发生错误（发送给对方成功）将消息缓存在本地发送的聊天中
    public static final boolean checkTosUpdate = false;//检查协议更新
    /**
     * showNearBy and showQunfa are not final, so code can switch them at runtime, unlike the other
     * flags here.
     */
    public static boolean showNearBy = false;//显示附近的人
    public static final boolean showLocationMe = false;//显示不支持定位功能
    public static final boolean showLocationGroup = false;//显示不支持群定位功能
    public static final boolean showSomeNotUse = false;
    public static final boolean showPolls = false;//显示不支持投票功能
    public static final boolean showPrivateOther = false;//显示不支持永久私聊功能
    public static final boolean canSelectVideoHeader = false;//是否支持从相册选择视频作为头像

    public static final boolean showChannelCreateGroup = false;//是否显示LaunchActivity里面的创建频道功能
    public static final boolean showRedPacket = false; //是否显示里面的红包功能
    public static final boolean showInviteCode = false; //显示邀请码
    public static final boolean showChannel = true;//显示频道功能
    public static final boolean showMoreAccount = true;//显示多账号联合登录
    public static final boolean use_gridLayout = true; // 首页是否使用网格布局
    public static final boolean forceUploadMedia = false;//是否默认发原图
    public static final boolean showFilter = true;//显示分组功能

    public static final int MAX_NAME_LENGTH = 20;
    public static final boolean canWinkIdStartNumber = true;//是否支持 9MUO 类似name id
    public static final boolean backgroundLocation = false;//是否支持后台定位

    public static boolean showQunfa = true;//显示群发消息
     /**
      * True only when a detector instance exists and reports foreground; a missing instance counts
      * as background.
      */
     public static boolean isForegroundApp() {
        return ForegroundDetector.getInstance() != null && ForegroundDetector.getInstance().isForeground();
    }

    /**
     * Scans the running processes for this pid and returns the empty string when none matches; if
     * several matched, the last one would win.
     */
    private static String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcessName = process.processName;
            }
        }


        return currentProcessName;
    }

    /**
     * A null context is treated as the main process. A process whose name differs from the package
     * name, such as one with a ":suffix", returns false. Any exception during the lookup also
     * returns false, so init is skipped rather than crashing.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        try {
            return context.getPackageName().equals(ApplicationLoaderNew.getCurrentProcessName(context));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "com.findmate.mu onCreate: Channel " + getAppChannel());
        // The assignment inside the condition stores the result in isMainProgress and gates all
        // init. SPUtils must come first because HostContants.init reads stored URLs from it.
        // BuildVars.init runs before initOther because NetWorkApi and NeverCrash take its
        // LOGS_ENABLED and DEBUG_VERSION flags.
        if (isMainProgress = ApplicationLoaderNew.isMainProcess(this.getApplicationContext())) {
            SPUtils.init(this);
            HostContants.init();
            BuildVars.init(getApplicationContext());

            // Subclass hook, empty here, called after the core setup and before the library setup
            // in initOther.
            initAPP();
            initOther();
        }
    }

    /**
     * Loads country data, the LitePal database, networking and crash handling, then applies the
     * default theme on first run only.
     */
    private void initOther() {
        CountryUtils.read(this);
        LitePal.initialize(this);
        NetWorkApi.init(this, BuildVars.LOGS_ENABLED);
        NeverCrash.init(this, BuildVars.DEBUG_VERSION);
        // The stored flag makes the default theme apply once; later launches keep whatever theme
        // is current.
        if (!SPUtils.getDatasBoolean("theme_is_setted")) {
            SPUtils.setDatas("theme_is_setted", true);
            Theme.applyTheme(Theme.getTheme("Arctic Blue"));
        }
    }

    protected void initAPP() {

    }


    /**
     * Id 0 returns false before the lookup, so it never matches. Other ids are compared with the
     * client user id of the account that AccountInstance.getInstance() returns.
     */
    public static boolean isSelf(int id) {
        if (id == 0) {
            return false;
        }
        return id == AccountInstance.getInstance().getUserConfig().getClientUserId();
    }

    /**
     * A null user returns false; otherwise the check is delegated by id.
     */
    public static boolean isSelf(TLRPC.User user) {
        if (user == null) {
            return false;
        }
        return isSelf(user.id);
    }

    public ApplicationLoaderNew() {
        super();
    }

    static {
        // Static initializer that runs once at class load and sets MaterialHeader and
        // BallPulseFooter as the default header and footer for SmartRefreshLayout instances.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MaterialHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(context);
            }
        });
    }
}

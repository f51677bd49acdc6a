/*
 * Builds the only activity's screen: a page stack above a row of three text tabs. Signed in, the
 * tabs show chats, contacts or settings; signed out, the login page shows instead. Activity
 * results, permission answers and back presses go to the top page. In this stub there is one stack
 * on every screen size, with no intent handling and no drawer menu, unlike Telegram's
 * LaunchActivity.
 */
package org.telegram.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.ThemeUtils;
import org.telegram.newchange.ui.LaunchActivityNew;
import org.telegram.newchange.ui.SettingNewActivity;
import org.telegram.newchange.utils.AppUpdateUtils;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.DrawerLayoutContainer;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.ForegroundDetector;

/**
 * Host stand-in: the messenger's only activity. Signed in, it shows the main tabs below the page
 * stack; signed out, the login page.
 */
public class LaunchActivity extends LaunchActivityNew {
    public static ArrayList<BaseFragment> mainFragmentsStack = new ArrayList<>();
    public static LaunchActivity instance;
    private ActionBarLayout actionBarLayout;
    private LinearLayout tabsLayout;
    private long lastUpdateCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DrawerLayoutContainer drawerLayoutContainer = new DrawerLayoutContainer(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBarLayout = new ActionBarLayout(this);
        mainFragmentsStack.clear();
        actionBarLayout.init(mainFragmentsStack);
        actionBarLayout.setDrawerLayoutContainer(drawerLayoutContainer);
        root.addView(actionBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabsLayout = new LinearLayout(this);
        tabsLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        root.addView(tabsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(52)));
        drawerLayoutContainer.addView(root);
        setContentView(drawerLayoutContainer);
        if (UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated()) {
            showMainTabs();
        } else {
            showLogin();
        }
        if (AppUpdateUtils.forceabcioprt()) {
            abcioprt(true, false);
        }
    }

    /** The signed-in start: the account loads its data and the first tab shows. */
    public void showMainTabs() {
        MessagesController.getInstance(UserConfig.selectedAccount).onAccountReady();
        tabsLayout.removeAllViews();
        int[] titles = {R.string.Chats, R.string.Contacts, R.string.Me};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabsLayout.setVisibility(ViewGroup.VISIBLE);
        selectTab(0);
    }

    public void selectTab(int index) {
        Bundle args = new Bundle();
        args.putBoolean("fromMainTabs", true);
        actionBarLayout.removeAllFragments();
        actionBarLayout.presentFragment(index == 2 ? new SettingNewActivity(args) : index == 1 ? new ContactsActivity(args) : new DialogsActivity(args));
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(Theme.getColor(i == index
                    ? Theme.key_windowBackgroundWhiteValueText : Theme.key_windowBackgroundWhiteGrayText));
        }
    }

    public void showLogin() {
        tabsLayout.setVisibility(ViewGroup.GONE);
        actionBarLayout.removeAllFragments();
        actionBarLayout.presentFragment(new LoginActivity());
    }

    /** Called when an account signs out: the open activity returns to the login page. */
    public static void onLogout(int account) {
        if (instance != null && account == UserConfig.selectedAccount) {
            instance.showLogin();
        }
    }

    /**
     * The update check: sends the app's version to the server and shows its answer; unforced, at most once a day.
     * An answer that can't be skipped is kept (AppUpdateUtils), so each start checks again and its prompt can't be closed.
     */
    public void abcioprt(boolean force, boolean showLatest) {
        // The last check time lives only in this activity object, so each new activity may check
        // again. Telegram keeps that time in SharedConfig across starts.
        if (!force && System.currentTimeMillis() - lastUpdateCheck < 24 * 60 * 60 * 1000) {
            return;
        }
        lastUpdateCheck = System.currentTimeMillis();
        TLRPC.TL_help_getAppUpdate req = new TLRPC.TL_help_getAppUpdate();
        req.source = AppUpdateUtils.getSource();
        ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.TL_help_appUpdate) {
                TLRPC.TL_help_appUpdate update = (TLRPC.TL_help_appUpdate) response;
                AppUpdateUtils.setForceabcioprt(update.can_not_skip);
                AlertsCreator.showUpdateAppAlert(this, update.text, true);
            } else if (response != null && showLatest) {
                AlertsCreator.showUpdateAppAlert(this, LocaleController.getString("AppUpToDate", R.string.AppUpToDate), false);
            }
        });
    }

    /** With auto-night on, a change of the system's night mode switches the theme and tells the project (ThemeUtils). */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String name = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? "Dark Blue" : "Arctic Blue";
        if (MessagesController.getGlobalMainSettings().getBoolean("autoNight", false) && !name.equals(Theme.getCurrentTheme().name)) {
            Theme.applyTheme(Theme.getTheme(name));
            ThemeUtils.saveTheme(name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment last = actionBarLayout.getLastFragment();
        if (last != null) {
            last.onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseFragment last = actionBarLayout.getLastFragment();
        if (last != null) {
            last.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        }
    }

    public ActionBarLayout getActionBarLayout() {
        return actionBarLayout;
    }

    public void presentFragment(BaseFragment fragment) {
        actionBarLayout.presentFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This stub counts itself into ForegroundDetector's refs. In Telegram that class counts
        // started activities through its own activity lifecycle callbacks.
        ForegroundDetector.getInstance().refs++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ForegroundDetector.getInstance().refs--;
    }

    @Override
    public void onBackPressed() {
        if (!actionBarLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}

package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.ui.base.BaseFragmentNew;
import org.telegram.tgnet.ConnectionsManager;

/**
 * Host stand-in: a page of the messenger, shown by an ActionBarLayout. It extends the project's
 * BaseFragmentNew, which builds layout-based pages in createView.
 */
public class BaseFragment extends BaseFragmentNew {
    public View fragmentView;
    protected ActionBarLayout parentLayout;
    protected ActionBar actionBar;
    protected Bundle arguments;
    protected int classGuid;
    protected int currentAccount = UserConfig.selectedAccount;
    private boolean isFinished;

    public BaseFragment() {
        classGuid = ConnectionsManager.generateClassGuid();
    }

    public BaseFragment(Bundle args) {
        super(args);
        arguments = args;
        classGuid = ConnectionsManager.generateClassGuid();
    }

    public void setParentLayout(ActionBarLayout layout) {
        if (parentLayout == layout) {
            return;
        }
        parentLayout = layout;
        if (layout != null && actionBar == null) {
            actionBar = createActionBar(layout.getContext());
        }
    }

    protected ActionBar createActionBar(Context context) {
        return new ActionBar(context);
    }

    /** Drops the views so that they are built again, e.g. after a theme change. */
    public void clearViews() {
        fragmentView = null;
        actionBar = parentLayout == null ? null : createActionBar(parentLayout.getContext());
    }

    @Override
    public void onFragmentDestroy() {
        isFinished = true;
        super.onFragmentDestroy();
        getConnectionsManager().cancelRequestsForGuid(classGuid);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public boolean isSwipeBackEnabled(MotionEvent event) {
        return true;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isFinishing() {
        return getParentActivity() == null || getParentActivity().isFinishing();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public Activity getParentActivity() {
        return parentLayout == null ? null : parentLayout.parentActivity;
    }

    public int getClassGuid() {
        return classGuid;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.closeLastFragment();
        }
    }

    public void removeSelfFromStack() {
        if (parentLayout != null) {
            parentLayout.removeFragmentFromStack(this);
        }
    }

    /**
     * This stub only shows the dialog, unlike the messenger's BaseFragment, which first dismisses
     * the page's previous visible dialog and keeps the new one as the visible dialog.
     */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || getParentActivity() == null) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    public AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return getAccountInstance().getUserConfig();
    }

    public MessagesController getMessagesController() {
        return getAccountInstance().getMessagesController();
    }

    public MessagesStorage getMessagesStorage() {
        return getAccountInstance().getMessagesStorage();
    }

    public ConnectionsManager getConnectionsManager() {
        return getAccountInstance().getConnectionsManager();
    }

    public ContactsController getContactsController() {
        return getAccountInstance().getContactsController();
    }

    public NotificationsController getNotificationsController() {
        return getAccountInstance().getNotificationsController();
    }

    public NotificationCenter getNotificationCenter() {
        return getAccountInstance().getNotificationCenter();
    }
}

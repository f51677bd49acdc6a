/*
 * Extends the chat-list screen with an add button whose drop-down items open group, contact
 * search, QR scan, channel, secret chat, mass message and, in debug builds, test screens.
 * Subclasses are expected to build the menu with addIconAdd, pass selected item ids to
 * otherMenuClick, and toggle the button with showOrHideIconAdd. Helpers read the dialogs type of
 * the same object viewed as a DialogsActivity to decide whether it is a filtered list (5, 6 or 99)
 * and which title to show. On resume it shows a set-email prompt, or a notification-permission
 * check if that prompt is not shown.
 */
package org.telegram.newchange.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.findmate.mu.R;

import im.app.utils.utils.NotificationsUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionIntroActivity;
import org.telegram.ui.ChannelCreateActivity;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.GroupCreateActivity;

public class DialogsActivityNew extends BaseFragment {
    /**
     * Menu id of the add button itself; its sub-item ids (10001 and up, 99999) are the values
     * otherMenuClick switches on.
     */
    protected int add_item = 999;
    DialogsActivity dialogsActivity;
    public DialogsActivityNew(Bundle args) {
        super(args);
        // The instance must really be a DialogsActivity (a subclass), otherwise this cast throws
        // ClassCastException during construction.
        dialogsActivity = (DialogsActivity) this;
    }

    protected ActionBarMenuItem addItem;
    /**
     * 添加图标
     */
    public void addIconAdd(ActionBarMenu menu) {
        // The button is only created for the main-tab instance; elsewhere addItem stays null,
        // which is why showOrHideIconAdd checks for null.
        if (isFromMainTab) {
            addItem = menu.addItemWithWidth(add_item, R.drawable.menu_add, AndroidUtilities.dp(54));
            addItem
                    .addSubItem(10001, R.drawable.menu_groups, LocaleController.getString("NewGroup", R.string.NewGroup));
            addItem.addSubItem(10002, R.drawable.menu_contacts, LocaleController.getString("AddContactTitle", R.string.AddContactTitle));
            addItem.addSubItem(10003, R.drawable.menu_qr_code, LocaleController.getString("menu_scavenging", R.string.menu_scavenging));
            addItem.addSubItem(10005, R.drawable.menu_broadcast, LocaleController.getString("NewChannel", R.string.NewChannel));
            addItem.addSubItem(10006, R.drawable.menu_secret, LocaleController.getString("NewSecretChat", R.string.NewSecretChat));
                addItem.addSubItem(10007, R.drawable.menu_groups, LocaleController.getString("new_mass_msg", R.string.new_mass_msg));
            if (BuildVars.DEBUG_VERSION) {
                addItem.addSubItem(99999, R.drawable.menu_groups, "Test");
            }
        }
    }

    public void showOrHideIconAdd(boolean show) {
        if (addItem != null) {
            addItem.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ids not listed below, including the add button's own id, fall through and do nothing.
     */
    public void otherMenuClick(int id) {
        Bundle args;
        switch (id) {
            case 99999:
                TestActivity.toTestActivity(this);
                break;
            case 10001:
                args = new Bundle();
                presentFragment(new GroupCreateActivity(args), false);
                break;
            case 10002:
                presentFragment(new SearchActivityNew());
                break;
            case 10003:
                // The scan screen is opened from the fragment returned by getBaseFragment rather
                // than from this one.
                ScavengingActivity.scan(getBaseFragment());
                break;
            case 10004:
                presentFragment(new UserQrCodeActivity(null));
                break;
            case 10005:
                SharedPreferences preferences = MessagesController.getGlobalMainSettings();
                // In release builds the intro screen is shown only on the first tap; the flag is
                // then saved and later taps go straight to channel creation at step 0. Debug
                // builds always show the intro.
                if (!BuildVars.DEBUG_VERSION && preferences.getBoolean("channel_intro", false)) {
                    Bundle args2 = new Bundle();
                    args2.putInt("step", 0);
                    presentFragment(new ChannelCreateActivity(args2));
                } else {
                    presentFragment(new ActionIntroActivity(ActionIntroActivity.ACTION_TYPE_CHANNEL_CREATE));
                    // commit writes the flag synchronously, so it is already set if the user taps
                    // again right after returning.
                    preferences.edit().putBoolean("channel_intro", true).commit();
                }
                break;
            case 10006:
                args = new Bundle();
                args.putBoolean("onlyUsers", true);
                args.putBoolean("destroyAfterSelect", true);
                args.putBoolean("createSecretChat", true);
                args.putBoolean("allowBots", false);
                args.putBoolean("allowSelf", false);
                presentFragment(new ContactsActivity(args), false);
                break;
            case 10007:
                args = new Bundle();
                // Reuses the group-creation screen with chat type 99, the same type isDialogsType
                // and setActinBarTitle check for.
                args.putInt("chatType", 99);
                presentFragment(new GroupCreateActivity(args), false);
                break;
        }
    }

    public boolean isDialogsType(){
        return dialogsActivity.initialDialogsType == 99
                || dialogsActivity.initialDialogsType == 5
                || dialogsActivity.initialDialogsType == 6;
    }

    /**
     * Types other than 5, 6 and 99 leave the action bar title unchanged.
     */
    public void setActinBarTitle(){
        if (dialogsActivity.initialDialogsType == 6){//查看用户群组
            actionBar.setTitle(LocaleController.getString("FilterGroups", R.string.FilterGroups));
        } else if (dialogsActivity.initialDialogsType == 5){//查看用户频道
            actionBar.setTitle(LocaleController.getString("FilterChannels", R.string.FilterChannels));
        } else if (dialogsActivity.initialDialogsType == 99) {
            actionBar.setTitle(LocaleController.getString("group_mass_title", R.string.group_mass_title));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notification check runs only when showSetEmailDialog returns false.
        if (!SetEmailActivity.showSetEmailDialog(this)) {
            NotificationsUtils.checkNotify(getParentActivity());
        }
    }
}

/*
 * Shows a fixed settings list and routes taps to the matching settings screen, keyed by each row's
 * tag rather than its position. getList builds the rows once from the tag fields below, and
 * doOnItemClickListener reads the tapped row's tag back to choose a destination. The last row
 * opens a two-choice dialog that switches whether the deleted-account display is shown. Three
 * NotificationCenter events refresh the list; they are registered in onFragmentCreate and removed
 * in onFragmentDestroy.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.view.View;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.DataSettingsActivity;
import org.telegram.ui.LanguageSelectActivity;
import org.telegram.ui.NotificationsSettingsActivity;
import org.telegram.ui.PrivacySettingsActivity;
import org.telegram.ui.SessionsActivity;
import org.telegram.ui.ThemeActivity;

public class Setting2Activity extends BaseListViewActivity implements NotificationCenter.NotificationCenterDelegate{



    /**
     * Row tags are compared only against items this fragment builds, so each value must stay
     * unique in this list. They need not match position: privacyRow is 5 but is the second row.
     */
    private int privacyRow = 5;
    private int notificationRow = 6;
    private int dataRow = 7;
    private int chatRow = 8;
    private int languageRow = 9;
    private int devicesRow = 11;
    private int delRow = 14;


    @Override
    public View createView(Context context) {
        setBarTitle(LocaleController.getString("Settings", R.string.Settings));
        addBack();
        // The profile and chat theme resources are created before super.createView builds the
        // list.
        Theme.createProfileResources(context);
        Theme.createChatResources(context, false);
        return super.createView(context);
    }

    @Override
    public void doOnItemClickListener(View view, int position) {
        // Looking up the item's tag makes adding or reordering rows in getList safe, as long as
        // each new row gets its own tag and a branch here.
        int tag = mBaselist.get(position).tag;
        if (tag == privacyRow){
            presentFragment(new PrivacySettingsActivity());
        } else if (tag == notificationRow){
            presentFragment(new NotificationsSettingsActivity());
        } else if (tag == dataRow){
            presentFragment(new DataSettingsActivity());
        } else if (tag == chatRow) {
            presentFragment(new ThemeActivity(ThemeActivity.THEME_TYPE_BASIC));
        }else if (tag == languageRow){
            presentFragment(new LanguageSelectActivity());
        } else if (tag == devicesRow){
            presentFragment(new SessionsActivity(0));
        }else if (tag == delRow){
            // The AlertDialog.Builder needs the parent Activity as its context. With no activity
            // attached, the tap is ignored.
            if (getParentActivity() == null) {
                return;
            }

            // Index order matters: the listener maps index 1 ("to_show") to true and index 0
            // ("to_hide") to false, so swapping these entries would invert the setting.
            CharSequence[] items = new CharSequence[] {
                    LocaleController.getString("to_hide", R.string.to_hide),
                    LocaleController.getString("to_show", R.string.to_show) };

            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("to_show_del_account_title", R.string.to_show_del_account_title));
            builder.setItems(items, (dialogInterface, i) -> {
                getMessagesController().set_show_del_account(i == 1);
            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            AlertDialog alertDialog = builder.create();
            showDialog(alertDialog);
            // Colours the entry for the current setting so the active choice stands out. For
            // example, show_del_account() true gives index 1, the "to_show" entry.
            alertDialog.setItemColor(getMessagesController().show_del_account()?1:0, Theme.getColor(Theme.key_windowBackgroundWhiteValueText), 0);

        }
    }


    @Override
    public List<BaseListViewActivity.Item> getList() {
        List<BaseListViewActivity.Item> list = new ArrayList<>();
        list.add(Item.getDiver());
        list.add(new Item(2, LocaleController.getString("PrivacySettings", R.string.PrivacySettings), R.drawable.menu_secret, privacyRow,true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));

        list.add(new Item(2, LocaleController.getString("NotificationsAndSounds", R.string.NotificationsAndSounds), R.drawable.menu_notifications, notificationRow,true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(2, LocaleController.getString("DataSettings", R.string.DataSettings), R.drawable.menu_data, dataRow,true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));


        list.add(new Item(2, LocaleController.getString("Appearance", R.string.Appearance), R.drawable.menu_chats, chatRow,true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));

        list.add(new Item(2, LocaleController.getString("Language", R.string.Language), R.drawable.menu_language, languageRow,true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));

        list.add(new Item(2, LocaleController.getString("Devices", R.string.Devices), R.drawable.menu_devices, devicesRow,true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(2, LocaleController.getString("PsaHideChatAlertTitle", R.string.PsaHideChatAlertTitle), R.drawable.menu_contacts, delRow,false).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));

        return list;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.userInfoDidLoad) {
            // The cast assumes the first argument of userInfoDidLoad is an Integer user id. Only
            // info for the logged-in user triggers a refresh; loads for other users are ignored.
            int uid = (Integer) args[0];
            if (uid == getUserConfig().getClientUserId()) {
                notifyDataSetChanged();
            }
        } else if (id == NotificationCenter.updateInterfaces) {
            notifyDataSetChanged();
        }else if (id == NotificationCenter.mainUserInfoChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // These three registrations must stay paired with the removals in onFragmentDestroy, or
        // the fragment keeps getting callbacks after it is destroyed.
        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);
    }


}

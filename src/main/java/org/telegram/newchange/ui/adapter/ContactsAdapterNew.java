/*
 * Base adapter for a sectioned contacts list that starts with a block of fixed action rows, the
 * last of which serves as a sort row. Subclasses supply the sections and their rows. This class
 * tracks how many leading rows there are and which index is the sort row. It also labels each
 * action cell with its text, icon and badge count.
 */
package org.telegram.newchange.ui.adapter;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.ui.ContactsActivityNew;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.RecyclerListView;

public abstract class ContactsAdapterNew extends RecyclerListView.SectionsAdapter {

    /**
     * Four action tabs, or five when showQunfa is set, fixed once when the class loads.
     */
    private static final int tabActionCount = ApplicationLoaderNew.showQunfa ? 5 : 4;
    /**
     * Leading rows are the tabs plus one sort row. For example, 4 tabs give actionCount 5 with
     * sortRow at index 4.
     */
    public int actionCount = tabActionCount + 1;
    public int sortRow = tabActionCount + 1 - 1;
    public boolean onlySortContacts = true;

    /**
     * Keeps sortRow on the last leading row. A count of zero or less means there is no sort row,
     * so sortRow becomes -1, which matches no row index.
     */
    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
        if (actionCount > 0) {
            sortRow = actionCount - 1;
        } else {
            sortRow = -1;
        }
    }

    /**
     * Rebinds every row, so setTextAndIcon runs again and reads fresh badge counts.
     */
    public void setIsShowRedPoint() {
        notifyDataSetChanged();
    }

    public void setTextAndIcon(TextCell cell, int action) {
        // Clears the badge first because cells are reused. Only the new-friend and group-invite
        // actions set a badge again below. An action matching no branch leaves the cell's text and
        // icon unchanged.
        cell.setShowRedPoint(0);
        if (action == ContactsActivityNew.ITEM_LOCATION) {
            cell.setTextAndIcon(LocaleController.getString("group_mass_title", R.string.group_mass_title), R.drawable.menu_groups, false);
        } else if (action == ContactsActivityNew.ITEM_NEW_FRIEND) {
            cell.setTextAndIcon(LocaleController.getString("new_friend", R.string.new_friend), R.drawable.menu_contacts, false);
            cell.setShowRedPoint(FriendUtils.getShowPointCount(UserConfig.selectedAccount, 1));
        } else if (action == ContactsActivityNew.ITEM_GROUPS) {
            cell.setTextAndIcon(LocaleController.getString("FilterGroups", R.string.FilterGroups), R.drawable.menu_groups, false);
        } else if (action == ContactsActivityNew.ITEM_CHANNEL) {
            cell.setTextAndIcon(LocaleController.getString("FilterChannels", R.string.FilterChannels), R.drawable.menu_broadcast, false);
        } else if (action == ContactsActivityNew.ITEM_INVITE_GROUP) {
            cell.setTextAndIcon(LocaleController.getString("join_group_needpass_tab", R.string.join_group_needpass_tab), R.drawable.menu_invite, false);
            cell.setShowRedPoint(FriendUtils.getShowPointCount(UserConfig.selectedAccount, 2));
        } else if (action == ContactsActivityNew.ITEM_INVITE_FRIEND) {
            cell.setTextAndIcon(LocaleController.getString("InviteFriends", R.string.InviteFriends), R.drawable.menu_invite_ny, false);
        }
    }
}

/*
 * Adds contact-list pieces to ContactsActivity: fixed indices for the special rows and an EventBus
 * handler that turns on a red-point badge. The field initializer casts this to ContactsActivity,
 * so every instance must be one. The row constants form a consecutive run starting at
 * ITEM_LOCATION, which is 0 when ApplicationLoaderNew.showQunfa is set and -1 otherwise.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.bean.PointBean;
import org.telegram.newchange.ui.base.CharIndexActivity;
import org.telegram.ui.ContactsActivity;

public class ContactsActivityNew extends CharIndexActivity {
    ContactsActivity contactsActivity = (ContactsActivity) this;
    public static final int ITEM_LOCATION = ApplicationLoaderNew.showQunfa ? 0 : -1;
    /**
     * With showQunfa off, ITEM_NEW_FRIEND is 0 and ITEM_INVITE_FRIEND is 4; with it on, they are 1
     * and 5.
     */
    public static final int ITEM_NEW_FRIEND = ITEM_LOCATION + 1;
    public static final int ITEM_GROUPS = ITEM_NEW_FRIEND + 1;
    public static final int ITEM_CHANNEL = ITEM_GROUPS + 1;
    public static final int ITEM_INVITE_GROUP = ITEM_CHANNEL + 1;
    public static final int ITEM_INVITE_FRIEND = ITEM_INVITE_GROUP + 1;

    public ContactsActivityNew(Bundle args) {
        super(args);
    }


    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointBean pointBean) {
        // Only type 1 events are handled, on the main thread, and the adapter may not exist yet,
        // so it is checked first.
        if(pointBean.getType() == 1){
            if(contactsActivity.listViewAdapter!=null)contactsActivity.listViewAdapter.setIsShowRedPoint();
        }
    }
}

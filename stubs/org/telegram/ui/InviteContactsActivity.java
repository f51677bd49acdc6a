/*
 * Adds one typed phone number as a contact and reports the result in a toast. This stub lists no
 * phonebook contacts to invite, unlike Telegram's invite page.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.UserInfoBean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.tgnet.TLRPC;

/**
 * Host stand-in: the phone-contacts page. A typed number is added as a contact through the project's
 * FriendUtils (the server's contacts.importContacts): by id where the number is a known user's, else by phone.
 */
public class InviteContactsActivity extends HostPage {

    public InviteContactsActivity() {
        super(null);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        EditText phone = addField(LocaleController.getString("phone_num", R.string.phone_num));
        addText(LocaleController.getString("AddContactTitle", R.string.AddContactTitle), v -> addContact(phone.getText().toString().trim()));
        return fragmentView;
    }

    private void addContact(String phone) {
        FriendUtils.OnGetUserInfoListener listener = new FriendUtils.OnGetUserInfoListener() {
            @Override
            public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                ToastUtils.show(getParentActivity(), user == null ? LocaleController.getString("search_no_user", R.string.search_no_user)
                        : LocaleController.getString("has_added", R.string.has_added));
            }

            @Override
            public void onFail() {
                ToastUtils.show(getParentActivity(), LocaleController.getString("search_no_user", R.string.search_no_user));
            }
        };
        Integer userId = getMessagesController().getUserIdUsePhoneNumber(phone);
        if (userId != null) {
            FriendUtils.addUserById(userId, "", listener);
        } else {
            FriendUtils.addUserByPhone(phone, "", listener);
        }
    }
}

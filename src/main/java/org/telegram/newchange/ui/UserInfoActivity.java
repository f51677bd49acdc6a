/*
 * Shows the signed-in account's profile as a list of rows and lets the user edit each field.
 * createView reads the own user from MessagesController, asks for the full user, and updateData
 * rebuilds the rows from getList. A click is routed by the row's tag to an editor screen, a picker
 * or a dialog. Picker results patch the clicked row in place and are sent to the server through
 * HttpUtils with no response handling. The userInfoDidLoad, updateInterfaces and
 * mainUserInfoChanged notifications, observed from onFragmentCreate until onFragmentDestroy,
 * re-read the user and rebuild the list, including after the avatar upload in dodidUploadPhoto.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;

import im.app.utils.utils.CountryUtils;
import im.app.utils.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.UserInfo2Bean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.login.LoginPwdActivity;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.PickViewUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionIntroActivity;
import org.telegram.ui.ChangeBioActivity;
import org.telegram.ui.ChangeNameActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.ImageUpdater;
import org.telegram.ui.CountrySelectActivity;

public class UserInfoActivity extends BaseListViewActivity implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Row tags, matched in doOnItemClickListener and doDataCustomView. They are a separate number
     * space from the view types id_content and id_logout further down.
     */
    private final int    headerRow   = 1;  //头像
    private final int    nameRow     = 2;  //姓名
    private final int    winkIdRow   = 3;  //wink ID
    private final int    phoneRow    = 4;  //电话
    private final int    qrcodeRow   = 5;  //二维码
    private final int    sexRow      = 6;  //性别
    private final int    birthRow    = 7;  //生日
    private final int    countryRow  = 8;  //国家/地区
    private final int    bioRow      = 9;  //说明
    private final int    logoutRow   = 10; //退出登录
    private final int    emailRow   = 11; //邮箱
    private final int    pwdRow   = 12; //密码

    /**
     * Every write to this bean from a picker callback is guarded by a null check, so edits still
     * update the row and the server when it is absent.
     */
    private UserInfo2Bean userInfo2Bean;

    TLRPC.User            user;
    /**
     * Server file locations of the avatar preview. The no-file branch of dodidUploadPhoto sets
     * them; after an upload they locate the cached preview files to move, and they are then reset
     * to null.
     */
    private TLRPC.FileLocation avatarBig;
    private TLRPC.FileLocation avatar;

    @Override
    public boolean useSelectPhoto() {
        return true;
    }

    @Override
    public View createView(Context context) {
        // Reads the cached own user before any row is built; getList reads user.username and
        // user.phone without a null check.
        user = getMessagesController().getUser(getUserConfig().getClientUserId());

        addBack();
        setBarTitle(LocaleController.getString("userinfo", R.string.userinfo));
        super.createView(context);
        getData();
        return fragmentView;
    }

    private void getData() {
        // Asks for the full user (bio and so on). The answer arrives as userInfoDidLoad and
        // rebuilds the list, while updateData below draws the cached data at once.
        getMessagesController().loadFullUser(getUserConfig().getCurrentUser(), classGuid, true);
        updateData();
    }

    private void updateData() {
        user = getMessagesController().getUser(getUserConfig().getClientUserId());
        changeList();
    }

    /**
     * 上传头像回调
     */
    private void dodidUploadPhoto(final int position,final TLRPC.InputFile photo, final TLRPC.InputFile video, final double videoStartTimestamp, final String videoPath, final TLRPC.PhotoSize bigSize, final TLRPC.PhotoSize smallSize) {
        // Everything runs on the UI thread. A call with neither an uploaded photo nor a video only
        // shows a preview (else branch); a call with a file sends the upload request.
        AndroidUtilities.runOnUIThread(() -> {
            if (photo != null || video != null) {
                TLRPC.TL_photos_uploadProfilePhoto req = new TLRPC.TL_photos_uploadProfilePhoto();
                if (photo != null) {
                    req.file = photo;
                    // The TL flags mark which optional fields are present: bit 1 file, bit 2
                    // video, bit 4 video start. With both a photo and a video, flags = 1|2|4 = 7.
                    req.flags |= 1;
                }
                if (video != null) {
                    req.video = video;
                    req.flags |= 2;
                    req.video_start_ts = videoStartTimestamp;
                    req.flags |= 4;
                }
                getConnectionsManager().sendRequest(req, (response, error) -> {
                    if (error == null) {
                        // With no cached user, falls back to the current user from UserConfig and
                        // registers it in MessagesController. Otherwise the cached object is
                        // written into UserConfig. In both cases the same object is mutated below,
                        // so both stores see the new photo.
                        if (user == null) {
                            user = getUserConfig().getCurrentUser();
                            if (user == null) {
                                return;
                            }
                            getMessagesController().putUser(user, false);
                        } else {
                            getUserConfig().setCurrentUser(user);
                        }
                        TLRPC.TL_photos_photo photos_photo = (TLRPC.TL_photos_photo) response;
                        ArrayList<TLRPC.PhotoSize> sizes = photos_photo.photo.sizes;
                        // Picks the server sizes closest to 150 and 800 as the small and big
                        // avatar.
                        TLRPC.PhotoSize smallSize0 = FileLoader.getClosestPhotoSizeWithSize(sizes, 150);
                        TLRPC.PhotoSize bigSize0 = FileLoader.getClosestPhotoSizeWithSize(sizes, 800);
                        TLRPC.VideoSize videoSize = photos_photo.photo.video_sizes.isEmpty() ? null : photos_photo.photo.video_sizes.get(0);
                        user.photo = new TLRPC.TL_userProfilePhoto();
                        user.photo.photo_id = photos_photo.photo.id;
                        if (smallSize0 != null) {
                            user.photo.photo_small = smallSize0.location;
                        }
                        if (bigSize0 != null) {
                            user.photo.photo_big = bigSize0.location;
                        } else if (smallSize0 != null) {
                            user.photo.photo_small = smallSize0.location;
                        }
                        if (photo != null || video != null) {
                            if (smallSize0 != null && avatar != null) {
                                // Moves the locally cached preview file to the path of the server
                                // location so the new avatar shows without downloading it again.
                                File destFile = FileLoader.getPathToAttach(smallSize0, true);
                                File src = FileLoader.getPathToAttach(avatar, true);
                                src.renameTo(destFile);
                                // Cache keys are "volume_local@50_50". For example, volume_id 123
                                // and local_id 4 give "123_4@50_50". Renaming the key keeps the
                                // already decoded thumbnail under its new location.
                                String oldKey = avatar.volume_id + "_" + avatar.local_id + "@50_50";
                                String newKey = smallSize0.location.volume_id + "_" + smallSize0.location.local_id + "@50_50";
                                ImageLoader.getInstance().replaceImageInCache(oldKey, newKey, ImageLocation.getForUser(user, false), true);
                            }
                            if (bigSize0 != null && avatarBig != null) {
                                File destFile = FileLoader.getPathToAttach(bigSize0, true);
                                File src = FileLoader.getPathToAttach(avatarBig, true);
                                src.renameTo(destFile);
                            }
                            if (videoSize != null && videoPath != null) {
                                File destFile = FileLoader.getPathToAttach(videoSize, "mp4", true);
                                File src = new File(videoPath);
                                src.renameTo(destFile);
                            }
                        }
                        // Drops the stored photo history, then writes the updated user to local
                        // storage.
                        getMessagesStorage().clearUserPhotos(user.id);
                        ArrayList<TLRPC.User> users = new ArrayList<>();
                        users.add(user);
                        getMessagesStorage().putUsersAndChats(users, null, false, true);
                    }
                    // Runs whether or not the request failed, so the preview fields are always
                    // cleared. The posted notifications also reach this fragment, which re-reads
                    // the user and rebuilds its rows.
                    AndroidUtilities.runOnUIThread(() -> {
                        avatar = null;
                        avatarBig = null;
                        getNotificationCenter().postNotificationName(NotificationCenter.updateInterfaces, MessagesController.UPDATE_MASK_ALL);
                        getNotificationCenter().postNotificationName(NotificationCenter.mainUserInfoChanged);
                        getUserConfig().saveConfig(true);
                    });
                });
            } else {
                // Preview only: sets the user's photo to the local sizes and redraws just the
                // avatar row. These locations are what the upload branch later moves to the server
                // paths.
                avatar = smallSize.location;
                avatarBig = bigSize.location;
                user.photo = new TLRPC.TL_userProfilePhoto();
                user.photo.photo_small = avatar;
                user.photo.photo_big = avatarBig;
                notifyDataSetChanged(position);
            }

        });
    }
    @Override
    public void doOnItemClickListener(View view, int position) {
        // Clicks are dispatched on the tag, not on the position or the view type. Callbacks below
        // capture position and write to that row later, so they rely on the list keeping the fixed
        // order from getList.
        Item item = mBaselist.get(position);
        switch (item.tag) {
            case headerRow: //头像
                imageSelectUtils.show(new ImageUpdater.ImageUpdaterDelegate() {
                    @Override
                    public void didUploadPhoto(TLRPC.InputFile file, TLRPC.InputFile video, double videoStart, String videoPath, TLRPC.PhotoSize bigSize, TLRPC.PhotoSize smallSize) {
                        // The ImageUpdater delegate hands both the preview call and the upload
                        // call to dodidUploadPhoto, together with the clicked row position.
                        dodidUploadPhoto(position,file,video,videoStart,videoPath,bigSize,smallSize);
                    }
                });

                break;
            case nameRow://姓名
                presentFragment(new ChangeNameActivity());
                break;
            case phoneRow://更改电话
                presentFragment(new ActionIntroActivity(3));
                break;
            case qrcodeRow://二维码
                presentFragment(new UserQrCodeActivity(null));
                break;
            case emailRow:
            {
                // An existing email opens an update dialog; otherwise the set-email screen opens.
                if (UserObject.hasEmail(user)) {
                    SetEmailActivity.updateEmailDialog(UserInfoActivity.this);
                } else {
                    presentFragment(new SetEmailActivity());
                }
            }
                break;
            case pwdRow:
            {
                // The LoginPwdActivity mode depends on whether the account already has a password.
                if (UserObject.hasPwd(user)) {
                    presentFragment(new LoginPwdActivity(1));
                } else {
                    presentFragment(new LoginPwdActivity(0));
                }
            }
                break;
            case sexRow: //性别
                PickViewUtils.showSex(getParentActivity(), new PickViewUtils.OnSelectListener() {
                    @Override
                    public void onSingleSelect(String value,int index) {
                        // The picker index counts from 0, while the bean and the server request
                        // use index+1. For example, the first option (index 0) sends gender 1.
                        mBaselist.get(position).value = value;
                        if(userInfo2Bean!=null){
                            userInfo2Bean.setGender(index+1);
                        }
                        UserInfoActivity.this.notifyDataSetChanged(position);
                        HttpUtils.request(new TLRPCNew.TL_SetUserGender(index+1),null,null);
                    }
                });
                break;
            case birthRow: //生日
                PickViewUtils.showTime(getParentActivity(), new PickViewUtils.OnSelectListener() {
                    @Override
                    public void onDateSelect(Date date) {
                        // The formatted date string is the value that is shown, stored in the bean
                        // and sent under the key "birthday".
                        String format = DateUtils.getDateString(date.getTime());

                        if(userInfo2Bean!=null){
                            userInfo2Bean.setBd(format);
                        }
                        mBaselist.get(position).value = format;
                        UserInfoActivity.this.notifyDataSetChanged(position);
                        HttpUtils.request(new TLRPCNew.TL_SetUserInfo("birthday",format),null,null);
                    }
                });
                break;
            case countryRow: //国家/地区
                CountrySelectActivity fragment = new CountrySelectActivity(true);
                fragment.setCountrySelectActivityDelegate(new CountrySelectActivity.CountrySelectActivityDelegate() {
                    @Override
                    public void didSelectCountry(String name, String shortname) {
                        // The country is resolved from the short name. When the lookup returns
                        // null, nothing changes. country.code must parse as an integer for both
                        // the bean and the request.
                        CountrySelectActivity.Country country = CountryUtils.getCountryByShortName(shortname);
                        if (country != null) {
                            String countryName = country.name;
                            if (userInfo2Bean != null) {
                                userInfo2Bean.setCc(Integer.parseInt(country.code));
                            }
                            mBaselist.get(position).value = countryName;
                            UserInfoActivity.this.notifyDataSetChanged(position);
                            HttpUtils.request(new TLRPCNew.TL_SetUserInfo("country", Integer.parseInt(country.code)),null,null);
                        }
                    }
                });
                presentFragment(fragment);

                break;
            case bioRow://说明
                // The bio editor only opens once the full user has loaded; before that the click
                // does nothing.
                TLRPC.UserFull userInfo = getMessagesController().getUserFull(getUserConfig().getClientUserId());
                if (userInfo != null)
                    presentFragment(new ChangeBioActivity());
                break;
            case logoutRow://退出登录
                // Returns early because the dialog builder needs a parent activity.
                if (getParentActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                builder.setMessage(LocaleController.getString("AreYouSureLogout", R.string.AreYouSureLogout));
                builder.setTitle(LocaleController.getString("LogOut", R.string.LogOut));
                builder.setPositiveButton(LocaleController.getString("LogOut", R.string.LogOut), (dialogInterface, i) -> MessagesController.getInstance(currentAccount).performLogout(1));
                builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                AlertDialog dialog = builder.create();
                showDialog(dialog);
                // The positive button is fetched after showDialog and may be null, hence the check
                // before colouring it.
                TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setTextColor(Theme.getColor(Theme.key_dialogTextRed2));
                }
                break;
        }
    }


    private final int id_content = 101; //头像和二维码
    private final int id_logout  = 102; //退出登录

    @Override
    public View getCustomView(Context context, ViewGroup parent, int type) {
        // Type id_content inflates one layout shared by the avatar and QR rows, and type id_logout
        // is a bare TextView styled in doDataCustomView. All other types fall through to the base
        // class.
        if (type == id_content) {//头像和二维码
            return LayoutInflater.from(context).inflate(R.layout.item_userinfo_head, parent, false);
        } else if (type == id_logout) {//退出登录
            return new TextView(context);
        }
        return super.getCustomView(context, parent, type);
    }

    @Override
    public void doDataCustomView(View itemView, int position) {
        Item item = mBaselist.get(position);

        if (item.type == id_content) {//头像和二维码
            View v_line = itemView.findViewById(R.id.v_line);
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            BackupImageView iv_header = itemView.findViewById(R.id.iv_header);
            ImageView iv_qr = itemView.findViewById(R.id.iv_qr);
            tv_title.setText(item.title);
            // The diver flag passed as the last Item argument controls the bottom line of this
            // row.
            if (item.diver) {
                v_line.setVisibility(View.VISIBLE);
            } else {
                v_line.setVisibility(View.GONE);
            }
            // The shared layout switches between the avatar image and the QR icon by tag; the
            // user's current photo is loaded on each bind.
            if (item.tag == headerRow) {//头像
                iv_header.setVisibility(View.VISIBLE);
                iv_qr.setVisibility(View.GONE);
                ImageByteLoader.loadImage(iv_header,user,44);
            } else if (item.tag == qrcodeRow) {//二维码
                iv_header.setVisibility(View.GONE);
                iv_qr.setVisibility(View.VISIBLE);
            }
        } else if (item.type == id_logout) {//退出登录
            TextView tv_logout = (TextView) itemView;
            tv_logout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            tv_logout.setTextColor(Color.RED);
            tv_logout.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            tv_logout.setText(LocaleController.getString("logout", R.string.logout));
            tv_logout.setGravity(Gravity.CENTER);
            // Layout params are set on every bind, giving the row full width and a fixed 44dp
            // height.
            tv_logout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(44)));
        }
    }

    @Override
    public List<Item> getList() {
        List<Item> baseList = new ArrayList<>();
        // Rows in display order: divider, avatar, name, ID, phone, email, password, QR code,
        // divider, bio, divider. Row values are read from user at build time, so a rebuild is
        // needed to show changes.
        baseList.add(Item.getDiver());
        // The first argument of each Item is its view type, and the value before the divider flag
        // is the tag used by the click switch. The type is not used to route clicks.
        baseList.add(new Item(id_content, LocaleController.getString("user_photo", R.string.user_photo), headerRow, true));//头像
        baseList.add(new Item(5, LocaleController.getString("nick_name", R.string.nick_name), UserObject.getUserName(user), nameRow, true));//姓名
        baseList.add(new Item(2, LocaleController.getString("AppName", R.string.AppName) + " ID", user.username, winkIdRow, true));//wink id
        baseList.add(new Item(2, LocaleController.getString("phone_num", R.string.phone_num), user.phone, phoneRow, true));//电话
        // The "not set up" text is the default for both the email and the password row. It is only
        // replaced with "set up" after the email row has been built, so the email row is
        // unaffected.
        String stringValue = LocaleController.getString("not_set_up", R.string.not_set_up);
        String emailValue = stringValue;
        if (UserObject.hasEmail(user)) {
            emailValue = UserObject.getHasEmail(user);
        }
        baseList.add(new Item(2, LocaleController.getString("PassportEmail", R.string.PassportEmail), emailValue, emailRow, true)); // 邮箱
        if (UserObject.hasPwd(user)) {
            stringValue = LocaleController.getString("set_up", R.string.set_up);
        }
        baseList.add(new Item(2, LocaleController.getString("wallet_pwd_title", R.string.wallet_pwd_title), stringValue, pwdRow, true)); // 密码

        baseList.add(new Item(id_content, LocaleController.getString("my_qr_code", R.string.my_qr_code), qrcodeRow, false));//二维码
        baseList.add(Item.getDiver());
        TLRPC.UserFull userFull = getMessagesController().getUserFull(getUserConfig().getClientUserId());
        String emptyValue = LocaleController.getString("UserBioDetail", R.string.UserBioDetail);
        // Without a loaded full user, or with an empty about text, the bio row shows the
        // UserBioDetail hint instead.
        baseList.add(new Item(4, LocaleController.getString("UserBio", R.string.UserBio), userFull != null && !TextUtils.isEmpty(userFull.about) ? userFull.about : emptyValue, bioRow, false));
        baseList.add(Item.getDiver());

        return baseList;
    }

    @Override
    public void onEvent(CommonEventBean commonEventBean) {
        switch (commonEventBean.getType()) {
            case CommonEventBean.NEED_LOAD_USER:
                // Only forces a reload; the rows update when the resulting userInfoDidLoad
                // arrives.
                getMessagesController().loadFullUser(getUserConfig().getCurrentUser(), classGuid, true);
                break;
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.userInfoDidLoad) {
            // args[0] is the loaded user's id; loads for other users are ignored.
            int uid = (Integer) args[0];
            if (uid == getUserConfig().getClientUserId()) {
                updateData();
            }
        } else if (id == NotificationCenter.updateInterfaces) {
            // Both general update notifications re-read the user by the id already held, then
            // rebuild the rows.
            user = getMessagesController().getUser(user.id);
            updateData();
        }
        else if (id == NotificationCenter.mainUserInfoChanged) {
        {
            user = getMessagesController().getUser(user.id);
            updateData();
        }
    }}

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // The three observers added here are removed in onFragmentDestroy, keeping registration
        // paired with the fragment's lifetime.
        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);
    }
}

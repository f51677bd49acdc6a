/*
 * Builds the main "me" tab: a header card for the logged-in user, optional wallet, VIP and banner
 * rows, shortcut rows, a settings entry and a logout row. getList assembles typed items whose tags
 * drive doOnItemClickListener. getCustomView and doDataCustomView create and fill the custom types
 * 101 (header), 102 (logout text) and 103 (banner). Banner data is cached in mBannerlist, filled
 * either synchronously in getList or later by the async callback set up in onFragmentCreate, which
 * rebuilds the list. Profile and interface notifications refresh the rows while the fragment is
 * alive.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaDataController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.BannerDataBean;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.ui.views.AdBannerView;
import org.telegram.newchange.ui.vip.VipsActivity;
import org.telegram.newchange.ui.wallet.WalletActivity;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.MenuDrawable;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.CallLogActivity;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.DataSettingsActivity;
import org.telegram.ui.FiltersSetupActivity;
import org.telegram.ui.LanguageSelectActivity;
import org.telegram.ui.NotificationsSettingsActivity;
import org.telegram.ui.PrivacySettingsActivity;
import org.telegram.ui.SessionsActivity;
import org.telegram.ui.StickersActivity;
import org.telegram.ui.ThemeActivity;

public class SettingNewActivity extends BaseListViewActivity implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Tags identify rows in clicks, not positions, so every tag used in getList must be distinct.
     */
    private int userInfoRow = 1;
    private int jifenRow = 2;
    private int inviteCodeRow = 3;
    private int scanRow = 4;
    private int privacyRow = 5;
    private int notificationRow = 6;
    private int dataRow = 7;
    private int chatRow = 8;
    private int languageRow = 9;
    private int filtersRow = 10;
    private int devicesRow = 11;
    private int showDelRow = 25;
    private int aboutRow = 12;
    private int recentCallRow = 13;
    private int collectRow = 14;
    private int stickerRow = 15;

    /**
     * The banner, wallet and VIP rows appear only when their data or MessagesController flag
     * allows, so their positions shift. Their tags stay fixed.
     */
    private int bannerRow = 20;


    private int walletRow = 30;
    private int vipRow = 31;

    private int settingRow = 99;

    private final int logoutRow = 100;

    public SettingNewActivity() {
        super();
    }


    public SettingNewActivity(Bundle bundle) {
        super(bundle);
    }

    /**
     * Null means "not fetched yet". getList then asks AdBannerView.getListBy, and the async result
     * from onFragmentCreate can replace it later.
     */
    List<BannerDataBean> mBannerlist;


    @Override
    public View createView(Context context) {
        // The back button shows a menu icon, and id -1 (that button) opens the drawer instead of
        // closing the fragment. Id 1 is the "Edit" item added below.
        actionBar.setBackButtonDrawable(new MenuDrawable());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    if (parentLayout != null) {
                        parentLayout.getDrawerLayoutContainer().openDrawer(false);
                    }
                } else if (id == 1) {
                    presentFragment(new UserInfoActivity());
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        // Id 1 must match the branch in the click handler above that opens UserInfoActivity.
        menu.addItem(1, LocaleController.getString("Edit", R.string.Edit));
        return super.createView(context);
    }

    @Override
    public void doOnItemClickListener(View view, int position) {
        // Also reached from the header card's inner view, via doDataCustomView, with the header's
        // position, so userInfoRow works even though the row itself is disabled.
        int tag = mBaselist.get(position).tag;
        if (tag == userInfoRow) {
            presentFragment(new UserInfoActivity());
        } else if (tag == settingRow) {
            presentFragment(new Setting2Activity());
        }else if (tag == jifenRow) {
            presentFragment(new JFActivity());
        }else if (tag == inviteCodeRow) {
            // this row opens nothing
        }else if (tag == scanRow) {
            ScavengingActivity.scan(getBaseFragment());
        } else if (tag == privacyRow) {
            presentFragment(new PrivacySettingsActivity());
        } else if (tag == notificationRow) {
            presentFragment(new NotificationsSettingsActivity());
        } else if (tag == dataRow) {
            presentFragment(new DataSettingsActivity());
        } else if (tag == chatRow) {
            presentFragment(new ThemeActivity(ThemeActivity.THEME_TYPE_BASIC));
        } else if (tag == languageRow) {
            presentFragment(new LanguageSelectActivity());
        } else if (tag == filtersRow) {
            presentFragment(new FiltersSetupActivity());
        } else if (tag == devicesRow) {
            presentFragment(new SessionsActivity(0));
        } else if (tag == aboutRow) {
            presentFragment(new AboutAppActivity());
        } else if (tag == recentCallRow) {
            presentFragment(new CallLogActivity());
        } else if (tag == collectRow) {
            // Opening a ChatActivity with the user's own id gives the chat with oneself, which
            // this list labels Saved Messages.
            Bundle args = new Bundle();
            args.putInt("user_id", getUserConfig().getClientUserId());
            presentFragment(new ChatActivity(args));
        } else if (tag == stickerRow) {
            presentFragment(new StickersActivity(MediaDataController.TYPE_IMAGE));
        } else if (tag == showDelRow) {
            if (getParentActivity() == null) {
                return;
            }

            CharSequence[] items = new CharSequence[]{
                    LocaleController.getString("to_hide", R.string.to_hide),
                    LocaleController.getString("to_show", R.string.to_show)};

            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("to_show_del_account_title", R.string.to_show_del_account_title));
            builder.setItems(items, (dialogInterface, i) -> {
                getMessagesController().set_show_del_account(i == 1);
            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            AlertDialog alertDialog = builder.create();
            showDialog(alertDialog);
            // After the dialog is shown, the entry for the current state is coloured: index 1
            // ("to_show") when show_del_account() is true, else index 0.
            alertDialog.setItemColor(getMessagesController().show_del_account() ? 1 : 0, Theme.getColor(Theme.key_windowBackgroundWhiteValueText), 0);

        } else if (tag == walletRow) {
            presentFragment(new WalletActivity());
        } else if (tag == vipRow) {
            presentFragment(new VipsActivity());
        } else if (tag == logoutRow) {
            // A dialog needs the parent Activity; without one, the logout tap does nothing.
            if (getParentActivity() == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setMessage(LocaleController.getString("AreYouSureLogout", R.string.AreYouSureLogout));
            builder.setTitle(LocaleController.getString("LogOut", R.string.LogOut));
            // Logout runs only on the positive button; Cancel just dismisses.
            builder.setPositiveButton(LocaleController.getString("LogOut", R.string.LogOut), (dialogInterface, i) -> MessagesController.getInstance(currentAccount).performLogout(1));
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            AlertDialog dialog = builder.create();
            showDialog(dialog);
            // getButton is null-checked before the positive button text is recoloured red.
            TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(Theme.getColor(Theme.key_dialogTextRed2));
            }
        }
    }

    @Override
    public View getCustomView(Context mContext, ViewGroup parent, int viewType) {
        View view = null;
        // Cases 101, 102 and 103 must match the item types used in getList. Any other type falls
        // back to the base class view.
        switch (viewType) {
            case 101:
                view = LayoutInflater.from(mContext).inflate(R.layout.setting_header, parent, false);
                view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                break;
            case 102:
                view = new TextView(mContext);
                break;
            case 103:
                view = new AdBannerView(mContext);
                break;
            default:
                view = super.getCustomView(mContext, parent, viewType);
                break;
        }
        return view;
    }

    @Override
    public boolean isEnabledItem(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        int type = mBaselist.get(position).type;
        // Header rows (type 101) are not clickable as whole rows; taps on the header go through
        // the listener set on its "rl" view in doDataCustomView. Type 1 rows are disabled too.
        if (type == 1 || type == 101) return false;
        return true;
    }

    @Override
    public void doDataCustomView(View view, int position) {
        if (mBaselist.get(position).type == 101) {
            // Listeners are reassigned on every bind, so a recycled header view always routes to
            // the current position.
            view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doOnItemClickListener(v, position);
                }
            });

            BackupImageView iv_head = view.findViewById(R.id.iv_head);

            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            TextView tv_id = view.findViewById(R.id.tv_id);
            ImageView iv_er = view.findViewById(R.id.iv_er);
            // The user is dereferenced below (u.username), so this assumes MessagesController
            // already holds the logged-in user.
            TLRPC.User u = getMessagesController().getUser(getUserConfig().getClientUserId());
            ImageByteLoader.loadImage(iv_head, u, 60);
            tv_name.setText(UserObject.getUserName(u));
            // With no username the text is just "@"; otherwise "@" plus the name. The same string
            // is what the id tap copies.
            String username = u.username == null ? "@" : "@" + u.username;
            String id = LocaleController.getString("AppName", R.string.AppName) + " ID：";
            String username_show = id + username;
            SpannableString spannableString = new SpannableString(username_show);
            // The colour span starts one character before the end of the prefix, so the final
            // full-width colon and the "@username" part are tinted. For example, a prefix of
            // length 8 colours from index 7 to the end.
            spannableString.setSpan(new ForegroundColorSpan(Theme.getColor(Theme.key_windowBackgroundWhiteValueText)), id.length() - 1, username_show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_id.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
            tv_id.setText(spannableString);
            iv_er.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presentFragment(new UserQrCodeActivity(null));
                }
            });
            tv_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the "@"-prefixed username, not the whole "ID：" line.
                    ClipboardUtils.copy(getParentActivity(), username);
                }
            });
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageByteLoader.openBigUser(getBaseFragment(), u, iv_head);
                }
            });
        } else if (mBaselist.get(position).type == 103) {
            AdBannerView adBannerView = (AdBannerView) view;
            // The fragment is handed to the banner before useBanner so the banner has its host
            // fragment set first. The current cached list is passed in, even if the async fetch
            // has since replaced it.
            adBannerView.setBaseFragment(this);
            adBannerView.useBanner(mBannerlist);
        } else if (mBaselist.get(position).type == 102) {
            TextView textView = (TextView) view;
            textView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            textView.setTextColor(Color.RED);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setText(LocaleController.getString("logout", R.string.logout));
            textView.setGravity(Gravity.CENTER);
            // A fixed 44dp-high, full-width row with centred red 15dip text, restyled on each
            // bind.
            textView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(44)));
        }
    }

    @Override
    public List<Item> getList() {
        List<BaseListViewActivity.Item> list = new ArrayList<>();
        list.add(new Item(101, userInfoRow));
        list.add(Item.getDiver());
        // The wallet and VIP rows depend on MessagesController flags read each time the list is
        // built, and each is followed by its own divider.
        if (getMessagesController().showWallet){
            list.add(new Item(2, LocaleController.getString("wallet_title", R.string.wallet_title), R.drawable.menu_wallet2, walletRow, false).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
            list.add(Item.getDiver());
        }
        if (getMessagesController().showVip){
            list.add(new Item(2, LocaleController.getString("vip_center_title", R.string.vip_center_title), R.drawable.menu_wallet2, vipRow, false).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
            list.add(Item.getDiver());
        }

        // Fetches cached banners only on the first build. Once set, even to an empty list, this is
        // not retried here.
        if (mBannerlist == null){
            mBannerlist = AdBannerView.getListBy(currentAccount);
        }
        // An empty or null result leaves the banner row and its divider out entirely.
        if (mBannerlist != null&&mBannerlist.size()>0){
            list.add(new Item(103, bannerRow));
            list.add(Item.getDiver());
        }

        list.add(new Item(2, LocaleController.getString("menu_scavenging", R.string.menu_scavenging), R.drawable.menu_qr_code, scanRow, false).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(Item.getDiver());
        list.add(new Item(2, LocaleController.getString("recentCalls", R.string.recentCalls), R.drawable.ic_call, recentCallRow, true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(2, LocaleController.getString("SavedMessages", R.string.SavedMessages), R.drawable.chats_saved, collectRow, true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(2, LocaleController.getString("Filters", R.string.Filters), R.drawable.menu_folders, filtersRow, true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(2, LocaleController.getString("StickersName", R.string.StickersName), R.drawable.msg_sticker, stickerRow, false).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(Item.getDiver());
        list.add(new Item(2, LocaleController.getString("Settings", R.string.Settings), R.drawable.menu_settings, settingRow, true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(2, LocaleController.getString("gy_wink", R.string.gy_wink), R.drawable.menu_help, aboutRow, false).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(Item.getDiver());
        // Type 102 makes getCustomView create the plain TextView logout row, which uses logoutRow
        // as its tag.
        list.add(new Item(102, LocaleController.getString("logout", R.string.logout), logoutRow, false));
        return list;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.userInfoDidLoad) {
            // The first argument is cast to an Integer user id. Only updates for the logged-in
            // user refresh the header.
            int uid = (Integer) args[0];
            if (uid == getUserConfig().getClientUserId()) {
                notifyDataSetChanged();
            }
        } else if (id == NotificationCenter.updateInterfaces) {
            notifyDataSetChanged();
        } else if (id == NotificationCenter.mainUserInfoChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Requests the full profile of the current user under this fragment's classGuid.
        getMessagesController().loadFullUser(getUserConfig().getCurrentUser(), classGuid, true);

        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);

        // When the async banner list arrives it replaces the cache, and changeList is called only
        // for a non-empty result. An empty one leaves the rows as they are.
        AdBannerView.getBannerList(currentAccount, classGuid, new AdBannerView.OnResultListener() {
            @Override
            public void onFinish(List<BannerDataBean> data) {
                mBannerlist = data;
                if (mBannerlist != null && mBannerlist.size() > 0) {
                    changeList();
                }
            }
        });

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Removes the same three observers added in onFragmentCreate; both sets must stay in sync.
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);

    }

    @Override
    public void onEvent(CommonEventBean event) {
        // Only MENU_CHANGED events call updateRowsIds; all other event types are ignored.
        if (event.getType() == CommonEventBean.MENU_CHANGED) {
            updateRowsIds();
        }
    }
}

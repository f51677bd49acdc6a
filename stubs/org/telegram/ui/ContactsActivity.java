/*
 * Shows the contacts page as one RecyclerListView: a first section of action rows, then one
 * section for each index letter, which holds a plain text row for each contact. The list is sorted
 * again through NameCompareUtils each time contactsDidLoad arrives. In this stub the rows carry
 * only names, with no avatars, online status or search field, unlike Telegram's contacts page.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.ui.ContactsActivityNew;
import org.telegram.newchange.ui.GroupVerifyActivity;
import org.telegram.newchange.ui.NewContactActivityNew;
import org.telegram.newchange.ui.NewFriendsActivity;
import org.telegram.newchange.ui.adapter.ContactsAdapterNew;
import org.telegram.newchange.utils.NameCompareUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Host stand-in: the contacts page. It extends the project's ContactsActivityNew: the action rows
 * that ContactsAdapterNew fills, then the contacts sorted by name under the A–Z index; "+" adds a
 * contact (NewContactActivityNew). As a picker (onlyUsers, or a delegate set) it lists the
 * contacts only; a tap hands the user to the delegate and closes, or opens the chat (a secret chat where
 * the picker is for a new secret chat).
 */
public class ContactsActivity extends ContactsActivityNew implements NotificationCenter.NotificationCenterDelegate {
    public ContactsActivityDelegate delegate;
    public ContactsAdapter listViewAdapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<TLRPC.TL_contact> contacts = new ArrayList<>();
    /** The index letters in list order, each with the position of its first contact. */
    private final ArrayList<String> letters = new ArrayList<>();
    private HashMap<String, Integer> letterStart = new HashMap<>();

    public interface ContactsActivityDelegate {
        void didSelectContact(TLRPC.User user, String param, ContactsActivity activity);
    }

    public ContactsActivity(Bundle args) {
        super(args);
    }

    public void setDelegate(ContactsActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        getNotificationCenter().addObserver(this, NotificationCenter.contactsDidLoad);
        sortContacts();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.contactsDidLoad);
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(arguments != null && arguments.getBoolean("createSecretChat")
                ? LocaleController.getString("NewSecretChat", R.string.NewSecretChat) : LocaleController.getString("Contacts", R.string.Contacts));
        if (!isFromMainTab) {
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    presentFragment(new NewContactActivityNew());
                }
            }
        });
        FrameLayout frameLayout = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                measureCharView(getMeasuredWidth(), getMeasuredHeight());
            }

            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                layoutCharView();
            }
        };
        frameLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(layoutManager = new LinearLayoutManager(context));
        listViewAdapter = new ContactsAdapter();
        if (delegate != null || arguments != null && arguments.getBoolean("onlyUsers")) {
            listViewAdapter.setActionCount(0);
        } else {
            actionBar.createMenu().addItem(1, R.drawable.menu_add);
        }
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener((view, position) -> onItemClick(position));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        addOtherView(frameLayout, context);
        showOrHideCharIndex(!contacts.isEmpty());
        fragmentView = frameLayout;
        return fragmentView;
    }

    private void onItemClick(int position) {
        int section = listViewAdapter.getSectionForPosition(position);
        int row = listViewAdapter.getPositionInSectionForPosition(position);
        Bundle args = new Bundle();
        if (section == 0) {
            if (row == ITEM_LOCATION) {
                args.putInt("chatType", 99);
                presentFragment(new GroupCreateActivity(args));
            } else if (row == ITEM_NEW_FRIEND) {
                presentFragment(new NewFriendsActivity());
            } else if (row == ITEM_GROUPS || row == ITEM_CHANNEL) {
                args.putInt("dialogsType", row == ITEM_GROUPS ? 6 : 5);
                presentFragment(new DialogsActivity(args));
            } else if (row == ITEM_INVITE_GROUP) {
                presentFragment(new GroupVerifyActivity());
            }
            return;
        }
        TLRPC.User user = getMessagesController().getUser(contacts.get(letterStart.get(letters.get(section - 1)) + row - 1).user_id);
        if (delegate != null) {
            // The delegate gets the user at once with a null param and the page closes. Telegram's
            // page can first show a confirmation alert when it is given selectAlertString.
            delegate.didSelectContact(user, null, this);
            finishFragment();
        } else if (arguments != null && arguments.getBoolean("createSecretChat")) {
            startSecretChat(user);
        } else {
            args.putInt("user_id", user.id);
            presentFragment(new ChatActivity(args), arguments != null && arguments.getBoolean("destroyAfterSelect"));
        }
    }

    /** Opens the user's open secret chat (MessagesControllerNew.getEnableEncryptedChat), else one that the server starts. */
    private void startSecretChat(TLRPC.User user) {
        Integer id = getMessagesController().getEnableEncryptedChat(user);
        if (id != null) {
            openSecretChat(id);
            return;
        }
        // This stub sets only user_id, and an error response opens nothing. In Telegram a secret
        // chat starts through SecretChatHelper, which first gets the DH config and also sends
        // random_id and g_a.
        TLRPC.TL_messages_requestEncryption req = new TLRPC.TL_messages_requestEncryption();
        req.user_id = getMessagesController().getInputUser(user.id);
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.EncryptedChat) {
                getMessagesController().encryptedChats.put(((TLRPC.EncryptedChat) response).id, (TLRPC.EncryptedChat) response);
                openSecretChat(((TLRPC.EncryptedChat) response).id);
            }
        });
    }

    private void openSecretChat(int id) {
        Bundle args = new Bundle();
        args.putInt("enc_id", id);
        presentFragment(new ChatActivity(args), true);
    }

    private void sortContacts() {
        NameCompareUtils.compare(currentAccount, new ArrayList<>(ContactsController.getInstance(currentAccount).contacts), (list, index) -> {
            contacts = list;
            letterStart = index;
            letters.clear();
            letters.addAll(index.keySet());
            letters.sort((a, b) -> index.get(a) - index.get(b));
            if (fragmentView != null) {
                listViewAdapter.notifyDataSetChanged();
                showOrHideCharIndex(!contacts.isEmpty());
            }
        });
    }

    @Override
    protected void onCharIndexChangedEnvet(String letter) {
        int i = letters.indexOf(letter);
        if (i >= 0) {
            layoutManager.scrollToPositionWithOffset(listViewAdapter.getPositionForSection(i + 1), 0);
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.contactsDidLoad) {
            sortContacts();
        }
    }

    /** Section 0: the action rows and the gap (sortRow); then one section a letter: its header, then its contacts. */
    public class ContactsAdapter extends ContactsAdapterNew {

        @Override
        public int getSectionCount() {
            return 1 + letters.size();
        }

        @Override
        public int getCountForSection(int section) {
            if (section == 0) {
                return actionCount;
            }
            int end = section < letters.size() ? letterStart.get(letters.get(section)) : contacts.size();
            return 1 + end - letterStart.get(letters.get(section - 1));
        }

        @Override
        public boolean isEnabled(int section, int row) {
            return section == 0 ? row != sortRow : row > 0;
        }

        @Override
        public int getItemViewType(int section, int row) {
            return section == 0 ? (row == sortRow ? 1 : 0) : (row == 0 ? 2 : 3);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = new TextCell(parent.getContext());
            } else if (viewType == 1) {
                view = new ShadowSectionCell(parent.getContext());
            } else {
                TextView textView = new TextView(parent.getContext());
                textView.setTextSize(viewType == 2 ? 14 : 16);
                textView.setTextColor(Theme.getColor(viewType == 2 ? Theme.key_windowBackgroundWhiteValueText : Theme.key_windowBackgroundWhiteBlackText));
                textView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(viewType == 2 ? 6 : 12), AndroidUtilities.dp(40), AndroidUtilities.dp(viewType == 2 ? 6 : 12));
                view = textView;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(int section, int row, RecyclerView.ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type == 0) {
                setTextAndIcon((TextCell) holder.itemView, row);
            } else if (type == 2) {
                ((TextView) holder.itemView).setText(letters.get(section - 1));
            } else if (type == 3) {
                int id = contacts.get(letterStart.get(letters.get(section - 1)) + row - 1).user_id;
                ((TextView) holder.itemView).setText(UserObject.getUserName(getMessagesController().getUser(id)));
            }
        }
    }
}

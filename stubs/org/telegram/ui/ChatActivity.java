package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.findmate.mu.R;

import im.app.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.browser.Browser;
import org.telegram.newchange.messanger.ChatObjectNew;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.messanger.GroupSettingUtils;
import org.telegram.newchange.messanger.MessagesControllerNew;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.ui.ChatActivityNew;
import org.telegram.newchange.ui.wallet.outfriend.WalletOutFriendActivity;
import org.telegram.newchange.ui.wallet.red.WalletSendRedActivity;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.newchange.utils.CustomMsgUtils;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.NotifyUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Host stand-in: a chat with a user or a group, or a secret chat (argument enc_id: a plain record, no
 * encryption, which its menu deletes). It lists the chat's messages with a link preview, sends text, and
 * calls the project's ChatActivityNew hooks where the messenger's chat screen does. A group's menu switches
 * whether members may see member info and shows the invite link; the title opens the user's or the group's
 * profile. The "more" menu mutes the chat (NotifyUtils) and sends a file (within the upload limit); a tap or long
 * press on a message opens its menu: copy (where the group allows it) and delete. A tap on a link preview opens
 * the link (Browser, trying internally).
 */
public class ChatActivity extends ChatActivityNew implements NotificationCenter.NotificationCenterDelegate {
    protected TLRPC.User currentUser;
    protected TLRPC.Chat currentChat;
    protected TLRPC.EncryptedChat currentEncryptedChat;
    protected long dialog_id;
    public final ArrayList<MessageObject> messages = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> chatAdapter;

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        int userId = arguments.getInt("user_id", 0);
        int chatId = arguments.getInt("chat_id", 0);
        int encId = arguments.getInt("enc_id", 0);
        if (encId != 0) {
            currentEncryptedChat = getMessagesController().encryptedChats.get(encId);
            if (currentEncryptedChat == null) {
                return false;
            }
            userId = currentEncryptedChat.user_id;
        }
        if (userId != 0) {
            currentUser = getMessagesController().getUser(userId);
            if (currentUser == null) {
                return false;
            }
            if (checkPrivacyOnlyMode(currentUser, currentEncryptedChat)) {
                ToastUtils.show(ApplicationLoader.applicationContext, LocaleController.getString("only_secret_chat", R.string.only_secret_chat));
                return false;
            }
            dialog_id = encId != 0 ? (long) encId << 32 : userId;
        } else {
            currentChat = getMessagesController().getChat(chatId);
            if (currentChat == null) {
                return false;
            }
            dialog_id = -chatId;
            GroupSettingUtils.getMemberPrivate(currentAccount, currentChat);
        }
        super.onFragmentCreate();
        getNotificationCenter().addObserver(this, NotificationCenter.didReceiveNewMessages);
        // This stub fetches the latest 50 messages once; the messenger's chat loads further pages
        // as the list scrolls.
        TLRPC.TL_messages_getHistory req = new TLRPC.TL_messages_getHistory();
        req.peer = dialog_id;
        req.limit = 50;
        int reqId = getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.TL_messages_messages) {
                messages.clear();
                for (TLRPC.Message message : ((TLRPC.TL_messages_messages) response).messages) {
                    messages.add(new MessageObject(currentAccount, message, true));
                }
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
        });
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.didReceiveNewMessages);
    }

    public long getDialogId() {
        return dialog_id;
    }

    public TLRPC.Chat getCurrentChat() {
        return currentChat;
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public TLRPC.EncryptedChat getCurrentEncryptedChat() {
        return currentEncryptedChat;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(currentChat != null ? currentChat.title : (currentEncryptedChat != null ? "\uD83D\uDD12 " : "") + UserObject.getUserName(currentUser));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    GroupSettingUtils.changeMemberPrivate(getParentActivity(), currentAccount, currentChat, ChatObjectNew.canLookMemberInfosReal(currentAccount, currentChat));
                } else if (id == 2) {
                    NotifyUtils.setNotify(!NotifyUtils.isOpen(dialog_id), dialog_id);
                    actionBar.createMenu().getItem(10).getSubItem(2).setText(muteText());
                } else if (id == 3) {
                    getParentActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 21);
                } else if (id == 4) {
                    String link = "https://" + getMessagesController().getLink(currentChat) + "/" + currentChat.id;
                    showDialog(new AlertDialog.Builder(getParentActivity()).setTitle(LocaleController.getString("InviteLink", R.string.InviteLink)).setMessage(link)
                            .setPositiveButton(LocaleController.getString("Copy", R.string.Copy), (dialog, which) -> ClipboardUtils.copy(getParentActivity(), link)).create());
                } else if (id == 5) {
                    // Deleting a secret chat discards it, so that the next "new secret chat" starts a fresh one.
                    getMessagesController().removeEncryptedChatById(currentEncryptedChat.id);
                    TLRPC.TL_messages_discardEncryption req = new TLRPC.TL_messages_discardEncryption();
                    req.chat_id = currentEncryptedChat.id;
                    getConnectionsManager().sendRequest(req, null);
                    finishFragment();
                }
            }
        });
        FrameLayout contentView = new FrameLayout(context);
        contentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(createMessageCell(parent.getContext(), viewType)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewGroup cell = (ViewGroup) holder.itemView;
                MessageObject message = messages.get(position);
                cell.setTag(message);
                bindMessageView(cell.getChildAt(0), getItemViewType(position), message);
                // A points packet's link is its data, not a page (CustomMsgUtils.filterUrl): it gets no preview.
                String link = CustomMsgUtils.filterUrl(message) ? null : previewLink(message.messageOwner);
                ((TextView) cell.getChildAt(1)).setText(link);
                cell.getChildAt(1).setVisibility(link == null ? View.GONE : View.VISIBLE);
                cell.getChildAt(1).setOnClickListener(link == null ? null : v -> Browser.openUrl(getParentActivity(), link, true, true));
            }

            @Override
            public int getItemViewType(int position) {
                return messageViewType(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        listView.setAdapter(chatAdapter);
        column.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        EditText messageEditText = new EditText(context);
        bottom.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        boolean red = MessageUtil.redShow(this, currentUser, currentChat), tr = MessageUtil.trShow(this, currentUser, currentChat);
        if (red || tr) {
            // The attach menu: red packet and transfer, as the server switches and the chat allow.
            String redText = LocaleController.getString("attach_red", R.string.attach_red), trText = LocaleController.getString("attach_transfer", R.string.attach_transfer);
            TextView attach = new TextView(context);
            attach.setText("+");
            attach.setTextSize(22);
            attach.setGravity(Gravity.CENTER);
            attach.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
            attach.setOnClickListener(v -> new AlertDialog.Builder(context).setItems(red && tr ? new CharSequence[]{redText, trText} : new CharSequence[]{red ? redText : trText},
                    (dialog, which) -> presentFragment(red && which == 0 ? new WalletSendRedActivity(currentUser != null ? currentUser : currentChat) : new WalletOutFriendActivity(currentUser))).show());
            bottom.addView(attach, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView send = new TextView(context);
        send.setText(R.string.Send);
        send.setGravity(Gravity.CENTER);
        send.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
        send.setOnClickListener(v -> {
            String text = messageEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                getAccountInstance().getSendMessagesHelper().sendMessage(text, dialog_id);
                messageEditText.setText("");
            }
        });
        bottom.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (currentEncryptedChat == null) {
            column.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The chat's actions sit in its "more" menu, so that the title keeps its room.
            ActionBarMenuItem more = actionBar.createMenu().addItem(10, R.drawable.ic_ab_other);
            more.addSubItem(2, 0, muteText());
            more.addSubItem(3, 0, LocaleController.getString("AttachDocument", R.string.AttachDocument));
            if (currentChat != null) {
                more.addSubItem(1, 0, LocaleController.getString("member_privacy", R.string.member_privacy));
                more.addSubItem(4, 0, LocaleController.getString("InviteLink", R.string.InviteLink));
            }
        } else {
            actionBar.createMenu().addItem(5, LocaleController.getString("DeleteChat", R.string.DeleteChat));
        }
        contentView.addView(column);
        actionBar.getTitleTextView().setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putInt(currentChat != null ? "chat_id" : "user_id", currentChat != null ? currentChat.id : currentUser.id);
            presentFragment(new ProfileActivity(args));
        });
        if (currentChat != null) {
            doOtherThings(contentView);
        }
        fragmentView = contentView;
        return fragmentView;
    }

    private String muteText() {
        return NotifyUtils.isOpen(dialog_id) ? LocaleController.getString("MuteNotifications", R.string.MuteNotifications)
                : LocaleController.getString("UnmuteNotifications", R.string.UnmuteNotifications);
    }

    /** A picked file is sent (as its name) unless it is over the upload limit, which the project warns about. */
    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        super.onActivityResultFragment(requestCode, resultCode, data);
        if (requestCode == 21 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            if (MessagesControllerNew.limitUpload(data.getData().getPath())) {
                EventBusUtils.post(new CommonEventBean(CommonEventBean.TYPE_SHOW_MAX_UPLOAD));
            } else {
                getAccountInstance().getSendMessagesHelper().sendMessage(data.getData().getLastPathSegment(), dialog_id);
            }
        }
    }

    /** 0 is a plain text message; the project's custom messages have their own types. */
    protected int messageViewType(MessageObject message) {
        int type = CustomMsgUtils.getViewType(message);
        if (type == -1) {
            type = MessageUtil.getViewType(message);
        }
        return type != -1 ? type : 0;
    }

    /**
     * A message's cell: its view, then its link preview. A tap on the cell or a long press opens the message's
     * menu; on a wallet message the host keeps only the taps that MessageUtil.canClick leaves it, and the rest
     * go to the card.
     */
    protected View createMessageCell(Context context, int viewType) {
        LinearLayout cell = new LinearLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                View content = getChildAt(0);
                return MessageUtil.isCustomView(content) && MessageUtil.canClick(content, (int) ev.getX() - content.getLeft(), (int) ev.getY() - content.getTop());
            }
        };
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.addView(createMessageView(context, viewType), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView preview = new TextView(context);
        preview.setTextSize(13);
        preview.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        preview.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(4), AndroidUtilities.dp(12), AndroidUtilities.dp(4));
        cell.addView(preview, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 0, 12, 0, 12, 6));
        cell.setOnClickListener(v -> showMessageMenu(cell));
        cell.setOnLongClickListener(v -> showMessageMenu(cell));
        return cell;
    }

    /** The link a message's preview shows: its first entity's, else the first web address in its text, or null. */
    private static String previewLink(TLRPC.Message message) {
        for (TLRPC.MessageEntity entity : message.entities) {
            if (!TextUtils.isEmpty(entity.url)) {
                return entity.url;
            }
        }
        Matcher matcher = Patterns.WEB_URL.matcher(message.message == null ? "" : message.message);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * The message's menu. Each entry has a type: 0 acts on its text (copy, where the chat allows saving),
     * 1 on the message (delete). A wallet message is found through MessageUtil.getMessageObject and keeps the
     * entries that MessageUtil.replaceMenu keeps.
     */
    private boolean showMessageMenu(ViewGroup cell) {
        View content = cell.getChildAt(0);
        MessageObject message = MessageUtil.isCustomView(content) ? MessageUtil.getMessageObject(content) : (MessageObject) cell.getTag();
        ArrayList<Integer> ids = new ArrayList<>(), types = new ArrayList<>();
        ArrayList<CharSequence> texts = new ArrayList<>();
        if (ChatObjectNew.canSaveMessgesInfos(currentAccount, message.messageOwner, true)) {
            ids.add(1);
            texts.add(LocaleController.getString("Copy", R.string.Copy));
            types.add(0);
        }
        ids.add(2);
        texts.add(LocaleController.getString("Delete", R.string.Delete));
        types.add(1);
        MessageUtil.replaceMenu(content, ids, texts, types);
        showDialog(new AlertDialog.Builder(getParentActivity()).setItems(texts.toArray(new CharSequence[0]), (dialog, which) -> {
            if (ids.get(which) == 1) {
                ClipboardUtils.copy(getParentActivity(), message.messageText.toString());
                return;
            }
            TLRPC.TL_messages_deleteMessages req = new TLRPC.TL_messages_deleteMessages();
            req.id.add(message.getId());
            getConnectionsManager().sendRequest(req, (response, error) -> {
                if (response != null) {
                    messages.remove(message);
                    chatAdapter.notifyDataSetChanged();
                    getMessagesController().loadDialogs();
                }
            });
        }).create());
        return true;
    }

    protected View createMessageView(Context context, int viewType) {
        if (CustomMsgUtils.isCustomType(viewType) || MessageUtil.isCustomType(viewType)) {
            return MessageUtil.isCustomType(viewType) ? MessageUtil.getCustomView(context, viewType) : CustomMsgUtils.getCustomView(context, viewType);
        }
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
        return textView;
    }

    protected void bindMessageView(View view, int viewType, MessageObject message) {
        if (CustomMsgUtils.isCustomType(viewType)) {
            CustomMsgUtils.doSomeThings(this, viewType, view, message);
            return;
        }
        if (MessageUtil.isCustomType(viewType)) {
            MessageUtil.doSomeThings(this, currentAccount, view, message);
            return;
        }
        TextView textView = (TextView) view;
        textView.setGravity(message.isOut() ? Gravity.RIGHT : Gravity.LEFT);
        String name = currentChat != null && !message.isOut()
                ? UserObject.getUserName(getMessagesController().getUser(message.messageOwner.from_id)) + ": " : "";
        textView.setText(name + message.messageText);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.didReceiveNewMessages && (long) args[0] == dialog_id) {
            messages.add(new MessageObject(currentAccount, (TLRPC.Message) args[1], true));
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }
}

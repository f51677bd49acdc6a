/*
 * Adds app-specific state and behavior to the messages controller: server feature switches, VIP
 * info, a per-user cached code hash, an upload size limit, secret chat lookup, share links and
 * custom update handling. The class reaches the full controller through a cast of itself, so it
 * only works when the instance is a MessagesController. checkSomethingSwitch fills the show flags
 * and notifies listeners over the event bus. changeDefault replaces zero-valued controller limits
 * with built-in values and sets the link prefix that the getLink methods build on. Incoming
 * Updates go to doCustomUpdates, which dispatches custom update types to friend, chat and
 * event-bus helpers.
 */
package org.telegram.newchange.messanger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import im.app.utils.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.HostContants;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.SomethingSwitchBean;
import org.telegram.newchange.bean.vip.MyVipInfo;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.SPUtils;
import org.telegram.tgnet.TLRPC;

public class MessagesControllerNew extends BaseController {

    /**
     * This field initializer runs during construction, and the cast throws ClassCastException
     * unless the runtime object is a MessagesController; the methods below read and write the full
     * controller's fields through it.
     */
    MessagesController messagesController = (MessagesController) this;

    public MessagesControllerNew(int num) {
        super(num);
    }

    /**
     * Upload ceiling in megabytes. limitUpload multiplies it by 1024*1024 and treats 0 as no
     * limit.
     */
    public int uploadLimit = 100;
    /**
     * These flags and the ones below are set by checkSomethingSwitch, and all of them are cleared
     * when the reply lacks data or the request fails.
     */
    public boolean showWallet = false;
    MyVipInfo.Info vipInfo;

    public boolean showRecentOpera;
    public boolean showRedpacket;
    public boolean showTransfer;
    public boolean showVip;
    /**
     * Last showVip value that was announced; comparing against it makes VIP_TAB_CHANGED fire only
     * when the value actually flips.
     */
    public boolean lastshowVip;
    public void setVipInfo(MyVipInfo.Info vipInfo) {
        this.vipInfo = vipInfo;
    }
    /**
     * Never returns null: without a set value it stores an empty Info, and later callers share
     * that object until setVipInfo replaces it.
     */
    public MyVipInfo.Info getVipInfo() {
        if (vipInfo == null)
            vipInfo = new MyVipInfo.Info();
        return vipInfo;
    }

    public static final int MAX_DIALOG_LOAD = 100;
    public static final int MAX_DIALOG_LOAD_10 = 10;
    /**
     * Skips account slots whose client user id is 0, so the list may be shorter than
     * MAX_ACCOUNT_COUNT or empty.
     */
    public static List<Long> getLoginIds() {
        List<Long> uids = new ArrayList<>();
        for (int account = 0; account < UserConfig.MAX_ACCOUNT_COUNT; account++) {
            long clientUserId = UserConfig.getInstance(account).getClientUserId();
            if (0 != clientUserId) {
                uids.add(clientUserId);
            }
        }
        return uids;
    }


    /**
     * Persists under a key built from the current client user id, e.g. user 42 stores under
     * code_hash_42, so each account keeps its own value.
     */
    public void setCode_hash(String code_hash) {
        this.code_hash = code_hash;
        SPUtils.setDatas("code_hash_"+getUserConfig().getClientUserId(),code_hash);
    }

    /**
     * Preferences are read only when the in-memory value is null or empty, and the result is
     * cached for later calls.
     */
    public String getCode_hash() {
        if(TextUtils.isEmpty(code_hash)){
            code_hash =  SPUtils.getDatasString("code_hash_"+getUserConfig().getClientUserId());
        }
        return code_hash;
    }

    private String code_hash;

    public boolean hasPwdReqed;
    public boolean hasPwd;

    /**
     * Resets only the password flags; the code hash, VIP info and feature switches keep their
     * values.
     */
    public void cleanup() {
        hasPwdReqed = false;
        hasPwd = false;
    }


    /**
     * Sends the switch request with an empty JSON body. The nearby flag is the static
     * ApplicationLoaderNew.showNearBy, shared by all accounts. MENU_CHANGED is posted after every
     * reply, success or failure.
     */
    public void checkSomethingSwitch() {
        TLRPCNew.TL_NewApiObject req = new TLRPCNew.TL_NewApiObject(3017,new JSONObject());
        HttpUtils.request(currentAccount, req, String.class,new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int classGuid,  String response,int intResult) {
                // A reply that parses to null or has no data is handled like a failure: every flag
                // turns off.
                SomethingSwitchBean switchBean = JSON.parseObject(response, SomethingSwitchBean.class);
                if (null != switchBean && null != switchBean.getData()) {
                    showWallet = switchBean.getData().isWallet();
                    showRecentOpera = switchBean.getData().isRecent_opera();/*是否显示最近操作*/
                    ApplicationLoaderNew.showNearBy = switchBean.getData().isNearby();
                    showRedpacket = switchBean.getData().isRed_packet();
                    showTransfer = switchBean.getData().isTransfer();
                    showVip = switchBean.getData().isVip_android();
                    // Example: with lastshowVip false, a reply with vip_android true posts
                    // VIP_TAB_CHANGED once, and the same reply next time posts nothing.
                    if (lastshowVip != showVip) {
                        lastshowVip = showVip;
                        EventBusUtils.post(new CommonEventBean(CommonEventBean.VIP_TAB_CHANGED));
                    }
                } else {
                    showWallet = false;
                    showRecentOpera = false;/*是否显示最近操作*/
                    showRedpacket = false;
                    showTransfer = false;
                    ApplicationLoaderNew.showNearBy = false;
                    showVip = false;
                    if (lastshowVip) {
                        lastshowVip = false;
                        EventBusUtils.post(new CommonEventBean(CommonEventBean.VIP_TAB_CHANGED));
                    }
                }
                EventBusUtils.post(new CommonEventBean(CommonEventBean.MENU_CHANGED));
            }

            @Override
            public void onFailure(int classGuid, String text,int code) {
                showWallet = false;
                showRecentOpera = false;/*是否显示最近操作*/
                showRedpacket = false;
                showTransfer = false;
                ApplicationLoaderNew.showNearBy = false;
                showVip = false;
                if (lastshowVip) {
                    lastshowVip = false;
                    EventBusUtils.post(new CommonEventBean(CommonEventBean.VIP_TAB_CHANGED));
                }
                EventBusUtils.post(new CommonEventBean(CommonEventBean.MENU_CHANGED));
            }
        });
    }

    /**
     * Linear scan over the users already loaded in the controller. It returns the id of the first
     * user whose phone equals phoneNum exactly, with no normalization, or null when none match.
     * phoneNum must not be null, because equals is called on it.
     */
    public Integer getUserIdUsePhoneNumber(String phoneNum) {
        for (Map.Entry<Integer, TLRPC.User> item : messagesController.getUsers().entrySet()) {
            TLRPC.User value = item.getValue();
            if (phoneNum.equals(value.phone))
                return value.id;
        }
        return null;
    }

    /**
     * Each limit goes through the zero check below under a key that selects its default.
     * secretWebpagePreview and uploadLimit use the keys secretWebpage2 and upload_limit. The link
     * prefix is overwritten whatever value it held.
     */
    protected void changeDefault() {
        changeDefault("groupMaxSelect",messagesController.groupMaxSelect);
        changeDefault("availableMapProviders",messagesController.availableMapProviders);
        changeDefault("maxCaptionLength",messagesController.maxCaptionLength);
        changeDefault("maxFolderPinnedDialogsCount",messagesController.maxFolderPinnedDialogsCount);
        changeDefault("maxMessageLength",messagesController.maxMessageLength);
        changeDefault("maxPinnedDialogsCount",messagesController.maxPinnedDialogsCount);
        changeDefault("callPacketTimeout",messagesController.callPacketTimeout);
        changeDefault("callConnectTimeout",messagesController.callConnectTimeout);
        changeDefault("callRingTimeout",messagesController.callRingTimeout);
        changeDefault("callReceiveTimeout",messagesController.callReceiveTimeout);
        changeDefault("ratingDecay",messagesController.ratingDecay);
        changeDefault("maxEditTime",messagesController.maxEditTime);
        changeDefault("maxFaveStickersCount",messagesController.maxFaveStickersCount);
        changeDefault("maxRecentStickersCount",messagesController.maxRecentStickersCount);
        changeDefault("maxRecentGifsCount",messagesController.maxRecentGifsCount);
        changeDefault("maxMegagroupCount",messagesController.maxMegagroupCount);
        changeDefault("maxGroupCount",messagesController.maxGroupCount);
        changeDefault("secretWebpage2",messagesController.secretWebpagePreview);
        changeDefault("upload_limit",messagesController.uploadLimit);
        changeDefault("revokeTimePmLimit",messagesController.revokeTimePmLimit);
        changeDefault("revokeTimeLimit",messagesController.revokeTimeLimit);
        messagesController.linkPrefix = HostContants.getShareUrlOnlyHost();
    }



    // Restores the built-in default for a setting that is still unset (0).
    private void changeDefault(String key, int value) {
        // Non-zero values are kept: maxMessageLength 0 becomes 4096, while 2048 stays 2048. Keys
        // without a case are ignored.
        if(TextUtils.isEmpty(key)) return;
        if (value == 0) {
            switch (key) {
                case "callPacketTimeout":
                    messagesController.callPacketTimeout = 10000;
                    break;
                case "callRingTimeout":
                    messagesController.callRingTimeout = 90000;
                    break;
                case "ratingDecay":
                    messagesController.ratingDecay = 2419200;
                    break;
                case "maxEditTime":
                    messagesController.maxEditTime = 3600;
                    break;
                case "maxRecentStickersCount":
                    messagesController.maxRecentStickersCount = 30;
                    break;
                case "maxRecentGifsCount":
                    messagesController.maxRecentGifsCount = 200;
                    break;
                case "maxMegagroupCount":
                    messagesController.maxMegagroupCount = 10000;
                    break;
                case "maxGroupCount":
                    messagesController.maxGroupCount = 200;
                    break;
                case "secretWebpage2":
                    messagesController.secretWebpagePreview = 2;
                    break;
                case "upload_limit":
                    // Goes through changeUploadLimit so the megabyte field read by limitUpload
                    // becomes 100.
                    changeUploadLimit(100);
                    break;
                case "revokeTimePmLimit":
                    messagesController.revokeTimePmLimit = 172800;
                    break;
                case "revokeTimeLimit":
                    messagesController.revokeTimeLimit = 172800;
                    break;
                case "callConnectTimeout":
                    messagesController.callConnectTimeout = 30000;
                    break;
                case "callReceiveTimeout":
                    messagesController.callReceiveTimeout = 20000;
                    break;
                case "groupMaxSelect":
                    messagesController.groupMaxSelect = MessagesController.groupMaxSelectDefault;
                    break;
                case "availableMapProviders":
                    messagesController.availableMapProviders = 3;
                    break;
                case "maxCaptionLength":
                    messagesController.maxCaptionLength = 1024;
                    break;
                case "maxFolderPinnedDialogsCount":
                    messagesController.maxFolderPinnedDialogsCount = 100;
                    break;
                case "maxMessageLength":
                    messagesController.maxMessageLength = 4096;
                    break;
                case "maxPinnedDialogsCount":
                    messagesController.maxPinnedDialogsCount = 5;
                    break;
                case "maxFaveStickersCount":
                    messagesController.maxFaveStickersCount = 5;
                    break;
            }
        }
    }

    /**
     * Returns the first secret chat with this user that is neither discarded nor has an
     * access_hash of 0, so a chat cleared by removeEncryptedChatById is not returned. It returns
     * null for the current user or when nothing matches.
     */
    public Integer getEnableEncryptedChat(TLRPC.User user) {
        if (user.id == getUserConfig().getClientUserId())
            return null;
        for (Map.Entry<Integer, TLRPC.EncryptedChat> item : messagesController.encryptedChats.entrySet()) {
            TLRPC.EncryptedChat encryptedChat = item.getValue();
            if (encryptedChat instanceof TLRPC.TL_encryptedChatDiscarded)
                continue;
            if (0 == encryptedChat.access_hash)
                continue;
            if (encryptedChat.user_id == user.id) {
                return encryptedChat.id;
            }
        }
        return null;
    }

    /**
     * The entry stays in the map. Its access_hash is zeroed, which is the marker
     * getEnableEncryptedChat skips.
     */
    public void removeEncryptedChatById(int chatId) {
        for (Map.Entry<Integer, TLRPC.EncryptedChat> item : messagesController.encryptedChats.entrySet()) {
            TLRPC.EncryptedChat encryptedChat = item.getValue();
            if (encryptedChat instanceof TLRPC.TL_encryptedChatDiscarded)
                continue;
            if (chatId == encryptedChat.id) {
                encryptedChat.access_hash = 0;
            }
        }
    }

    public static boolean limitUpload(String filePath) {
        return limitUpload(IOUtils.getFileSize(filePath));
    }

    /**
     * Reads the limit from the default AccountInstance rather than a given account. The multiply
     * happens on a long: 100 MB becomes 104857600 bytes, so a file of 104857601 bytes returns
     * true. A limit of 0 disables the check.
     */
    public static boolean limitUpload(long fileSize) {
        long uploadLimit = AccountInstance.getInstance().getMessagesController().uploadLimit;
        uploadLimit *= 1024 * 1024;
        if (0 != uploadLimit && fileSize > uploadLimit)
            return true;
        return false;
    }


    /**
     * @param size Mb
     */
    public void changeUploadLimit(int size) {
        // 0 is replaced by 100; any other value is stored unchanged.
        uploadLimit = size == 0 ? 100 : size;
    }

    // Groups and channels share the same link path.
    public String getLink(boolean group) {
        return messagesController.linkPrefix + (group ? "/channel" : "/channel");
    }
    public String getLinkMe() {
        return messagesController.linkPrefix + "/chatwith";
    }

    /**
     * A null chat yields an empty string; otherwise the link comes from getLink(boolean).
     */
    public String getLink(TLRPC.Chat chat) {
        if (null == chat) {
            return "";
        }
        return getLink(ChatObjectNew.isChatGroup(chat));
    }

    /**
     * Processes each entry of the updates list in order, then the single update field; when both
     * are set, both are handled.
     */
    public void doCustomUpdates(TLRPC.Updates updates) {
        if (null != updates && null != updates.updates && updates.updates.size() > 0) {
            for (int i = 0; i < updates.updates.size(); i++) {
                doCustomUpdates(updates.updates.get(i));
            }
        }
        if (null != updates && null != updates.update) {
            doCustomUpdates(updates.update);
        }
    }

    /**
     * Dispatches on the concrete update class, and other types have no effect. A friend update
     * reloads contacts, and a small-red update passes its type, show flag and int parameter to
     * FriendUtils for this account.
     */
    private void doCustomUpdates(TLRPC.Update baseUpdate) {
        if (baseUpdate instanceof TLRPCNew.TL_UpdateSmallRed) {
            final TLRPCNew.TL_UpdateSmallRed fUpdate = (TLRPCNew.TL_UpdateSmallRed) baseUpdate;
            FriendUtils.setShowPoint(fUpdate.mtype, currentAccount, fUpdate.show, fUpdate.int_param1);
        } else if (baseUpdate instanceof TLRPCNew.TL_UpdateFriends) {/*friend*/
            ContactsController.getInstance(currentAccount).loadContacts(false, 0);
        } else if (baseUpdate instanceof TLRPCNew.TL_UpdateByJson) {
            TLRPCNew.TL_UpdateByJson update = (TLRPCNew.TL_UpdateByJson) baseUpdate;
            int event_id = update.eventId;
            // fastjson's getIntValue yields 0 for a missing key, so an absent can_view_member
            // reads as false and an absent chat_id looks up chat 0.
            if (/*can_view_member*/100 == event_id) {
                JSONObject data = JSON.parseObject(update.data);
                if (null != data) {
                    boolean lookMember = data.getIntValue("can_view_member") == 1;
                    int chatid = data.getIntValue("chat_id");
                    ChatObjectNew.setLookMemberInfos(currentAccount, messagesController.getChat(chatid), lookMember);
                }
            } else if (102 == event_id) {
                EventBusUtils.post(new CommonEventBean(CommonEventBean.SHOW_DIALOG_TIPS, update.data));
            }
        }
    }
}

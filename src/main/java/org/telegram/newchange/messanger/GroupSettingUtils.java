/*
 * Group settings that live on the server and are mirrored on the device: whether members may view
 * member info, and a warming notice for each chat. Requests go through HttpUtils with new-api
 * codes 100, 101 and 3016 and a chat_id body. The member-info flag is written through
 * ChatObjectNew after each reply. The warming data is cached in SPUtils under keys ending in the
 * chat id, and a version number decides whether a fetched copy replaces the cached one.
 */
package org.telegram.newchange.messanger;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import im.app.utils.utils.LoadingDialogUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.GroupWarming;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.utils.SPUtils;
import org.telegram.tgnet.TLRPC;

public class GroupSettingUtils {
    public static void changeMemberPrivate(Context context, int currentAccount, TLRPC.Chat chat, boolean isLock) {
        JSONObject jb = new JSONObject();
        // A null chat returns before the loading dialog appears, so there is nothing to dismiss.
        if (chat==null) return;
        LoadingDialogUtils.showNoText(context);
        jb.put("chat_id", chat.id);
        // isLock true sends 0 and false sends 1. On success the local flag becomes the inverse of
        // isLock, so locking stores false.
        jb.put("value", isLock ? 0 : 1);
        // Sent on the chat's account, whose local flag follows the answer.
        HttpUtils.request(currentAccount, new TLRPCNew.TL_NewApiObject(100, jb), String.class, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int classGuid, String resultData, int intResult) {
                LoadingDialogUtils.dismissDialog_ios();
                ChatObjectNew.setLookMemberInfos(currentAccount, chat, !isLock);
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
                LoadingDialogUtils.dismissDialog_ios();
                // On failure the local flag is reset from canLookMemberInfosReal, and an error
                // dialog is shown after the loading dialog closes.
                ChatObjectNew.setLookMemberInfos(currentAccount, chat, ChatObjectNew.canLookMemberInfosReal(currentAccount, chat));

                new LoadingDialogUtils(context).showCancle(false)
                        .message(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
            }
        });
    }

    public static void getMemberPrivate(int currentAccount, TLRPC.Chat chat) {
        JSONObject jb = new JSONObject();
        if (chat==null) return;
        jb.put("chat_id", chat.id);
        HttpUtils.request(currentAccount, new TLRPCNew.TL_NewApiObject(101, jb), JSONObject.class, new HttpUtils.OnHttpResultListener<JSONObject>() {
            @Override
            public void onSuccess(int classGuid, JSONObject resultData, int intResult) {
                boolean canLookMemberInfos = false;
                if (resultData != null) {
                    // Only a can_view_member of 1 allows viewing. A null body, a missing key or
                    // any other value stores false.
                    canLookMemberInfos = resultData.getIntValue("can_view_member") == 1;
                }
                ChatObjectNew.setLookMemberInfos(currentAccount, chat, canLookMemberInfos);
            }

            // A failed fetch leaves the local flag as it was.
            @Override
            public void onFailure(int classGuid, String text, int code) {
            }
        });
    }

    public interface OnGetDataListener {
        void onFinish(GroupWarming.DataDTO data);
    }

    public static void getGroupWarming(int currentAccount, TLRPC.Chat chat, OnGetDataListener onGetDataListener) {
        if (chat==null) return;
        // The cached copy, or null if none is stored, is handed over before the request, so the
        // listener can be called twice.
        if (onGetDataListener != null) {
            onGetDataListener.onFinish(getGroupWarmingData(chat.id));
        }

        JSONObject jb = new JSONObject();
        jb.put("chat_id", chat.id);
        // Sent without an account argument, so HttpUtils uses UserConfig.selectedAccount.
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3016, jb), String.class, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int classGuid, String text, int intResult) {
                GroupWarming groupWarming = JSON.parseObject(text, GroupWarming.class);
                if (groupWarming != null && groupWarming.getData() != null) {
                    int version = getGroupWarmingVersion(chat.id);
                    // A matching version ends here without a second callback, which keeps local
                    // edits such as the closed flag set by close. With no stored version the
                    // default -1 differs from any version of 0 or more, so the first fetch is
                    // stored.
                    if (version == groupWarming.getData().getVersion()) return;
                    SPUtils.setDatas("group_warming_version_" + chat.id, groupWarming.getData().getVersion());
                    SPUtils.setDatas("group_warming_data_" + chat.id, JSON.toJSONString(groupWarming.getData()));
                    if (onGetDataListener != null) {
                        onGetDataListener.onFinish(groupWarming.getData());
                    }
                } else {//没有警告功能，清空历史
                    SPUtils.remove("group_warming_version_" + chat.id);
                    SPUtils.remove("group_warming_data_" + chat.id);
                    if (onGetDataListener != null) {
                        onGetDataListener.onFinish(null);
                    }
                }
            }

            @Override
            public void onFailure(int classGuid, String text, int code) {
            }
        });
    }

    private static GroupWarming.DataDTO getGroupWarmingData(long groupId) {
        String json = SPUtils.getDatasString("group_warming_data_" + groupId, null);
        return JSON.parseObject(json, GroupWarming.DataDTO.class);
    }

    /**
     * Sets closed to 1 on the cached copy only and leaves the version alone. A later fetch with
     * the same version keeps the change, while a new version replaces it with the server's data.
     * Does nothing when nothing is cached.
     */
    public static void close(long groupId) {
        String json = SPUtils.getDatasString("group_warming_data_" + groupId, null);
        GroupWarming.DataDTO data = JSON.parseObject(json, GroupWarming.DataDTO.class);
        if (data != null) {
            data.setClosed(1);
            SPUtils.setDatas("group_warming_data_" + groupId, JSON.toJSONString(data));
        }
    }

    private static int getGroupWarmingVersion(long groupId) {
        return SPUtils.getDatasInt("group_warming_version_" + groupId, -1);
    }
}

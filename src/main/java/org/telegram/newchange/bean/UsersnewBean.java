/*
 * Describes another user by id, names, photo reference, relation flags, request texts and times.
 * getUser turns it into a TLRPC.User, preferring the account's cached user for peer_uid and
 * building one from these fields only when none is cached. getUser2 always builds a new user from
 * the names and copies only the deleted flag from the cached one.
 */
package org.telegram.newchange.bean;

import java.io.Serializable;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.TLRPC;

public class UsersnewBean implements Serializable {

    private boolean onlyOpera;
    private int peer_uid;
    /**
     * apply_time is a long while reply_time is an int, so the two times do not share a type; copy
     * values with the right width.
     */
    private long apply_time;
    private String reply_text;
    private String apply_text;
    private int  reply_time;

    private String peer_first_name;

    private String peer_last_name;

    private String peer_user_name;

    private String peer_photo;

    private boolean is_friend;

    private boolean is_banned;

    private boolean is_blocked;

    private int show_state;

    private String source;

    private String cc;

    /**
     * Overwritten on every getUser call, so it holds only the latest lookup result, never a value
     * set from outside.
     */
    private TLRPC.User user;

    public boolean isIs_banned() {
        return is_banned;
    }

    public void setIs_banned(boolean is_banned) {
        this.is_banned = is_banned;
    }

    public String getApply_text() {
        return apply_text;
    }

    public void setApply_text(String apply_text) {
        this.apply_text = apply_text;
    }

    public boolean isOnlyOpera() {
        return onlyOpera;
    }

    public void setOnlyOpera(boolean onlyOpera) {
        this.onlyOpera = onlyOpera;
    }

    public int getPeer_uid() {
        return peer_uid;
    }
    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getReply_text() {
        return reply_text;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    public int getReply_time() {
        return reply_time;
    }

    public void setReply_time(int reply_time) {
        this.reply_time = reply_time;
    }

    public void setPeer_uid(int peer_uid) {
        this.peer_uid = peer_uid;
    }

    public String getPeer_first_name() {
        return peer_first_name;
    }

    public void setPeer_first_name(String peer_first_name) {
        this.peer_first_name = peer_first_name;
    }

    public String getPeer_last_name() {
        return peer_last_name;
    }

    public void setPeer_last_name(String peer_last_name) {
        this.peer_last_name = peer_last_name;
    }

    public String getPeer_user_name() {
        return peer_user_name;
    }

    public void setPeer_user_name(String peer_user_name) {
        this.peer_user_name = peer_user_name;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getPeer_photo() {
        return peer_photo;
    }

    public void setPeer_photo(String peer_photo) {
        this.peer_photo = peer_photo;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    public int getShow_state() {
        return show_state;
    }

    public void setShow_state(int show_state) {
        this.show_state = show_state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public TLRPC.User getUser() {
        // The lookup runs on every call, and a cached user always wins over this bean's fields,
        // even when the names differ.
        user = AccountInstance.getInstance().getMessagesController().getUser(peer_uid);
        if (user == null) {
            // Only id, username and the two names are filled in; every other field keeps the
            // defaults of a new TL_user.
            user = new TLRPC.TL_user();
            user.id = peer_uid;
            user.username = peer_user_name;
            user.first_name = peer_first_name;
            user.last_name = peer_last_name;
            // peer_photo 格式: dc_id_volume_id_local_id_secret
            if (peer_photo != null) {
                String[] ids = peer_photo.split("_");
                // Exactly four parts are required; a value with three or five parts leaves photo
                // unset. Each part must be numeric, or parseInt/parseLong throws
                // NumberFormatException out of getUser. Example: "2_100_5_7" gives dc_id 2,
                // volume_id 100, local_id 5 and secret 7.
                if (ids != null && ids.length == 4) {
                    user.photo = new TLRPC.TL_userProfilePhoto();
                    user.photo.photo_small = new TLRPC.TL_fileLocationToBeDeprecated();
                    user.photo.photo_small.dc_id = Integer.parseInt(ids[0]);
                    user.photo.photo_small.volume_id = Long.parseLong(ids[1]);
                    user.photo.photo_small.local_id = Integer.parseInt(ids[2]);
                    user.photo.photo_small.secret = Long.parseLong(ids[3]);
                }
            }
        }
        return user;
    }

    /** 用返回的名字创建新的user对象, 并同步deleted状态 **/
    public TLRPC.User getUser2() {
        // Always a new object that does not carry peer_uid, username or photo; only first_name and
        // last_name are set, plus deleted when a cached user exists.
        TLRPC.User user = new TLRPC.TL_user();
        user.first_name = peer_first_name;
        user.last_name = peer_last_name;
        TLRPC.User userNow = AccountInstance.getInstance().getMessagesController().getUser(peer_uid);
        if (userNow != null) {
            user.deleted = userNow.deleted;
        }
        return user;
    }
}

/*
 * Data holder for a red packet message: ids, sender and grabber ids, amounts, a note and flags.
 * getReplaceName builds the text shown for the packet.
 */
package org.telegram.newchange.bean;

import android.text.SpannableStringBuilder;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;

public class RedPacketBean {

    private long eid; // 红包id
    private long access_hash;
    private int from_uid;
    private int type;//类型 0：普通红包    1：津贴类，不能设置牛牛状态
    private int total;
    private int count;
    private String msg;
    private long random_id;
    private int grab_uid;
    private int is_last;
    private int points;

    /**
     * Starts with the localized "red_msg" string and appends msg only when grab_uid is 0 and msg
     * is non-empty. With grab_uid 0 and msg "Hi", the label is followed by "Hi"; with grab_uid 7,
     * only the label remains. Returns a new builder on each call.
     */
    public SpannableStringBuilder getReplaceName() {
        String text = LocaleController.getString("red_msg", R.string.red_msg) + ((grab_uid == 0 && msg != null && msg.length() > 0) ? msg : "");
        return new SpannableStringBuilder(text);
    }
    /**
     * Plain-string form of getReplaceName, rebuilt on each call.
     */
    public String getReplaceNameString() {
        return getReplaceName().toString();
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getEid() {
        return eid;
    }

    public void setEid(long eid) {
        this.eid = eid;
    }

    public long getAccess_hash() {
        return access_hash;
    }

    public void setAccess_hash(long access_hash) {
        this.access_hash = access_hash;
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getRandom_id() {
        return random_id;
    }

    public void setRandom_id(long random_id) {
        this.random_id = random_id;
    }

    public int getGrab_uid() {
        return grab_uid;
    }

    public void setGrab_uid(int grab_uid) {
        this.grab_uid = grab_uid;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }
}

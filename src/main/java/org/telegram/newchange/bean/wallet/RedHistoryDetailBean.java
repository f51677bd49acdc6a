/*
 * Holds one red packet's detail figures; only the amount getter adds behaviour, and the other
 * accessors store and return values as given.
 */
package org.telegram.newchange.bean.wallet;

import android.text.TextUtils;

/**
 * desc : 某个红包详情
 */
public class RedHistoryDetailBean {


    private long access_hash;
    private String amount;
    private int count;
    private int lucky_count;
    private int sta_type;
    private long user_id;

    public long getAccess_hash() {
        return access_hash;
    }

    public void setAccess_hash(long access_hash) {
        this.access_hash = access_hash;
    }

    public String getAmount() {
        // A null or empty amount is replaced with "0.00" and stored, so reading the getter changes
        // the field; a later setAmount(null) is turned into "0.00" again on the next read.
        if (TextUtils.isEmpty(amount)) {
            setAmount("0.00");
        }
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLucky_count() {
        return lucky_count;
    }

    public void setLucky_count(int lucky_count) {
        this.lucky_count = lucky_count;
    }

    public int getSta_type() {
        return sta_type;
    }

    public void setSta_type(int sta_type) {
        this.sta_type = sta_type;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}

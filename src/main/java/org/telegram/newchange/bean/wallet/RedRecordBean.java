/*
 * Serializable so a record can travel with its parent; with no declared serialVersionUID the
 * default one is computed from the class, so changing the fields can make copies serialized
 * earlier unreadable.
 */
package org.telegram.newchange.bean.wallet;

import java.io.Serializable;

/**
 * desc : 红包/转账的一条领取记录 (RedMsgBean.receiveRecords)
 */
public class RedRecordBean implements Serializable {

    private long receiver_user_id;
    /**
     * The amount stays a string as received; parse it before comparing, e.g. to pick the largest
     * amount.
     */
    private String receive_amount;
    private String currency;
    //秒
    private long created_at;
    //1 拼手气
    private int red_packet_type;
    //1 手气最佳
    private int luck_flag;

    public long getReceiver_user_id() {
        return receiver_user_id;
    }

    public void setReceiver_user_id(long receiver_user_id) {
        this.receiver_user_id = receiver_user_id;
    }

    public String getReceive_amount() {
        return receive_amount;
    }

    public void setReceive_amount(String receive_amount) {
        this.receive_amount = receive_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Seconds, so multiply by 1000 for Date or millisecond formatting: 1700000000 becomes
     * 1700000000000.
     */
    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getRed_packet_type() {
        return red_packet_type;
    }

    public void setRed_packet_type(int red_packet_type) {
        this.red_packet_type = red_packet_type;
    }

    public int getLuck_flag() {
        return luck_flag;
    }

    public void setLuck_flag(int luck_flag) {
        this.luck_flag = luck_flag;
    }
}

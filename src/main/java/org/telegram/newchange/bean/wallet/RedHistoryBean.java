/*
 * Flat record of one red-packet history entry, with a getter and setter per field and no logic;
 * values are stored exactly as given.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 红包记录类
 */
public class RedHistoryBean {

    /**
     * amount is kept as a String, so no rounding or number parsing happens here; count, by
     * contrast, is an int.
     */
    private String amount;
    private int count;

    /**
     * send_user_id and access_hash are longs while red_packet_id is a String, so the ids in this
     * record do not share a type.
     */
    private long send_user_id;
    private int luck_flag;

    private String red_packet_id;
    private int red_packet_type;

    private int receive_count;
    private String currency;
    private long access_hash;
    /**
     * created_at is an int, unlike the long created_at in RedMsgBean, so a value copied between
     * the two must fit in 32 bits.
     */
    private int  created_at;

    public int getLuck_flag() {
        return luck_flag;
    }

    public void setLuck_flag(int luck_flag) {
        this.luck_flag = luck_flag;
    }

    public String getRed_packet_id() {
        return red_packet_id;
    }

    public void setRed_packet_id(String red_packet_id) {
        this.red_packet_id = red_packet_id;
    }

    public int getRed_packet_type() {
        return red_packet_type;
    }

    public void setRed_packet_type(int red_packet_type) {
        this.red_packet_type = red_packet_type;
    }


    public String getAmount() {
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }


    public long getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(long send_user_id) {
        this.send_user_id = send_user_id;
    }

    public long getAccess_hash() {
        return access_hash;
    }

    public void setAccess_hash(long access_hash) {
        this.access_hash = access_hash;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }
}

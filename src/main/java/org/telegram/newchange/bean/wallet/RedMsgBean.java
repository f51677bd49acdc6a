/*
 * Carries the state of one red-packet message, including totals, remaining amount and count,
 * status codes and the receive history. change merges a fresher copy of the same packet into this
 * one, so a locally kept object can be updated from a new reply without being replaced. All fields
 * are mutable, and nothing checks them.
 */
package org.telegram.newchange.bean.wallet;

import java.io.Serializable;
import java.util.List;

/**
 * desc : 将红包消息模板接受bean
 */
public class RedMsgBean implements Serializable {

    /**
     * id is the key that change compares on, so it must be set on both objects before change is
     * called.
     */
    private String id;

    private long senderUserId;

    /**
     * Read together with peer_type to tell which kind of chat it points at; change never rewrites
     * it.
     */
    private long peer_id;

    //0:P2P,1:群组
    private int peer_type;

    //0 群组红包，1 个人红包
    private int redPacketType;

    //币种
    private String currency;

    //红包祝福
    private String blessing;

    //总金额
    private String totalAmount;

    //总个数
    private int totalCount;

    //剩余金额
    private String remainAmount;

    //剩余个数
    private int remainCount;

    //领取的历史数据
    private List<RedRecordBean> receiveRecords;

    //过期时间
    private long expiredAt;

    //领取条件
    private String receiveCondition;

    //0 未领取完, 1 超过24小时后自动退款, 2 已抢完;3  已退回
    private int status;
    //"status" 自己的接口状态 0：普通红包 1：已领取   2：已被抢完 3：已退还
    private int status_my;

    //1 普通红包, 21 专属红包, 20 拼手气; 7 指令红包;
    private int custom_type;

    //本地记录红包销毁的时间
    private long lastTime;

    /**
     * receiveAmount is a String like the other amounts, so this class does no numeric parsing;
     * change copies it along with the remaining amount.
     */
    private String receiveAmount;

    private long created_at;

    private long updated_at;

    //本地单条红包数据更新
    public void change(RedMsgBean redMsgBean) {
        if (redMsgBean == null) {
            return;
        }
        // The incoming id is dereferenced, so a null id there throws NullPointerException, while a
        // null id here with a non-null one there counts as a mismatch. An object for a different
        // packet is ignored; for example, ids "a" and "b" change nothing.
        if (!redMsgBean.getId().equals(this.getId())) {
            return;
        }
        // Only the changing state is copied: receive and remaining amounts, remaining count, both
        // status codes, timestamps, expiry and records. Sender, peer, types, currency, blessing,
        // totals, condition, custom_type and lastTime stay as they were. Values are copied as-is,
        // so a null from the argument overwrites a non-null value here.
        setReceiveAmount(redMsgBean.getReceiveAmount());
        setRemainAmount(redMsgBean.getRemainAmount());
        setRemainCount(redMsgBean.getRemainCount());
        setStatus(redMsgBean.getStatus());
        setStatus_my(redMsgBean.getStatus_my());
        setUpdated_at(redMsgBean.getUpdated_at());
        setExpiredAt(redMsgBean.getExpiredAt());
        setCreated_at(redMsgBean.getCreated_at());
        // The record list is assigned by reference, so both objects then share one list, and edits
        // through either one show in both.
        setReceiveRecords(redMsgBean.getReceiveRecords());
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public int getStatus_my() {
        return status_my;
    }

    public void setStatus_my(int status_my) {
        this.status_my = status_my;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public List<RedRecordBean> getReceiveRecords() {
        return receiveRecords;
    }

    public void setReceiveRecords(List<RedRecordBean> receiveRecords) {
        this.receiveRecords = receiveRecords;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getPeer_id() {
        return peer_id;
    }

    public void setPeer_id(long peer_id) {
        this.peer_id = peer_id;
    }

    public int getPeer_type() {
        return peer_type;
    }

    public void setPeer_type(int peer_type) {
        this.peer_type = peer_type;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBlessing() {
        return blessing;
    }

    public void setBlessing(String blessing) {
        this.blessing = blessing;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public String getReceiveCondition() {
        return receiveCondition;
    }

    public void setReceiveCondition(String receiveCondition) {
        this.receiveCondition = receiveCondition;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public int getCustom_type() {
        return custom_type;
    }

    public void setCustom_type(int custom_type) {
        this.custom_type = custom_type;
    }

    /**
     * change never touches lastTime, so a value set locally survives merges.
     */
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Nested pair holding a target user id and a command text; the receiveCondition field above is
     * held as a String, not as this type.
     */
    public static class ReceiveConditionDTO {
        private int pointToUserId;
        private String commandContent;

        public int getPointToUserId() {
            return pointToUserId;
        }

        public void setPointToUserId(int pointToUserId) {
            this.pointToUserId = pointToUserId;
        }

        public String getCommandContent() {
            return commandContent;
        }

        public void setCommandContent(String commandContent) {
            this.commandContent = commandContent;
        }
    }
}

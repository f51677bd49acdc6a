/*
 * LitePal-persisted red packet status, kept per account. Each row is keyed by red_id and by the
 * current client user id, stored as text in my_uid. saveStatus updates the matching row or inserts
 * a new one, and getRedStatus reads it back. All lookups use AccountInstance.getInstance(), so
 * they only see the current account's rows.
 */
package org.telegram.newchange.bean;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.telegram.messenger.AccountInstance;

/**
 * 红包状态
 */
public class RedPacketStatus extends LitePalSupport {
    private int status; //0正常未操作   1领取   2过期
    private String red_id;
    private String my_uid;

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getMy_uid() {
        return my_uid;
    }

    public void setMy_uid(String my_uid) {
        this.my_uid = my_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reuses the first matching row if one exists, so repeated saves for the same packet overwrite
     * it instead of adding rows.
     */
    public static void saveStatus(String red_id, int status) {
        RedPacketStatus redPacketStatus = getRedStatusBean(red_id);
        if (redPacketStatus == null) {
            redPacketStatus = new RedPacketStatus();
            redPacketStatus.setMy_uid("" + AccountInstance.getInstance().getUserConfig().getClientUserId());
            redPacketStatus.setRed_id(red_id);
            redPacketStatus.setStatus(status);
        } else {
            redPacketStatus.setStatus(status);
        }
        redPacketStatus.save();
    }

    /**
     * 根据红包id获取该红包的状态
     */
    public static int getRedStatus(String red_id) {
        // Returns 0 when no row exists, the same code as an untouched packet.
        RedPacketStatus statusBean = getRedStatusBean(red_id);
        return statusBean != null ? statusBean.getStatus() : 0;
    }

    /**
     * Queries by both packet id and current user; if several rows match, the first one returned is
     * used.
     */
    private static RedPacketStatus getRedStatusBean(String red_id) {
        List<RedPacketStatus> statusList = LitePal.where("red_id = ? and my_uid = ?", red_id, "" + AccountInstance.getInstance().getUserConfig().getClientUserId()).find(RedPacketStatus.class);
        return (statusList != null && statusList.size() > 0) ? statusList.get(0) : null;
    }
}

/*
 * Wraps the VIP state answer in one nested Info; data is null when the key is missing, so check
 * getData first.
 */
package org.telegram.newchange.bean.vip;

/**
 * My VIP state (3106): {data:{vip_status,level_name,end_time}}.
 */
public class MyVipInfo {

    private Info data;

    public Info getData() {
        return data;
    }

    public void setData(Info data) {
        this.data = data;
    }

    /**
     * Values pass through unchecked, so a vip_status outside the three listed codes reaches
     * callers as is; end_time in seconds needs times 1000 for millisecond APIs, e.g. 1700000000
     * becomes 1700000000000.
     */
    public static class Info {
        //0 未开通, 1 有效, 2 已过期
        private int vip_status;
        private String level_name;
        //到期时间(秒)
        private long end_time;

        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}

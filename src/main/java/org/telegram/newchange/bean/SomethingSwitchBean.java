/*
 * Holds a set of on/off feature flags that arrive wrapped under a single data object. Callers read
 * data first, then query each flag through its is-accessor. Both levels are plain mutable holders
 * with no logic, so any flag absent from the source stays false, and a missing data object leaves
 * getData returning null.
 */
package org.telegram.newchange.bean;

public class SomethingSwitchBean {


    /**
     * Null until setData is called; every flag lookup has to go through this object, so check it
     * for null before calling a flag accessor.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Nine independent booleans, each with an is-getter and a setter named after its field; none
     * of them depends on another, and each defaults to false.
     */
    public static class DataDTO {
        private boolean vip_android;
        private boolean red_packet;
        private boolean transfer;
        private boolean wallet;
        private boolean recent_opera;
        private boolean friend_circle;
        private boolean ai_bot;
        private boolean topic;
        private boolean nearby;

        public boolean isVip_android() {
            return vip_android;
        }

        public void setVip_android(boolean vip_android) {
            this.vip_android = vip_android;
        }

        public boolean isRed_packet() {
            return red_packet;
        }

        public void setRed_packet(boolean red_packet) {
            this.red_packet = red_packet;
        }

        public boolean isTransfer() {
            return transfer;
        }

        public void setTransfer(boolean transfer) {
            this.transfer = transfer;
        }

        public boolean isWallet() {
            return wallet;
        }

        public void setWallet(boolean wallet) {
            this.wallet = wallet;
        }

        public boolean isRecent_opera() {
            return recent_opera;
        }

        public void setRecent_opera(boolean recent_opera) {
            this.recent_opera = recent_opera;
        }

        public boolean isFriend_circle() {
            return friend_circle;
        }

        public void setFriend_circle(boolean friend_circle) {
            this.friend_circle = friend_circle;
        }

        public boolean isAi_bot() {
            return ai_bot;
        }

        public void setAi_bot(boolean ai_bot) {
            this.ai_bot = ai_bot;
        }

        public boolean isTopic() {
            return topic;
        }

        public void setTopic(boolean topic) {
            this.topic = topic;
        }

        public boolean isNearby() {
            return nearby;
        }

        public void setNearby(boolean nearby) {
            this.nearby = nearby;
        }
    }
}

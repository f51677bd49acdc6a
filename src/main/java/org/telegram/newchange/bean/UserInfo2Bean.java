/*
 * Carries one user's profile and invitation data as flat mutable fields, each with a getter and
 * setter and no validation or derived values. Primitive fields default to 0 or false and String
 * fields to null when never set, so readers must handle absent text.
 */
package org.telegram.newchange.bean;

public class UserInfo2Bean {


    private boolean self;
    /**
     * uid is an int, so an id above Integer.MAX_VALUE cannot be stored here, unlike the long ids
     * used in the wallet beans.
     */
    private int uid;
    private int gender;
    /**
     * Kept as the raw String it was given; nothing in this class parses or checks its format.
     */
    private String bd;
    private int cc;
    private int pts;
    private int tgc;
    private int tsc;
    /**
     * Boolean fields use is-accessors, so these two appear as isHasloginp and isHaspayp rather
     * than as get-methods.
     */
    private boolean hasloginp;
    private boolean haspayp;
    private String ivc; //邀请码
    private int ivc_max; //最大邀请次数
    private int ivc_had; //剩余邀请次数
    /**
     * Stored exactly as given; no format or link check happens in this class.
     */
    private String share_qrcode_url; //二维码链接
    private int red_tip_count; //未领取的红包数量
    private int tgp;
    private int tsp;

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public int getPts() {
        return pts;
    }

    public void setPts(int pts) {
        this.pts = pts;
    }

    /**
     * The tgp and tsp accessors sit between other pairs but read and write only their own fields,
     * which are declared last; member order has no effect on behaviour.
     */
    public int getTgp() {
        return tgp;
    }

    public void setTgp(int tgp) {
        this.tgp = tgp;
    }

    public int getTgc() {
        return tgc;
    }

    public void setTgc(int tgc) {
        this.tgc = tgc;
    }

    public int getTsp() {
        return tsp;
    }

    public void setTsp(int tsp) {
        this.tsp = tsp;
    }

    public int getTsc() {
        return tsc;
    }

    public void setTsc(int tsc) {
        this.tsc = tsc;
    }

    public boolean isHasloginp() {
        return hasloginp;
    }

    public void setHasloginp(boolean hasloginp) {
        this.hasloginp = hasloginp;
    }

    public boolean isHaspayp() {
        return haspayp;
    }

    public void setHaspayp(boolean haspayp) {
        this.haspayp = haspayp;
    }

    public String getIvc() {
        return ivc;
    }

    public void setIvc(String ivc) {
        this.ivc = ivc;
    }

    public int getIvc_max() {
        return ivc_max;
    }

    public void setIvc_max(int ivc_max) {
        this.ivc_max = ivc_max;
    }

    public int getIvc_had() {
        return ivc_had;
    }

    public void setIvc_had(int ivc_had) {
        this.ivc_had = ivc_had;
    }

    public String getShare_qrcode_url() {
        return share_qrcode_url;
    }

    public void setShare_qrcode_url(String share_qrcode_url) {
        this.share_qrcode_url = share_qrcode_url;
    }

    public int getRed_tip_count() {
        return red_tip_count;
    }

    public void setRed_tip_count(int red_tip_count) {
        this.red_tip_count = red_tip_count;
    }
}

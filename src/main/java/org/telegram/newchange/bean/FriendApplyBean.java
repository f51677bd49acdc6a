/*
 * Holder for friend-request state: a count to show, a refresh flag and the id of an accepted user.
 * Each constructor fills a longer prefix of these three; values not passed stay 0 or false.
 */
package org.telegram.newchange.bean;

public class FriendApplyBean {
    private int show_num;
    private boolean refresh;
    private int pass_uid;//同意的id

    public FriendApplyBean() {
    }

    public FriendApplyBean(int show_num) {
        this.show_num = show_num;
    }

    public FriendApplyBean(int show_num, boolean refresh) {
        this.show_num = show_num;
        this.refresh = refresh;
    }

    public FriendApplyBean(int show_num, boolean refresh, int pass_uid) {
        this.show_num = show_num;
        this.refresh = refresh;
        this.pass_uid = pass_uid;
    }

    public int getShow_num() {
        return show_num;
    }

    public void setShow_num(int show_num) {
        this.show_num = show_num;
    }

    public int getPass_uid() {
        return pass_uid;
    }

    public void setPass_uid(int pass_uid) {
        this.pass_uid = pass_uid;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}

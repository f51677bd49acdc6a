/*
 * Plain holder for an invite code and two counters, all_times and use_times, accessed through
 * getters and setters. The counters default to 0 and the code to null.
 */
package org.telegram.newchange.bean;

public class InviteCodeInfo {

    private int all_times;

    private String invite_code;

    private int use_times;

    public int getAll_times() {
        return all_times;
    }

    public void setAll_times(int all_times) {
        this.all_times = all_times;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getUse_times() {
        return use_times;
    }

    public void setUse_times(int use_times) {
        this.use_times = use_times;
    }
}

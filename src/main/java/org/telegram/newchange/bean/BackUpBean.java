/*
 * Plain data holder for four URL strings (share, NS, DC and update), with getters and setters and
 * no other logic; each field stays null until set.
 */
package org.telegram.newchange.bean;

public class BackUpBean {
    private String shareUrl;
    private String nsUrl;
    private String dcUrl;
    private String updateUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getNsUrl() {
        return nsUrl;
    }

    public void setNsUrl(String nsUrl) {
        this.nsUrl = nsUrl;
    }

    public String getDcUrl() {
        return dcUrl;
    }

    public void setDcUrl(String dcUrl) {
        this.dcUrl = dcUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}

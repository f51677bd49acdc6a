/*
 * Popup list item with no setters, holding display text, a tag and an optional image resource id.
 * The text is either passed in directly or built by LocaleController.formatString from a resource
 * name and id.
 */
package org.telegram.newchange.bean;

import org.telegram.messenger.LocaleController;

public class PopListBean {
    private String text;
    private String tag;
    /**
     * Stays -1 for the constructors that take no image.
     */
    private int image = -1;

    public PopListBean(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }

    public PopListBean(String resName,int idStr, String tag) {
        this.text = LocaleController.formatString(resName,idStr);
        this.tag = tag;
    }

    public PopListBean(String text, String tag, int image) {
        this.text = text;
        this.tag = tag;
        this.image = image;
    }
    public PopListBean(String resName,int idStr, String tag, int image) {
        this.tag = tag;
        this.text = LocaleController.formatString(resName,idStr);
        this.image = image;
    }
    /**
     * Uses the resource name as the tag as well. The parameter order, with the int first, tells
     * this overload apart from the one above.
     */
    public PopListBean(int idStr, String resName, int image) {
        this.tag = resName;
        this.text = LocaleController.formatString(resName,idStr);
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public int getImage() {
        return image;
    }

}

package org.telegram.newchange.bean;

/**
 * EventBus event: red point of kind type (1 new friends, 2 group verify) shown or hidden.
 */
public class PointBean {

    private int type;
    private boolean show;

    public PointBean(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}

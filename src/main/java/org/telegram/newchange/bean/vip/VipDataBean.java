package org.telegram.newchange.bean.vip;

/**
 * One row of the VIP lists, built locally: type picks the layout, object holds the row's data.
 */
public class VipDataBean {

    private int type;
    //type 1 的子列表元素类型
    private int itemType;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

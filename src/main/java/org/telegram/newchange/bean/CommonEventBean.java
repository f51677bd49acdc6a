/*
 * Event payload for the app event bus: an int type code from the constants below, plus an optional
 * string and an optional free-form object. Subscribers branch on getType. The no-arg constructor
 * leaves type at 0, which no constant uses.
 */
package org.telegram.newchange.bean;

public class CommonEventBean {
    public static final int TYPE_RELOAD_USER = 1;//当前账号修改了信息，app重新加载新信息
    public static final int TYPE_THEME_CHANGE = 2;//主题切换
    public static final int TYPE_SHOW_MAX_UPLOAD = 3;//显示最大上传大小
    public static final int TYPE_GROUP_LIMIT_CHANGED = 4;//群人数调整了
    public static final int TYPE_GROUP_LIMIT_TIPS = 5;//群人数提示
    public static final int SHOW_DIALOG_TIPS = 6;//显示一段文字
    public static final int NEED_LOAD_USER = 60;//从其他地方过来，拉取用户信息
    public static final int SHOW_undoView = 99;//原生undoView
    public static final int MENU_CHANGED = 1004;//菜单需要更新
    public static final int WALLET_BALANCE_CHANGED = 1005;//钱包余额改变
    public static final int WALLET_SUPPORT_CHANGED = 1006;//是否支持红包
    public static final int WALLET_RED_STATUS_CHANGED = 1007;//消息红包状态更改
    public static final int NEED_IS_VIP = 1008;//检查是否是会员

    public static final int VIP_TAB_CHANGED = 1009;//tab需要改变样式

    public Object object;//自由的传递一个对象

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public CommonEventBean() {
    }

    public CommonEventBean(int type) {
        this.type = type;
    }

    /**
     * data and object stay null unless given through a constructor or their setters.
     */
    public CommonEventBean(int type, String data) {
        this.type = type;
        this.data = data;
    }


    public CommonEventBean(int type, String data, Object object) {
        this.type = type;
        this.data = data;
        this.object = object;
    }

    public String getData() {
        return data;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setData(String data) {
        this.data = data;
    }

    private String data;
}

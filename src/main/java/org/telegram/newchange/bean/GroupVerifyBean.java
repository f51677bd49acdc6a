package org.telegram.newchange.bean;

import org.telegram.tgnet.TLRPC;

/**
 * One request to join a group that needs approval (2107 data item):
 * {chat_id,title,user_id,name,photo}. getUser turns the applicant's fields into a TLRPC.User.
 */
public class GroupVerifyBean {

    private long chat_id;
    //群名称
    private String title;
    private int user_id;
    //申请人名字
    private String name;
    //dc_id_volume_id_local_id_secret
    private String photo;

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public TLRPC.User getUser() {
        // Built as for a friend application: the known user, else a placeholder from these fields.
        UsersnewBean bean = new UsersnewBean();
        bean.setPeer_uid(user_id);
        bean.setPeer_first_name(name);
        bean.setPeer_photo(photo);
        return bean.getUser();
    }
}

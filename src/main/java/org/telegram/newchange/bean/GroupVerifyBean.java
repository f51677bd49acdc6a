package org.telegram.newchange.bean;

import org.telegram.messenger.AccountInstance;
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
        // The known user wins; otherwise a placeholder is built from the fields.
        TLRPC.User user = AccountInstance.getInstance().getMessagesController().getUser(user_id);
        if (user == null) {
            user = new TLRPC.TL_user();
            user.id = user_id;
            user.first_name = name;
            if (photo != null) {
                String[] ids = photo.split("_");
                if (ids.length == 4) {
                    user.photo = new TLRPC.TL_userProfilePhoto();
                    user.photo.photo_small = new TLRPC.TL_fileLocationToBeDeprecated();
                    user.photo.photo_small.dc_id = Integer.parseInt(ids[0]);
                    user.photo.photo_small.volume_id = Long.parseLong(ids[1]);
                    user.photo.photo_small.local_id = Integer.parseInt(ids[2]);
                    user.photo.photo_small.secret = Long.parseLong(ids[3]);
                }
            }
        }
        return user;
    }
}

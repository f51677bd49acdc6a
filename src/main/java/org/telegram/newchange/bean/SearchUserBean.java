package org.telegram.newchange.bean;

import java.util.List;

/**
 * Search result wrapper; users stays null until set, not an empty list.
 */
public class SearchUserBean{
    private List<UsersnewBean> users;

    public List<UsersnewBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersnewBean> users) {
        this.users = users;
    }
}

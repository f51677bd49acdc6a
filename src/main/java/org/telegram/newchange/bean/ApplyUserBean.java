/*
 * Data holder that wraps a list of UsersnewBean entries, exposed through a getter and a setter.
 */
package org.telegram.newchange.bean;

import java.util.List;

public class ApplyUserBean{
    private List<UsersnewBean> list;

    public List<UsersnewBean> getList() {
        return list;
    }

    public void setList(List<UsersnewBean> list) {
        this.list = list;
    }
}

/*
 * Generic reply wrapper that keeps its payload as a raw JSON string until a caller asks for it as
 * a given class through fastjson; the parsed object is then kept for later calls.
 */
package org.telegram.newchange.bean.wallet;

import com.alibaba.fastjson.JSON;

/**
 * desc : 获取基础类型 防止预先解析
 */
public class BaseTypeBean<T> {

    private int      msq_type;
    private int      err_no;
    private String   err_msg;
    private T        bean;
    private String   dis_msg;

    private String   data;

    public int getMsq_type() {
        return msq_type;
    }

    public void setMsq_type(int msq_type) {
        this.msq_type = msq_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }


    public String getDis_msg() {
        return dis_msg;
    }

    public void setDis_msg(String dis_msg) {
        this.dis_msg = dis_msg;
    }

    /**
     * Parses only while bean is null. A later call with a different class, or after setData, still
     * returns the first parsed object, and a parse that yields null is tried again on the next
     * call.
     */
    public T getBean(Class<T> tClass) {
        if (bean == null) {
            bean = JSON.parseObject(data,tClass);
        }
        return bean;
    }

}

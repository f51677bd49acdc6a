/*
 * Wraps one WalletOrderBean.DataDTO under data with no logic; getData returns null until set.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 订单详情 用单个订单界面加载数据
 */
public class WalletOrderDetailBean {

    private WalletOrderBean.DataDTO data;

    public WalletOrderBean.DataDTO getData() {
        return data;
    }

    public void setData(WalletOrderBean.DataDTO data) {
        this.data = data;
    }

}

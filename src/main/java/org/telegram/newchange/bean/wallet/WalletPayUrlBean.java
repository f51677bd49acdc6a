/*
 * Wraps a single payment link; data or url is null when missing, so check both before opening it.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 充值支付链接 (3300) {data:{url}}
 */
public class WalletPayUrlBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

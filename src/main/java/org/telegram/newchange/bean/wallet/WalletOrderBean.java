/*
 * The outer class holds only the nested DataDTO, which is used on its own as one order and is
 * Serializable so it can be passed whole.
 */
package org.telegram.newchange.bean.wallet;

import java.io.Serializable;

/**
 * desc : 充值/提现订单, DataDTO 为单个订单 (见 WalletOrderDetailBean)
 */
public class WalletOrderBean {

    /**
     * No serialVersionUID is declared, so the default one comes from the class shape and changing
     * fields can break reading older serialized copies.
     */
    public static class DataDTO implements Serializable {
        //1 处理中, 2 成功, 3 失败
        private int status;
        private String order_id;
        private String address;
        private String reason;
        private String currency;
        //1 充值, 2 提现
        private int tra_type;
        /**
         * Both amounts stay strings as received and need parsing before arithmetic; null or
         * non-numeric values throw only then.
         */
        private String account_amount;
        private String amount;
        //秒
        private long add_time;
        private String netWork;

        /**
         * A value other than the three listed codes is kept unchanged, so code that maps status to
         * text needs a fallback.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getTra_type() {
            return tra_type;
        }

        public void setTra_type(int tra_type) {
            this.tra_type = tra_type;
        }

        public String getAccount_amount() {
            return account_amount;
        }

        public void setAccount_amount(String account_amount) {
            this.account_amount = account_amount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Seconds; multiply by 1000 for millisecond APIs, e.g. 1700000000 gives 1700000000000.
         */
        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getNetWork() {
            return netWork;
        }

        public void setNetWork(String netWork) {
            this.netWork = netWork;
        }
    }
}

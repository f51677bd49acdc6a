/*
 * Bill list answer whose data is a bare array of rows, so getData returns the rows directly, or
 * null when the key is missing.
 */
package org.telegram.newchange.bean.wallet;

import java.util.List;

/**
 * desc : 账单列表 (3326)
 */
public class WalletBillBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Codes pass through unchecked, so a value outside those listed in the field comments reaches
     * the UI as is; a switch over them needs a default branch.
     */
    public static class DataDTO {
        private String balance;
        //秒
        private long created_at;
        private String change_amount;
        //1 收入, 2 支出
        private int income_expense;
        private String currency;
        //1 充值, 2 提现, 3 红包, 4 转账
        private int change_type;
        //16 已退回
        private int biz_type;
        private String change_title;
        private String biz_id;
        private String desc;

        /**
         * balance and change_amount stay strings and must be parsed before any sum; a null or
         * non-numeric value throws only at that point.
         */
        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * Seconds, so multiply by 1000 for millisecond APIs, e.g. 1700000000 gives 1700000000000.
         */
        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public String getChange_amount() {
            return change_amount;
        }

        public void setChange_amount(String change_amount) {
            this.change_amount = change_amount;
        }

        public int getIncome_expense() {
            return income_expense;
        }

        public void setIncome_expense(int income_expense) {
            this.income_expense = income_expense;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getChange_type() {
            return change_type;
        }

        public void setChange_type(int change_type) {
            this.change_type = change_type;
        }

        /**
         * Independent of change_type, so one row can carry change_type 3 and biz_type 16 at once;
         * check both when labelling a row.
         */
        public int getBiz_type() {
            return biz_type;
        }

        public void setBiz_type(int biz_type) {
            this.biz_type = biz_type;
        }

        public String getChange_title() {
            return change_title;
        }

        public void setChange_title(String change_title) {
            this.change_title = change_title;
        }

        public String getBiz_id() {
            return biz_id;
        }

        public void setBiz_id(String biz_id) {
            this.biz_id = biz_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}

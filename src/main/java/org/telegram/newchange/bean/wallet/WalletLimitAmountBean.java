/*
 * Withdrawal limits as doubles; an unset max_amount reads 0.0, which by the rule above means no
 * upper limit.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 提现限额 (3310) {data:{min_amount,max_amount}}, max_amount 不大于 0 为不限
 */
public class WalletLimitAmountBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private double min_amount;
        private double max_amount;

        public double getMin_amount() {
            return min_amount;
        }

        public void setMin_amount(double min_amount) {
            this.min_amount = min_amount;
        }

        /**
         * Test max_amount > 0 before comparing: with max 0 an input of 500 passes, and with max
         * 300 it fails.
         */
        public double getMax_amount() {
            return max_amount;
        }

        public void setMax_amount(double max_amount) {
            this.max_amount = max_amount;
        }
    }
}

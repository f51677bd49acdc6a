/*
 * Parses a list of per-currency balances. Each entry's getters turn missing values into "0", so
 * display code gets text instead of null.
 */
package org.telegram.newchange.bean.wallet;

import android.text.TextUtils;

import java.util.List;

/**
 * desc : 数字货币的余额
 */
public class WalletBalanceBean {

    /**
     * The list itself gets no default and may be null or empty.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private String cost_rate;
        private String avail_amount;
        private String amount;
        private String freeze_amount;
        private String currency;

        public String getCost_rate() {
            // Unlike the other getters, this one returns "0" for an empty value as well as null,
            // and it does not write the field.
            if (TextUtils.isEmpty(cost_rate)) {
                return "0";
            }
            return cost_rate;
        }

        public void setCost_rate(String cost_rate) {
            this.cost_rate = cost_rate;
        }

        public String getAvail_amount() {
            // Only null is replaced, and "0" is stored in the field; an empty string is returned
            // unchanged. The same rule holds for amount and freeze_amount.
            if (avail_amount == null) {
                setAvail_amount("0");
            }
            return avail_amount;
        }

        public void setAvail_amount(String avail_amount) {
            this.avail_amount = avail_amount;
        }

        /**
         * Returns the same value as getAmount, so a null amount is also set to "0" when read
         * through here.
         */
        public String getTotal() {
            return getAmount();
        }

        public String getAmount() {
            if (amount == null) {
                setAmount("0");
            }
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFreeze_amount() {
            if (freeze_amount == null) {
                setFreeze_amount("0");
            }
            return freeze_amount;
        }

        public void setFreeze_amount(String freeze_amount) {
            this.freeze_amount = freeze_amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}

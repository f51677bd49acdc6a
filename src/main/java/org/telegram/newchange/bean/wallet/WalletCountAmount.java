/*
 * Holds the server's split of a withdrawal into the amount received and the fee as doubles;
 * nothing here checks that they add up to the entered amount.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 提现实际到账和手续费 (3312) {data:{account_amount,server_amount}}
 */
public class WalletCountAmount {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        //实际到账
        private double account_amount;
        //手续费
        private double server_amount;

        /**
         * Binary doubles round, e.g. 0.1 + 0.2 gives 0.30000000000000004, so format to fixed
         * decimals before display.
         */
        public double getAccount_amount() {
            return account_amount;
        }

        public void setAccount_amount(double account_amount) {
            this.account_amount = account_amount;
        }

        public double getServer_amount() {
            return server_amount;
        }

        public void setServer_amount(double server_amount) {
            this.server_amount = server_amount;
        }
    }
}

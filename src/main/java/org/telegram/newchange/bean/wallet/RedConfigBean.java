/*
 * Holds red-packet limits as plain numbers; missing keys read as 0.0 and 0, so an absent limit
 * cannot be told apart from a zero limit.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 红包配置 (3322 的 data) {minAmount,maxAmount,maxRedNum}
 */
public class RedConfigBean {

    private double minAmount;
    private double maxAmount;
    private int maxRedNum;

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public int getMaxRedNum() {
        return maxRedNum;
    }

    public void setMaxRedNum(int maxRedNum) {
        this.maxRedNum = maxRedNum;
    }
}

/*
 * Plain holder for one currency's display values: balance, usable and frozen amounts, rates, an
 * expression, a target currency and an icon. Nothing is computed or defaulted, so each getter
 * returns null until its setter has run.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 钱包脸上数据 展示用
 */
public class WalletRateBean {

    private String       currency;
    private String       balance;
    private String       canUse;
    private String       freeze;
    /**
     * All amounts and rates are Strings, so any arithmetic or formatting happens outside this
     * class.
     */
    private String       rate;
    private String       expression;
    private String       cost_rate;
    private String       toCurrency;
    /**
     * icon is typed Object, so it can hold any value, and callers must check its actual type
     * before using it.
     */
    private Object       icon;

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }
    public String getToCurrency() {
        return toCurrency;
    }

    public void setToCurrency(String toCurrency) {
        this.toCurrency = toCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getCost_rate() {
        return cost_rate;
    }

    public void setCost_rate(String cost_rate) {
        this.cost_rate = cost_rate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCanUse() {
        return canUse;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }
}

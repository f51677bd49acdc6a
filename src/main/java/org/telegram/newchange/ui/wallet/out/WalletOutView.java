/*
 * Callbacks that the withdrawal presenter uses to push balance, quote, limit and order results to
 * the screen.
 */
package org.telegram.newchange.ui.wallet.out;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletOutView extends BaseView {
    void showBalance(boolean isshowing);
    void reqResult(boolean is_ok, String msg);
    void showCountAmount();
    void showlimitAmount();

}

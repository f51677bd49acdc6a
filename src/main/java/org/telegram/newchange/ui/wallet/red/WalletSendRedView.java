/*
 * Callbacks the presenter uses to report send results, balance updates and changed packet limits.
 */
package org.telegram.newchange.ui.wallet.red;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletSendRedView extends BaseView {
    void onResults(boolean success, String message);
    void showBalance(boolean isDismiss);

    void redConfigChange();
}

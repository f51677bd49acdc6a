/*
 * Callbacks the wallet presenter makes into the screen after password checks and balance loads.
 */
package org.telegram.newchange.ui.wallet;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletView extends BaseView {
    void loadFinish(boolean ok);
    void pwdChanged(boolean go);
    void showBalance();
    void showRate();
}

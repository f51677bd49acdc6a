/*
 * Callback through which the presenter reports success, or failure with its message.
 */
package org.telegram.newchange.ui.wallet.pwd;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletPwdView extends BaseView {
    void onResults(boolean success, String msg);
}

/*
 * Lets WalletInPresenter tell the deposit screen that a QR or address request has finished,
 * whether it succeeded or failed.
 */
package org.telegram.newchange.ui.wallet.in;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletInView extends BaseView {
    void qrChanged();
}

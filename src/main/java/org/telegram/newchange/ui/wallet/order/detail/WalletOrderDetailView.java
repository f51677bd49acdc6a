/*
 * Callback the presenter uses to make the screen redraw after each response.
 */
package org.telegram.newchange.ui.wallet.order.detail;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletOrderDetailView extends BaseView {
    void finishLoaded();
}

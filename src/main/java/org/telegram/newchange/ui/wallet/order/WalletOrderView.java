/*
 * Callback the presenter invokes when each order request ends.
 */
package org.telegram.newchange.ui.wallet.order;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletOrderView extends BaseView {

    void finishLoaded();
}

/*
 * Callbacks through which the presenter reports a failed return or refreshed data.
 */
package org.telegram.newchange.ui.wallet.red.tr;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface TransferDetailView extends BaseView {

    void onBackFail(String msg);

    void onResult();
}

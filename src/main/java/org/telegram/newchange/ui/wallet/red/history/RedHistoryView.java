/*
 * Callbacks the presenter uses to announce new summary or list data.
 */
package org.telegram.newchange.ui.wallet.red.history;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface RedHistoryView extends BaseView {

    void onDetailResult();

    void onListResult();

}

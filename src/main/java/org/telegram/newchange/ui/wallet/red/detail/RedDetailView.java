/*
 * Callback the presenter uses to tell the view that a record fetch has finished.
 */
package org.telegram.newchange.ui.wallet.red.detail;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface RedDetailView extends BaseView {
    void onResult();
}

/*
 * Callbacks for finished send and check requests, with a success flag and error text.
 */
package org.telegram.newchange.ui.wallet.pwd.sms;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface GetCodeView extends BaseView {
    void getCodeFinish(boolean success, String error);

    void submitCodeFinish(boolean success, String error);
}

/*
 * Callback from LoginPwdPresenter carrying a success flag, plus the failure message or null on
 * success.
 */
package org.telegram.newchange.ui.login;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface LoginPwdView extends BaseView {
    void onResults(boolean success, String msg);
}

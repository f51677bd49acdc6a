/*
 * Presenter for the function tab with no model, because createModel returns null and it makes no
 * requests.
 */
package org.telegram.newchange.ui.vip.func;

import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.base.mvp.BaseView;

public class VipFuncPresenter extends BasePresenter<BaseView, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return null;
    }
}

package org.telegram.newchange.ui.vip.func;

import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;

/**
 * Requests nothing, because VipFuncFragment builds its rows itself.
 */
public class VipFuncPresenter extends BasePresenter<Object, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return null;
    }
}

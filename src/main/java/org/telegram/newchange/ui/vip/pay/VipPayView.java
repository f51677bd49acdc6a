/*
 * Callbacks from the presenter once level or period data is ready.
 */
package org.telegram.newchange.ui.vip.pay;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface VipPayView extends BaseView {
    public void onGettedLevelList();

    void onLevelPriceChange();
}

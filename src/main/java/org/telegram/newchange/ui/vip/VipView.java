/*
 * Callback a VIP screen implements to redraw after VIP status reloads.
 */
package org.telegram.newchange.ui.vip;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface VipView extends BaseView {

    void vipStateChanged();
}

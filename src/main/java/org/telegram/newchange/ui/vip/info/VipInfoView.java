/*
 * Marker view type for the VIP info screen, adding no methods to BaseView.
 */
package org.telegram.newchange.ui.vip.info;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface VipInfoView extends BaseView {
}

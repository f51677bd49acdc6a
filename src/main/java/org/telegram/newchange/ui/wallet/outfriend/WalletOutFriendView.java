/*
 * Callbacks the presenter uses to report balance loads and transfer outcomes.
 */
package org.telegram.newchange.ui.wallet.outfriend;

import org.telegram.newchange.ui.base.mvp.BaseView;

public interface WalletOutFriendView extends BaseView {
    void showBalance(boolean isshowing);
    void onResults(boolean isSuc, String msg);
}

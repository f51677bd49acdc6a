/*
 * Holds the order list and fetches it page by page, 20 rows per request, through
 * WalletApi.getOrder. The fragment's adapter reads this same list object.
 */
package org.telegram.newchange.ui.wallet.order;

import java.util.ArrayList;
import java.util.List;

import org.telegram.newchange.bean.wallet.WalletBillBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;

public class WalletOrderPresenter extends BasePresenter<WalletOrderView, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return null;
    }

    /**
     * Mutated in place rather than reassigned, so the adapter built over getList() stays bound to
     * it.
     */
    List<WalletBillBean.DataDTO> list = new ArrayList<>();

    public List<WalletBillBean.DataDTO> getList() {
        return list;
    }

    int limit = 20;
    int offset = 0;

    public void getOrder(boolean refresh, String currency, int type) {
        if (refresh) {
            offset = 0;
        } else {
            // Load-more continues after the rows already held; for example, 40 loaded rows give
            // offset 40 with limit 20.
            offset = list.size();
        }
        WalletApi.getOrder(currency, limit, offset, type, new HttpUtils.OnHttpResultListener<WalletBillBean>() {
            @Override
            public void onSuccess(int requestCode, WalletBillBean dataDTO, int callbackCode) {
                // If a response has null data, the list is left as it was, even on a refresh.
                if (dataDTO != null && dataDTO.getData() != null) {
                    if (refresh) {
                        // Clearing happens only once the new page has arrived, so the old rows
                        // stay visible while the request is in flight.
                        list.clear();
                    }
                    list.addAll(dataDTO.getData());
                }
                if (getMvpView() != null) getMvpView().finishLoaded();
            }

            @Override
            public void onFailure(int requestCode, String msg, int callbackCode) {
                // On failure the view still gets finishLoaded, so its refresh or load-more
                // indicator is closed.
                if (getMvpView() != null) getMvpView().finishLoaded();
            }
        });
    }
}

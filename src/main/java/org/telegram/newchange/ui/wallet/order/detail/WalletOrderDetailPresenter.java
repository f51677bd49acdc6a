/*
 * Loads one wallet order's detail and keeps polling it while its status stays 1. Each response,
 * successful or not, updates the shared order when data arrived, then schedules the next poll if
 * needed and asks the view to redraw. Polling stops for good once a loaded order has any status
 * other than 1, and a pending poll does nothing once the view is gone.
 */
package org.telegram.newchange.ui.wallet.order.detail;

import android.os.Handler;

import org.telegram.newchange.bean.wallet.WalletOrderBean;
import org.telegram.newchange.bean.wallet.WalletOrderDetailBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;

public class WalletOrderDetailPresenter extends BasePresenter<WalletOrderDetailView, BaseModel> {


    /**
     * True from the start of a request until its callback, so no poll is scheduled while one is in
     * flight.
     */
    private boolean isLoading;
    /**
     * Set once a loaded order's status is not 1 and never cleared, which ends polling for this
     * presenter.
     */
    private boolean success;
    private String orderId;

    /**
     * Current order shared with the activity; seeded by setDataDTO and replaced only by a response
     * carrying data, so failures keep the last known order.
     */
    WalletOrderBean.DataDTO dataDTO;

    /**
     * Schedules one retry 3000 ms later on a Handler bound to the calling thread's Looper.
     * Example: a response with status 1 leaves success false, so another request follows 3 seconds
     * later; status 2 sets success and no retry is scheduled.
     */
    public void checkSuccess() {
        if (!success) {
            if (!isLoading && orderId != null && getMvpView() != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getMvpView() != null) getOrderDetail(orderId);
                    }
                }, 3000);
            }
        }

    }

    public WalletOrderBean.DataDTO getDataDTO() {
        return dataDTO;
    }

    public void setDataDTO(WalletOrderBean.DataDTO dataDTO) {
        this.dataDTO = dataDTO;
    }

    public void getOrderDetail(String orderId) {
        this.orderId = orderId;
        // Set before sending so checkSuccess cannot queue a second request while this one is
        // pending.
        isLoading = true;
        WalletApi.getOrderDetail(orderId, new HttpUtils.OnHttpResultListener<WalletOrderDetailBean>() {
            @Override
            public void onSuccess(int code, WalletOrderDetailBean body, int useCache) {
                // Cleared first so the checkSuccess call below is allowed to schedule the next
                // poll.
                isLoading = false;
                if (body != null && body.getData() != null) {
                    dataDTO = body.getData();
                    if (dataDTO != null && dataDTO.getStatus() != 1) {
                        success = true;
                    }
                }
                if (getMvpView() != null) {
                    checkSuccess();
                    getMvpView().finishLoaded();
                }


            }

            @Override
            public void onFailure(int code, String msg, int useCache) {
                // A failure keeps the old order but still retries while the order has not left
                // status 1.
                isLoading = false;
                if (getMvpView() != null) {
                    checkSuccess();
                    getMvpView().finishLoaded();
                }
            }
        });
    }

    /**
     * No model is used; requests go through WalletApi directly.
     */
    @Override
    protected BaseModel createModel() {
        return null;
    }
}

/*
 * Holds a RedMsgBean and its receive records, and fetches them page by page through
 * WalletApi.getRedRecord. The activity must call setRedMsgBean before getRecord. Each reply goes
 * into the bean and into the list that the adapter shares, and onResult then tells the view to
 * redraw.
 */
package org.telegram.newchange.ui.wallet.red.detail;

import java.util.ArrayList;
import java.util.List;

import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.bean.wallet.RedRecordBean;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;

public class RedDetailPresenter extends BasePresenter<RedDetailView, BaseModel> {

    private RedMsgBean redMsgBean;

    public RedMsgBean getRedMsgBean() {
        return redMsgBean;
    }

    public void setRedMsgBean(RedMsgBean redMsgBean) {
        this.redMsgBean = redMsgBean;
    }

    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    List<RedRecordBean> list = new ArrayList<>();

    public List<RedRecordBean> getList() {
        return list;
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }

    /**
     * Page size is fixed at 20, and offset is recomputed on every getRecord call.
     */
    int limit = 20;
    int offset = 0;
    public void getRecord(boolean refresh, int currentAccount) {
        // Load more uses the current list size as the offset. For example, with 20 records held,
        // the next request starts at offset 20.
        if (refresh) offset = 0;
        else offset = list.size();
        WalletApi.getRedRecord(currentAccount, limit, offset, redMsgBean.getId(), new WalletApi.OnGetRecordListener() {
            @Override
            public void onFinish(boolean success, String message, RedMsgBean bean) {
                // A null reply leaves the bean and list untouched, but the view is still notified
                // so its loading state ends. A refresh clears the list only once a bean arrives,
                // so a failed refresh keeps the old rows.
                if (bean != null) {
                    // change() receives the reply on the same bean object the activity reads
                    // through getRedMsgBean().
                    redMsgBean.change(bean);
                    if (refresh) list.clear();
                    if (redMsgBean.getReceiveRecords() != null) list.addAll(redMsgBean.getReceiveRecords());
                }
                if (getMvpView() != null) getMvpView().onResult();
            }
        });
    }

}

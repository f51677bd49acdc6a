/*
 * Holds the query for the history screen (type, year and currency) along with the paging state,
 * the loaded rows and the summary, and fetches them through WalletApi. Responses are parsed with
 * fastjson into RedHistoryDetailBean and RedHistoryBean, and then the view is told through
 * onDetailResult or onListResult. Failures call the same callbacks so the view can stop its
 * indicators. The list object is never replaced, only cleared and appended, because the adapter
 * holds that same object.
 */
package org.telegram.newchange.ui.wallet.red.history;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.telegram.newchange.bean.wallet.RedHistoryBean;
import org.telegram.newchange.bean.wallet.RedHistoryDetailBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.ui.wallet.WalletApi;

public class RedHistoryPresenter extends BasePresenter<RedHistoryView, BaseModel> {
    /**
     * Default currency until one is picked in the currency selector.
     */
    private String currency="USDT";

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
    private  String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The activity shows received totals for 1 and sent totals for any other value.
     */
    private  int sta_type=1;//收入，支出  1,0

    public void setSta_type(int sta_type) {
        this.sta_type = sta_type;
    }

    public int getSta_type() {
        return sta_type;
    }

    private RedHistoryDetailBean detail;

    public RedHistoryDetailBean getDetail() {
        // Created lazily so callers never get null, even after reset clears the field.
        if(detail==null){
            detail=new RedHistoryDetailBean();
        }
        return detail;
    }

    private List<RedHistoryBean> list=new ArrayList<>();

    public List<RedHistoryBean> getList() {
        return list;
    }

    /**
     * Page size of each list request; offset is recomputed in getRedList.
     */
    private int limit=20;
    private int offset=0;

    @Override
    protected BaseModel createModel() {

        // Seeds the year with the current calendar year as a decimal string. It is the default for
        // both requests and for the year label.
        year=""+ Calendar.getInstance().get(Calendar.YEAR);
        return null;
    }
    public  void getRedDetail(){
        WalletApi.getHistoryDetail(sta_type, year, currency, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int status, String data, int chatId) {
                 // A failed request leaves detail unchanged, so the view keeps the previous
                 // summary or the empty one from getDetail.
                 detail=JSON.parseObject(data,RedHistoryDetailBean.class);
                if (getMvpView() != null) {
                    getMvpView().onDetailResult();

                }
            }

            @Override
            public void onFailure(int status, String message, int chatId) {

                if (getMvpView() != null) {
                    getMvpView().onDetailResult();

                }
            }
        });
    }
    public void getRedList(boolean isrefresh) {
        // A refresh always restarts at offset 0. Load-more continues after the rows already held,
        // so 40 held rows give offset 40.
        if (isrefresh) {
            offset = 0;
        } else {
            offset = list.size();
        }
        WalletApi.getHistoryList(limit, offset, sta_type, year, currency, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int status, String data, int chatId) {
                        JSONObject jsonObject=JSON.parseObject(data);
                        if(jsonObject!=null){
                            // Page rows are read from the response's "data" field. When that field
                            // is missing or empty the list is left untouched, so a refresh clears
                            // old rows only once a non-empty page arrives.
                            if(!TextUtils.isEmpty(jsonObject.getString("data"))){
                                List<RedHistoryBean> getlist=  JSON.parseArray(jsonObject.getString("data"),RedHistoryBean.class);
                                if(isrefresh){
                                    list.clear();
                                }
                                if(getlist!=null){
                                    list.addAll(getlist);
                                }
                            }
                        }

                        if (getMvpView() != null) {
                            getMvpView().onListResult();

                        }
            }

            @Override
            public void onFailure(int status, String message, int chatId) {

                if (getMvpView() != null) {
                    getMvpView().onListResult();

                }
            }
        });
    }
    /**
     * Clears both results and at once notifies an attached view, so it redraws empty before new
     * data arrives.
     */
    public void reset(){
        list.clear();
        detail=null;
        if (getMvpView() != null) {
            getMvpView().onDetailResult();
            getMvpView().onListResult();

        }
    }

}

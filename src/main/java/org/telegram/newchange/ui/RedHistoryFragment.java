/*
 * Lists red packet history for one record type and one year in pages of 30, with a header showing
 * the count and total points the server reports. lazyInitData starts on the current year. Picking
 * a year through the year label restarts from offset 0, and the adapter's load-more asks for the
 * next page at offset lists.size(). Every request goes through loadDatas, which clears the list
 * only when offset is 0 and drops any reply whose year is no longer the chosen one.
 */
package org.telegram.newchange.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.findmate.mu.R;

import im.app.utils.utils.DoubleCompare;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.adapter.RedHistoryAdapter;
import org.telegram.newchange.ui.base.LazyFragment;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.PickViewUtils;
import org.telegram.ui.Components.BackupImageView;

public class RedHistoryFragment extends LazyFragment {

    TextView tv_sum;
    TextView tv_year;
    TextView tv_receive_num;
    BackupImageView backupImageView;
    RecyclerView recyclerView;
    RedHistoryAdapter redHistoryAdapter;
    /**
     * Page size sent to the server, and the threshold below which a page counts as the last.
     */
    private  int limit = 30;
    /**
     * Row offset of the next request: 0 starts over, and load-more sets it to the number of rows
     * already held.
     */
    private int offset = 0;
    private List<TLRPCNew.TL_JFHistoryList> lists = new ArrayList<>();
    private int type;  //2 领取记录
    private int year;
    /**
     * type is passed to both the request and the adapter; RedPacketRecordActivity creates this
     * fragment with 2 and with -2.
     */
    public RedHistoryFragment(int type){
        this.type = type;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        backupImageView = view.findViewById(R.id.iv_head);
        tv_receive_num = view.findViewById(R.id.tv_receive_num);
        tv_sum = view.findViewById(R.id.tv_sum);
        tv_year = view.findViewById(R.id.tv_year);
        // The header avatar is the current account's user, loaded once when the view is built.
        ImageByteLoader.loadImage(backupImageView,AccountInstance.getInstance().getUserConfig().getCurrentUser(),60);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        redHistoryAdapter  = new RedHistoryAdapter(lists,type);
        redHistoryAdapter.setEnableLoadMore(true);
        redHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After two full pages the list holds 60 rows, so the next request starts at
                // offset 60.
                offset = lists.size();
                loadDatas();
            }
        },recyclerView);
        recyclerView.setAdapter(redHistoryAdapter);
        tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickViewUtils.showTimeYear(mContext, new PickViewUtils.OnSelectListener(){
                    @Override
                    public void onDateSelect(Date date) {
                        super.onDateSelect(date);
                        offset = 0;
                        // A short page of the earlier year ended load more; the new year starts
                        // with it on again.
                        redHistoryAdapter.setEnableLoadMore(true);
                        // Date.getYear counts from 1900, so adding 1900 gives the calendar year.
                        year =  date.getYear()+1900;
                        tv_year.setText(year+"");
                        loadDatas();
                    }
                });
            }
        });

    }

    @Override
    protected void lazyInitData() {
        offset = 0;
        year = Calendar.getInstance().get(Calendar.YEAR);
        tv_year.setText(year+"");
        loadDatas();
    }

    private void loadDatas(){
        // The year is captured at send time and compared with the field when the reply arrives.
        final int requestYear = year;
        RedApi.getRedHistory(classGuid, type, limit, offset,year, new HttpUtils.OnHttpResultListener<TLRPCNew.TL_JFHistoryInfo>() {
            @Override
            public void onSuccess(int statusCode, TLRPCNew.TL_JFHistoryInfo jfHistoryInfo, int reqNum) {
                // A page of a year that is no longer picked is dropped.
                if (requestYear != year) {
                    return;
                }
                // offset is read when the reply arrives; 0 means a first load or a new year, so
                // the old rows are cleared.
                if(offset == 0){
                   lists.clear();
                }

                lists.addAll(jfHistoryInfo.list);

                // Fewer rows than limit marks the end, for example 12 of 30; a full page of 30
                // leaves load-more on for another request.
                if(jfHistoryInfo.list.size()<limit){
                    redHistoryAdapter.loadMoreEnd();
                    redHistoryAdapter.setEnableLoadMore(false);
                }else{
                    redHistoryAdapter.loadMoreComplete();
                }

                redHistoryAdapter.notifyDataSetChanged();
                // The header count and points come from the newest reply, not a sum over pages.
                tv_receive_num.setText(LocaleController.formatString("",R.string.all_receive,jfHistoryInfo.counts+""));
                tv_sum.setText(DoubleCompare.getPoint2q100L(jfHistoryInfo.points));


            }

            @Override
            public void onFailure(int statusCode, String error, int reqNum) {
                // The adapter marks the load-more as failed; rows and offset stay as they were.
                redHistoryAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmet_receive_red;
    }
}

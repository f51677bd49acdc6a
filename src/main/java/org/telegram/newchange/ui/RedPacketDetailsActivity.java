/*
 * Shows who grabbed one red packet and how much of it is gone. go serializes a RedPacketBean to
 * JSON under the key json. initData reads eid, access_hash and msg from a json string in
 * savedInstanceState, then requests the detail with RedApi.getRedDetail. showDetail fills in the
 * grab list, the sender header, the current user's own amount and the totals. Back and cancel
 * close the screen, the detail row opens JFActivity and the record link opens
 * RedPacketRecordActivity.
 */
package org.telegram.newchange.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import im.app.utils.utils.DoubleCompare;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.bean.RedPacketBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.adapter.RedDetailAdapter;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BackupImageView;

public class RedPacketDetailsActivity extends BaseFragment implements View.OnClickListener {

    ImageView iv_back;
    TextView tv_bottom;
    TextView tv_record,tv_cancel,tv_not_receive,tv_name,tv_content,tv_sum;
    RecyclerView recyclerView;
    BackupImageView  iv_head1;
    LinearLayout ll_sum,ll_detail;
    /**
     * Identify the packet for getRedDetail; set only from the json bundle entry.
     */
    private long eid,access_hash;
    RedDetailAdapter redDetailAdapter;
    /**
     * Grab list shown by redDetailAdapter; showDetail replaces its contents on each reply.
     */
    List<TLRPCNew.TL_RedGetedInfoBean> list = new ArrayList<>();

    public static void go(BaseFragment fragment, RedPacketBean redPacketBean){
        Bundle bundle = new Bundle();
        // The bean travels as a JSON string so it fits in a Bundle; initData parses a json string
        // under the same key.
        bundle.putString("json",JSON.toJSONString(redPacketBean));
        fragment.presentFragment(new RedPacketDetailsActivity(bundle));
    }

    public RedPacketDetailsActivity(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int getStatusBarColor() {
        // The status bar uses the same fixed red as RedPacketRecordActivity.
        return Color.parseColor("#F75D4E");
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_record = view.findViewById(R.id.tv_record);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        tv_sum = view.findViewById(R.id.tv_sum);
        ll_detail = view.findViewById(R.id.ll_detail);
        iv_back = view.findViewById(R.id.iv_back);
        tv_not_receive = view.findViewById(R.id.tv_not_receive);
        tv_bottom = view.findViewById(R.id.tv_bottom);
        iv_head1 = view.findViewById(R.id.iv_head1);
        ll_sum = view.findViewById(R.id.ll_sum);
        recyclerView = view.findViewById(R.id.rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        redDetailAdapter = new RedDetailAdapter(list);
        recyclerView.setAdapter(redDetailAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        tv_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        ll_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow and cancel both close the screen.
            case R.id.iv_back:
            case R.id.tv_cancel:
                finishFragment();
                break;
            case R.id.ll_detail:
                presentFragment(new JFActivity());
                break;
            case R.id.tv_record:
                presentFragment(new RedPacketRecordActivity());
                break;
        }
    }


    private void showDetail(TLRPCNew.TL_RedGetedInfo tl_redGetedInfo){
        // A null reply leaves the screen as it was.
        if(tl_redGetedInfo == null){
            return;
        }
        list.clear();
        // grab_list may be null, in which case the list stays empty.
        if(tl_redGetedInfo.grab_list!= null){
            list.addAll(tl_redGetedInfo.grab_list);
        }

        redDetailAdapter.notifyDataSetChanged();
        ImageByteLoader.loadImage(iv_head1,getMessagesController().getUser(tl_redGetedInfo.from_uid),40);
        tv_name.setText(LocaleController.formatString("",R.string.packet_from,UserObject.getUserName(getMessagesController().getUser(tl_redGetedInfo.from_uid))));
        // The own amount and the detail link are made visible only when the current user appears
        // in the grab list; the loop stops at the first match.
        for(TLRPCNew.TL_RedGetedInfoBean b:list){
            if(getUserConfig().getClientUserId() == b.user_id){
                tv_sum.setText(DoubleCompare.getPoint2q100(b.grab_points));
                ll_sum.setVisibility(View.VISIBLE);
                ll_detail.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Both pairs read taken/total: with total_count 10 and remain_count 3 the count reads
        // 7/10. Points follow the same rule, with each side formatted by getPoint2q100.
        tv_not_receive.setText(LocaleController.formatString("",R.string.get_totle_score,(tl_redGetedInfo.total_count-tl_redGetedInfo.remain_count)+"/"+tl_redGetedInfo.total_count,
                DoubleCompare.getPoint2q100(tl_redGetedInfo.total_points-tl_redGetedInfo.remain_points)+"/"+DoubleCompare.getPoint2q100(tl_redGetedInfo.total_points)));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without saved state, eid and access_hash keep their field defaults and no message text
        // is set.
        if(savedInstanceState != null){
            String json = savedInstanceState.getString("json");
            JSONObject object = JSON.parseObject(json);
            eid = object.getLong("eid");
            access_hash = object.getLong("access_hash");
            tv_content.setText(object.getString("msg"));
        }
        // The request is sent even when no saved state was given; on failure nothing on the screen
        // is filled.
        RedApi.getRedDetail(classGuid, eid, access_hash, new HttpUtils.OnHttpResultListener<TLRPCNew.TL_RedGetedInfo>() {
            @Override
            public void onSuccess(int statusCode, TLRPCNew.TL_RedGetedInfo tl_redGetedInfo, int reqNum) {
                showDetail(tl_redGetedInfo);
            }

            @Override
            public void onFailure(int statusCode, String error, int reqNum) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public boolean showActionBar() {
        // The layout supplies its own back arrow in place of the action bar.
        return false;
    }



}

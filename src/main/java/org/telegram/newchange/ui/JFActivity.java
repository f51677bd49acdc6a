/*
 * Points screen: shows the user's point balance and two ranking tabs, each with its own
 * RecyclerView, adapter, backing list and cached rank info. onSelect switches the visible tab,
 * shows any cached rank at once, then asks the server for that tab's ranking and fills the
 * matching list. Both tab buttons are disabled while the request runs, so currentSelect cannot
 * change before the callback uses it to pick which list to fill. A separate request loads the
 * balance, and a record button opens the points history screen.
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

import com.findmate.mu.R;

import im.app.utils.utils.DoubleCompare;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.UserInfo2Bean;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.RedApi;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.actionbar.ThemeNew;
import org.telegram.newchange.ui.adapter.JFRankAdapter;
import org.telegram.ui.ActionBar.BaseFragment;

public class JFActivity extends BaseFragment {
    ImageView iv_back;
    TextView tv_record;
    TextView tv_score;
    TextView tv_rank;
    TextView tv_rank_wink;
    TextView tv_rank_friend;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    LinearLayout ll_indicator;

    JFRankAdapter jfRankAdapter1;
    JFRankAdapter jfRankAdapter2;

    private List<TLRPCNew.TL_JFRankList> rankLists1 = new ArrayList<>();
    private List<TLRPCNew.TL_JFRankList> rankLists2 = new ArrayList<>();

    /**
     * Starts at -1 so the first onSelect(0) from initView is not skipped as a repeat selection.
     */
    private int currentSelect = -1;//0是赚积分 1是好友榜

    /**
     * Last ranking returned for tab 0; rankInfo2 is the same for tab 1. Either stays null until
     * its first successful load.
     */
    private TLRPCNew.TL_JFRankInfo rankInfo1;
    private TLRPCNew.TL_JFRankInfo rankInfo2;
    @Override
    public int getStatusBarColor() {
        // Black status bar, matching a layout drawn without the standard action bar.
        return Color.parseColor("#000000");
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        iv_back = rootView.findViewById(R.id.iv_back);

        tv_record = rootView.findViewById(R.id.tv_record);
        tv_score = rootView.findViewById(R.id.tv_score);
        tv_rank = rootView.findViewById(R.id.tv_rank);
        tv_rank_wink = rootView.findViewById(R.id.tv_rank_wink);
        tv_rank_friend = rootView.findViewById(R.id.tv_rank_friend);

        recyclerView1 = rootView.findViewById(R.id.recyclerView1);
        recyclerView2 = rootView.findViewById(R.id.recyclerView2);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        recyclerView2.setLayoutManager(new LinearLayoutManager(getParentActivity()));

        ll_indicator = rootView.findViewById(R.id.ll_indicator);

        jfRankAdapter1 = new JFRankAdapter(rankLists1);
        jfRankAdapter2 = new JFRankAdapter(rankLists2);

        recyclerView1.setAdapter(jfRankAdapter1);
        recyclerView2.setAdapter(jfRankAdapter2);

        // Loads the first tab; this needs the views and adapters above to be set up already.
        onSelect(0);
    }

    /**
     * Reselecting the current tab does nothing. Any other tab is reloaded from the server on every
     * switch, even if it was loaded before.
     */
    private void onSelect(int type) {
        if (currentSelect == type)
            return;
        currentSelect = type;

        if (currentSelect == 0) {
            if (rankInfo1 != null) {
                // The label is the localized prefix with the rank number appended directly after
                // it.
                tv_rank.setText(LocaleController.getString("your_rank", R.string.your_rank) + rankInfo1.my_rank);
            }
            recyclerView1.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
            // The indicator background image shows which tab is active and has separate day and
            // night variants.
            ll_indicator.setBackgroundResource(ThemeNew.isNightTheme() ? R.mipmap.btn_phb_wink_dark : R.mipmap.btn_phb_wink);
        } else if (currentSelect == 1) {
            if (rankInfo2 != null) {
                tv_rank.setText(LocaleController.getString("your_rank", R.string.your_rank) + rankInfo2.my_rank);
            }
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView1.setVisibility(View.GONE);
            ll_indicator.setBackgroundResource(ThemeNew.isNightTheme() ? R.mipmap.btn_phb_friend_dark : R.mipmap.btn_phb_friend);
        }

        tv_rank_wink.setEnabled(false);
        tv_rank_friend.setEnabled(false);

        // The server's list type is the tab index plus one, so tab 0 asks for 1 and tab 1 asks for
        // 2.
        RedApi.getJFRankInfo(classGuid, currentSelect + 1, 30, 1, new HttpUtils.OnHttpResultListener<TLRPCNew.TL_JFRankInfo>() {
            @Override
            public void onSuccess(int guid, TLRPCNew.TL_JFRankInfo data, int resultCode) {
                // Buttons are re-enabled before the null check, so an empty reply does not lock
                // the tabs.
                tv_rank_wink.setEnabled(true);
                tv_rank_friend.setEnabled(true);
                if(data == null) return;

                if (currentSelect == 0) {
                    rankInfo1 = data;
                    if (rankInfo1 != null) {
                        tv_rank.setText(LocaleController.getString("your_rank", R.string.your_rank) + rankInfo1.my_rank);
                    }
                    // The list is cleared and refilled in place because the adapter was built on
                    // this same list object.
                    rankLists1.clear();
                    rankLists1.addAll(data.list);
                    jfRankAdapter1.notifyDataSetChanged();
                } else if (currentSelect == 1) {
                    rankInfo2 = data;
                    rankLists2.clear();
                    rankLists2.addAll(data.list);
                    if (rankInfo2 != null) {
                        tv_rank.setText(LocaleController.getString("your_rank", R.string.your_rank) + rankInfo2.my_rank);
                    }
                    jfRankAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int guid, String error, int resultCode) {
                tv_rank_wink.setEnabled(true);
                tv_rank_friend.setEnabled(true);
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentFragment(new JFHistoryActivity());
            }
        });


        tv_rank_wink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(0);
            }
        });
        tv_rank_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Balance load is separate from the rankings; on failure the score text is left as it is.
        FriendUtils.getUserInfo2(classGuid, new HttpUtils.OnHttpResultListener<UserInfo2Bean>() {
            @Override
            public void onSuccess(int guid, UserInfo2Bean data, int resultCode) {
                if (data != null) {
                    tv_score.setText(DoubleCompare.getPoint2q100(data.getPts()));
                }
            }

            @Override
            public void onFailure(int guid, String error, int resultCode) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sxcore;
    }

    @Override
    public boolean showActionBar() {
        return false;
    }
}

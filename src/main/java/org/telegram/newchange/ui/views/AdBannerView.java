/*
 * Shows ads as an auto-scrolling image banner and keeps a per-user cache of ad lists fetched over
 * HTTP. getBannerList sends request code 3004, stores a non-empty result in the static map keyed
 * by the account's client user id, and passes the result to the listener. getListBy reads that
 * cache. useBanner copies a list into the view's own list, creates the adapter on the first call
 * and refreshes it on later calls, and hides the view when the list is empty. Tapping an item
 * opens its link through the attached fragment's activity.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.messenger.UserConfig;
import org.telegram.messenger.browser.Browser;
import org.telegram.newchange.bean.BannerDataBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * 广告条
 */
public class AdBannerView extends BaseCustomLinearlayout {

    /**
     * Static, so cached lists outlive any single banner view and every instance reads the same
     * map. Keys are client user ids, so each logged-in account gets its own list. Entries are only
     * ever added in this class.
     */
    private static HashMap<Long,List> bannerListMap=new HashMap<>();

    private Banner banner;
    private ImageAdapter imageAdapter;
    /**
     * The adapter is constructed with this instance, and useBanner clears and refills this same
     * list before calling notifyDataSetChanged rather than assigning a new one.
     */
    private List<BannerDataBean> mBannerList;
    /**
     * Used only when an item is tapped; if it is unset or its activity is gone, taps do nothing.
     */
    BaseFragment baseFragment;

    public AdBannerView(Context context) {
        super(context);
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    protected void initView(View view) {
        banner = view.findViewById(R.id.ad_banner);
        //设置指示器样式
        banner.setIndicator(new CircleIndicator(getContext()));
    }




    @Override
    protected void initEvent() {
        // The base class runs initView and then this, so the banner starts hidden with an empty
        // list until useBanner supplies data.
        setVisibility(GONE);
        mBannerList = new ArrayList<>();
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.layout_ad_banner;
    }



    /**
     * A null list is treated as empty. For example, passing 3 items copies 3 and shows the view,
     * and a later null clears them, refreshes the adapter and sets the view to GONE.
     */
    public void useBanner(List<BannerDataBean> list) {
        mBannerList.clear();
        if (list != null) {
            mBannerList.addAll(list);
        }

        // The adapter and click listener are created only once; later calls just notify, so the
        // listener is not registered again.
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(mBannerList);
            banner.setAdapter(imageAdapter);
            imageAdapter.setOnBannerListener(new OnBannerListener<BannerDataBean>() {
                @Override
                public void OnBannerClick(BannerDataBean item, int position) {
                    if(baseFragment!=null){
                        if(baseFragment.getParentActivity()!=null){
                            // Items whose link is null or empty do nothing when tapped.
                            if (!TextUtils.isEmpty(item.getLink())) {
                                Browser.openUrl(baseFragment.getParentActivity(), item.getLink(), false, false);
                            }
                        }
                    }

                }
            });
        } else {
            imageAdapter.notifyDataSetChanged();
        }

        if (mBannerList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

    }



    /**
     * Returns null when this account's user has no cached list, which is also the case after an
     * empty or failed fetch.
     */
    public static List<BannerDataBean> getListBy(int account){
        long uid= UserConfig.getInstance(account).getClientUserId();
        return bannerListMap.get(uid);
    }

    /**
     * When a cached list exists, this returns at once without calling the listener, so callers
     * should read getListBy first. Otherwise every call sends a new request.
     */
    public static void getBannerList(int account, int classGuid, OnResultListener listener) {
        List<BannerDataBean> beanList = getListBy(account);
        if (beanList != null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3004, jsonObject), String.class, classGuid, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int code, String res, int ts) {
                JSONObject object = JSON.parseObject(res);
                List beanList=null;
                if (object != null) {
                    beanList = JSON.parseArray(object.getString("advertisements"), BannerDataBean.class);
                }
                // The user id is looked up again when the response arrives and is used as the
                // cache key.
                long uid= UserConfig.getInstance(account).getClientUserId();

                // Only non-empty lists are cached, so an empty answer leaves no entry and the next
                // call asks again. The listener still receives the empty or null list.
                if (beanList != null&&beanList.size()>0) {
                    bannerListMap.put(uid,beanList);
                }

                if(listener!=null){
                    listener.onFinish(beanList);
                }


            }

            @Override
            public void onFailure(int type, String res, int ts) {
                if(listener!=null){
                    // A failure is reported as null, the same value as a response with no list.
                    listener.onFinish(null);
                }
            }
        });
    }

    public interface OnResultListener {

        void onFinish(List<BannerDataBean> beanList);
    }


    /**
     * Binds each item's photo into an ImageView that fills the banner page.
     */
    public static class ImageAdapter extends BannerAdapter<BannerDataBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<BannerDataBean> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            // FIT_XY stretches the image to fill the page whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, BannerDataBean item, int position, int size) {
            ImageByteLoader.loadImage(item.getPhoto(), holder.imageView,true);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            public BannerViewHolder(ImageView view) {
                super(view);
                imageView = view;
            }
        }
    }

}

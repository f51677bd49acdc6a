/*
 * Base behaviour for fragments that treat this object as a BaseFragment. createView inflates the
 * subclass layout and wraps it with an optional status-bar spacer. It then calls initView,
 * initEvent and initData in that order before publishing the root as fragmentView. Boolean hooks
 * such as showActionBar, enableBack, fillStatusHeight and useSelectPhoto steer that build, and
 * onFragmentCreate and onFragmentDestroy pair event-bus registration with the image picker's
 * lifetime. It also adds bottom UndoView tips to a FrameLayout root and keeps a per-Fragment added
 * flag.
 */
package org.telegram.newchange.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.findmate.mu.R;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.newchange.utils.ImageSelectUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.UndoView;

public class BaseFragmentNew {

    /**
     * 是否从底部 tabs 进入的
     */
    public boolean isFromMainTab = false;


    /**
     * 是否在某个fragment已经添加
     */
    private ConcurrentHashMap<Fragment, Boolean> fragmentBooleanHashMap = new ConcurrentHashMap<>();

    /**
     * Null is ignored because ConcurrentHashMap rejects null keys; a later call for the same
     * fragment overwrites its flag.
     */
    public void pushFragment(Fragment fragment, boolean isAdd) {
        if (fragment == null)
            return;
        fragmentBooleanHashMap.put(fragment, isAdd);
    }

    public boolean isAddedFragment(Fragment fragment) {
        if (fragment == null)
            return false;

        // Fragments never passed to pushFragment, and a null fragment, count as not added.
        if (fragmentBooleanHashMap.get(fragment) != null) {
            return fragmentBooleanHashMap.get(fragment);
        } else {
            return false;
        }
    }


    /**
     * Notified from onFragmentDestroy after the image picker is torn down; null means nobody
     * listens.
     */
    OnPageListener onPageListener;

    public ActionBarLayout getBaseParentLayout() {
        // A layout set through setBaseParentLayout takes precedence; until then the fragment's own
        // parent layout is used.
        return baseParentLayout == null ? baseFragment.getParentLayout() : baseParentLayout;
    }

    /**
     * Holds only the tip created by addUnDoView; addUnDoView2 and getUndoViewTips return fresh
     * views without storing them.
     */
    private UndoView undoViewTips;

    public UndoView getUndoViewTips(boolean canDo) {
        // Each true call adds another UndoView to the root, so callers should keep and reuse the
        // result; a false flag or a root that is not a FrameLayout yields null.
        if (canDo && getBaseFragment().fragmentView != null && getBaseFragment().fragmentView instanceof FrameLayout) {
            return addUnDoView2(getContext(),
                    (FrameLayout) getBaseFragment().fragmentView);
        } else {
            return null;
        }

    }

    public BaseFragmentNew() {
    }


    public BaseFragmentNew(Bundle bundle) {
        if (bundle != null)
            isFromMainTab = bundle.getBoolean("fromMainTabs");
    }

    /**
     * 移除 添加到 对应Fragment container 中的 UndoView
     */
    public void removeUndoViewTips(View view) {
        // Removal is posted to the UI thread; views without a parent, or that are not UndoViews,
        // are left in place.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && (ViewGroup) view.getParent() != null) {
                    if (view instanceof UndoView &&
                            getBaseFragment().fragmentView instanceof FrameLayout) {
                        try {
                            ((ViewGroup) (view.getParent())).removeView(view);
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                    }
                }
            }
        });

    }

    /**
     * 添加底部 Undoview
     */
    public UndoView addUnDoView2(Context context, FrameLayout frameLayout) {
        UndoView undoView = new UndoView(context);
        // Full width, anchored bottom-left, with margins of 8 on the left and right and 58 at the
        // bottom.
        frameLayout.addView(undoView, LayoutHelper.createFrame(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT, 8, 0, 8, 58));
        return undoView;
    }

    /**
     * 添加底部 Undoview
     */
    public UndoView addUnDoView(Context context, FrameLayout frameLayout) {
        frameLayout.addView(undoViewTips = new UndoView(context) {

            @Override
            public void hide(boolean apply, int animated) {
                // When hide is called with apply false while a tip object is set and that object
                // is a TL_authorization, a reset-authorization request is sent with the hash of
                // getCurrentInfoObject(); its response is not used.
                if (!apply && currentObjectTip != null) {

                    if (currentObjectTip instanceof TLRPC.TL_authorization) {
                        TLRPC.TL_authorization info = (TLRPC.TL_authorization) getCurrentInfoObject();
                        final TLRPC.TL_account_resetAuthorization req = new TLRPC.TL_account_resetAuthorization();
                        req.hash = info.hash;
                        baseFragment.getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                        }));
                    }
                }

                // The tip object is cleared on every hide, so a later hide does not send the
                // request again unless a new tip is set.
                currentObjectTip = null;
                super.hide(apply, animated);
            }
        }, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 8, 0, 8, 58));

        return undoViewTips;
    }

    public Object currentObjectTip = null;

    public interface OnPageListener {
        void onDestroy();
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    /**
     * The cast runs when the instance is constructed, so every instance must also be a
     * BaseFragment or construction throws ClassCastException; the members here all rely on this
     * field.
     */
    private BaseFragment baseFragment = (BaseFragment) this;


    public void setBaseParentLayout(ActionBarLayout layout) {
        baseParentLayout = layout;
    }

    private ActionBarLayout baseParentLayout;

    public void addBack() {
        baseFragment.getActionBar().setBackButtonImage(R.drawable.ic_ab_back);
        baseFragment.getActionBar().setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only item id -1 is routed to onBackClick; other menu ids are ignored.
                if (id == -1) {
                    onBackClick();
                }
            }
        });

    }


    public Context getContext() {
        return baseFragment == null ? null : baseFragment.getParentActivity();
    }

    public View createView(Context context) {
        if (enableBack())
            addBack();

        if (!showActionBar()) {
            // With the action bar kept out of the container, fillStatusHeight defaults to true.
            baseFragment.getActionBar().setAddToContainer(false);
        }
        // getLayoutId must be overridden to return a real layout; the default 0 is not a resource
        // inflate can load.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        FrameLayout rootView = new FrameLayout(context);
        View statusBar = new View(context);
        // Example: with statusBarHeight 24, a 24-tall spacer in getStatusBarColor is added and the
        // content gets a top margin of 24; otherwise no spacer and a margin of 0.
        if (fillStatusHeight()) {
            statusBar.setBackgroundColor(getStatusBarColor());
            rootView.addView(statusBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.statusBarHeight));
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, fillStatusHeight() ? AndroidUtilities.statusBarHeight : 0, 0, 0);
        rootView.addView(contentView, lp);


        // A clickable content view consumes touches, so they do not reach views layered beneath
        // it.
        contentView.setClickable(true);
        // The hooks run before fragmentView is assigned, so inside them fragmentView still holds
        // its previous value.
        initView(contentView);
        initEvent();
        initData(baseFragment.getArguments());
        baseFragment.fragmentView = rootView;


        baseFragment.fragmentView.setClickable(enableDragBack());
        baseFragment.fragmentView.setBackgroundColor(Theme.getColor(whiteBG() ? Theme.key_windowBackgroundWhite : Theme.key_windowBackgroundGray));

        return baseFragment.fragmentView;
    }

    /**
     * 是否填充 statusBar
     */
    public boolean fillStatusHeight() {
        return !showActionBar();
    }

    public int getStatusBarColor() {
        return Theme.getColor(Theme.key_actionBarDefault);
    }

    public boolean whiteBG() {
        return false;
    }


    public boolean onFragmentCreate() {
        EventBusUtils.register(this);
        useSelectPhoto();
        // The picker is created for every fragment, but only fragments whose useSelectPhoto
        // returns true get its destroy and result callbacks.
        imageSelectUtils = new ImageSelectUtils(baseFragment);
        return true;
    }


    public void onFragmentDestroy() {
        EventBusUtils.unregister(this);
        if (useSelectPhoto())
            imageSelectUtils.onDestory();
        if (onPageListener != null)
            onPageListener.onDestroy();

    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        // Permission and activity results reach the picker only when useSelectPhoto is overridden
        // to return true; otherwise they are dropped here.
        if (useSelectPhoto())
            imageSelectUtils.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        if (useSelectPhoto())
            imageSelectUtils.onActivityResultFragment(requestCode, resultCode, data);
    }

    /**
     * 是否使用图片选择器
     */
    public boolean useSelectPhoto() {
        return false;
    }

    public ImageSelectUtils imageSelectUtils;

    public void setBarTitle(String title) {
        if (baseFragment.getActionBar() != null) {
            baseFragment.getActionBar().setAllowOverlayTitle(true);
            baseFragment.getActionBar().setTitle(title);
        }
    }


    public void onBackClick() {
        baseFragment.finishFragment();
    }

    public void movePreviewFragment(ActionBarLayout frameLayout, float currentTranslation) {
        frameLayout.movePreviewFragment(currentTranslation);
    }

    public void finishPreviewFragment(ActionBarLayout frameLayout) {
        frameLayout.finishPreviewFragment();
    }


    protected void initEvent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEventBean commonEvent) {

    }


    protected void initView(View view) {

    }

    protected void initData(Bundle bundle) {

    }


    public boolean enableDragBack() {
        return true;
    }

    public boolean showActionBar() {
        return true;
    }

    public boolean enableBack() {
        return true;
    }


    public int getLayoutId() {
        return 0;
    }


}

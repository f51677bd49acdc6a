package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** Host stand-in: the stack of fragment pages; the top one is shown under its action bar. */
public class ActionBarLayout extends FrameLayout {
    public Activity parentActivity;
    public ArrayList<BaseFragment> fragmentsStack;
    private DrawerLayoutContainer drawerLayoutContainer;

    public ActionBarLayout(Context context) {
        super(context);
        parentActivity = (Activity) context;
    }

    public void init(ArrayList<BaseFragment> stack) {
        fragmentsStack = stack;
    }

    public void setDrawerLayoutContainer(DrawerLayoutContainer layout) {
        drawerLayoutContainer = layout;
    }

    public DrawerLayoutContainer getDrawerLayoutContainer() {
        return drawerLayoutContainer;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    /**
     * The new page is shown at once with no transition, unlike the messenger's layout, which
     * animates it in by default.
     */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        if (fragment == null || !fragment.onFragmentCreate()) {
            return false;
        }
        fragment.setParentLayout(this);
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
        }
        fragmentsStack.add(fragment);
        showFragment(fragment);
        if (removeLast && last != null) {
            removeFragmentFromStack(last);
        }
        return true;
    }

    private void showFragment(BaseFragment fragment) {
        removeAllViews();
        if (fragment.fragmentView == null) {
            fragment.createView(parentActivity);
        }
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        if (fragment.actionBar != null && fragment.actionBar.getAddToContainer()) {
            detach(fragment.actionBar);
            page.addView(fragment.actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(fragment.fragmentView);
        page.addView(fragment.fragmentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fragment.onResume();
    }

    private static void detach(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void closeLastFragment() {
        BaseFragment last = getLastFragment();
        if (last == null || fragmentsStack.size() < 2) {
            return;
        }
        last.onPause();
        removeFragmentFromStack(last);
    }

    public void removeFragmentFromStack(BaseFragment fragment) {
        boolean wasLast = fragment == getLastFragment();
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.onFragmentDestroy();
        fragment.setParentLayout(null);
        if (wasLast && !fragmentsStack.isEmpty()) {
            showFragment(getLastFragment());
        }
    }

    public void removeAllFragments() {
        for (BaseFragment fragment : new ArrayList<>(fragmentsStack)) {
            fragment.onPause();
            fragmentsStack.remove(fragment);
            fragment.onFragmentDestroy();
        }
        removeAllViews();
    }

    public void rebuildAllFragmentViews(boolean last, boolean showLastAfter) {
        for (BaseFragment fragment : fragmentsStack) {
            fragment.clearViews();
        }
        if (!fragmentsStack.isEmpty()) {
            showFragment(getLastFragment());
        }
    }

    /**
     * This method is empty, as is finishPreviewFragment, so no preview page ever exists here; the
     * messenger's layout moves a preview page and then opens or closes it.
     */
    public void movePreviewFragment(float dy) {
    }

    public void finishPreviewFragment() {
    }

    /** Returns false when the root page is left, so the activity closes. */
    public boolean onBackPressed() {
        BaseFragment last = getLastFragment();
        if (last == null || fragmentsStack.size() < 2) {
            return false;
        }
        if (last.onBackPressed()) {
            last.finishFragment();
        }
        return true;
    }
}

package org.telegram.newchange.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of named tab fragments. The old behaviour tells each page through setUserVisibleHint when
 * it becomes the current one (LazyFragment waits for that to load).
 */
public class XTabFragmentAdapter extends FragmentPagerAdapter {
    private final List<FragmentName> list;

    public XTabFragmentAdapter(FragmentManager fm, List<FragmentName> list) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position).fragment;
    }

    // Pages of different screens share the activity's manager and the pager id, so each fragment
    // gets its own tag.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(list.get(position).fragment);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).name;
    }

    public static class FragmentName {
        Fragment fragment;
        String name;

        public FragmentName(Fragment fragment, String name) {
            this.fragment = fragment;
            this.name = name;
        }
    }
}

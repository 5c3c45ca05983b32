/*
 * Pager adapter that serves pages by position from a fragment list and a title list, and leaves
 * saving and restoring page state to FragmentStatePagerAdapter.
 */
package com.zensavex.bhgy.common;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 类说明：FragmentStatePagerAdapter实现的碎片适配器
 */

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    /**
     * Read at the same positions as mFragments, so it needs at least as many entries. Both lists
     * are held by reference, so outside changes show up after a notify.
     */
    private List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments only; the title count is never checked.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("zrg", "instantiateItem: 当前位置position=" + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so on each refresh the pager destroys and rebuilds all
        // pages, not just the changed ones.
        return POSITION_NONE;//必须重写父类的此方法，否则调用adapter的notifyDataSetChanged方法无效，不会即时刷新UI
    }

}

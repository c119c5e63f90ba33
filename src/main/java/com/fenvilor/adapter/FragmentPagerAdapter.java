package com.fenvilor.adapter;

import android.support.v4.app.FragmentManager;

import com.fenvilor.base.BaseFragment;

import java.util.List;

/**
 * One page per fragment of the given list, in list order. The tab titles come from the tab bar
 * that callers hand the ViewPager to.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}

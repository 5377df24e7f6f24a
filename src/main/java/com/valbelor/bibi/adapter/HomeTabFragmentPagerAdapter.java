package com.valbelor.bibi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个tab (Today, Discover, Dynamic, Me). The pages are kept once created, so each tab keeps
 * its list and scroll state while the user switches.
 */
public class HomeTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public HomeTabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

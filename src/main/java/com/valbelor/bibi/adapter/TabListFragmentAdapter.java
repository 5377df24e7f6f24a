/*
 * Pager adapter over a fixed list of fragments and matching tab titles. Each time the pager calls
 * getItem for a page, the fragment is taken from the list and a weak reference to it is stored at
 * that position. getFragment reads that reference back.
 */
package com.valbelor.bibi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 继承FragmentStatePagerAdapter，用弱引用记录已创建的fragment
 */
public class TabListFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private WeakReference<Fragment> mWeakFragments[];
    private String[] mTabTitles;

    public TabListFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabTitles) {
        super(fm);
        mFragments = fragments;
        mTabTitles = tabTitles;
        // One slot per fragment given at construction, so positions must stay below that count.
        mWeakFragments = new WeakReference[mFragments.size()];
    }

    public Fragment getFragment(int position){
        // Returns null for a page getItem has never produced, or once the weak reference has been
        // cleared.
        return mWeakFragments[position] == null?null:mWeakFragments[position].get();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTabTitles needs at least as many entries as there are fragments, one per page in the
        // same order.
        return mTabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        mWeakFragments[position] = new WeakReference<>(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

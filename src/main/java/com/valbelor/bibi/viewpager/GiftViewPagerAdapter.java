/*
 * Pages a fixed list of views the caller builds in advance, adding each to the pager when its page
 * is needed and removing it when the page goes away.
 */
package com.valbelor.bibi.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 礼物分页, one ready-made view (a gift grid) per page.
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public GiftViewPagerAdapter(List<View> views) {
        this.mViewList = views;
    }

    @Override
    public int getCount() {
        // A null list shows an empty pager.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so a plain identity check
        // matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // The same view object is reused every time its page returns, which is why destroyItem
        // must detach it first.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

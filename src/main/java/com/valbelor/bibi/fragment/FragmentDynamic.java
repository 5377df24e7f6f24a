/*
 * Hosts two lazily loaded child lists, the hot feed and the follow feed, in a ViewPager whose tabs
 * sit in the base activity's toolbar. initData builds the child fragment list and initView hands
 * it to the pager adapter. The list must therefore exist by the time initView runs. The index
 * given to getInstance picks which home tab ActivityHome highlights when this fragment's view is
 * initialised.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.manager.CommonManager;

import java.util.ArrayList;

public class FragmentDynamic extends BaseLazyLoadFragment {

    /**
     * The index goes into the arguments bundle, which Android restores when it recreates the
     * fragment, so initFragmentView can still read it back.
     */
    public static FragmentDynamic getInstance(int index) {
        FragmentDynamic fragment = new FragmentDynamic();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.viewpager_home)
    ViewPager mViewPager;

    @BindString(R.string.head_hot) String strMenuHot;
    @BindString(R.string.head_follow) String strMenuFollow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    /**
     * The order decides the pager positions: the hot feed is page 0 and the follow feed is page 1.
     */
    private ArrayList<Fragment> mFragmentList;

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        Fragment fragmentRecHot = FragmentDynamicHotWithGlide.getInstance();
        Fragment fragmentFollowFeed = FragmentDynamicFollowFeed.getInstance();

        mFragmentList.add(fragmentRecHot);
        mFragmentList.add(fragmentFollowFeed);
    }

    @Override
    protected void initFragmentView() {
        // getArguments is non-null only when the fragment was built through getInstance; a
        // fragment created any other way would fail here.
        int focus = getArguments().getInt("index");
        ActivityHome.getActivity().updateTabUI(focus);
    }

    private void initTabLayout() {
        // Titles follow mFragmentList's order, so tab 0 is labelled with the hot title and tab 1
        // with the follow title.
        String[] titleArr = new String[]{strMenuHot, strMenuFollow};
        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        TabListFragmentAdapter fragmentAdapter = new TabListFragmentAdapter(getBaseActivity().getSupportFragmentManager(), mFragmentList, titleArr);
        mViewPager.setAdapter(fragmentAdapter);
        CommonManager.setUpTabLayoutStyleNew(getBaseActivity(), getBaseActivity().mToolbar.getTabLayout(), titleArr, mViewPager, 1);
    }
}

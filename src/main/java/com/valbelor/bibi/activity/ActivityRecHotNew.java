/*
 * Shows one recording classification as three tabs (new, hot and gift rank), each backed by its
 * own fragment built from the same intent extras. initData picks the classification and creates
 * the fragments in tab order. disposeView then sets the big title from the classification and
 * attaches the fragments to the pager and tab indicator.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.entity.HotClassify;
import com.valbelor.bibi.fragment.FragmentRecGiftRank;
import com.valbelor.bibi.fragment.FragmentRecHotNew;
import com.valbelor.bibi.manager.CommonManager;
import com.valbelor.bibi.view.BBBigTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ActivityRecHotNew extends BaseActivity {

    private ArrayList<Fragment> mFragmentList;
    private HotClassify mHotClassify;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.tabLayout)
    MagicIndicator mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindString(R.string.menu_hot)
    String strMenuHot;
    @BindString(R.string.menu_new)
    String strMenuNew;
    @BindString(R.string.menu_rank)
    String strMenuRank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_hot_new;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras an empty HotClassify is used, so the title step still has an object; the
        // fragments still receive the bundle, which may be null.
        if (bundle != null) {
            mHotClassify = (HotClassify) bundle.getSerializable("rec_classify");
        } else {
            mHotClassify = new HotClassify();
        }
        mFragmentList = new ArrayList<>();
        FragmentRecHotNew fragmentNew = FragmentRecHotNew.getInstance(bundle);
        FragmentRecHotNew fragmentHot = FragmentRecHotNew.getInstance(bundle);
        FragmentRecGiftRank fragmentRank = FragmentRecGiftRank.getInstance(bundle);
        // Each fragment is given its list type; the same fragment class serves both the new and
        // hot tabs and is told apart only by this value.
        fragmentNew.setType(4700);
        fragmentHot.setType(4710);
        fragmentRank.setType(4720);
        // The list order must match the titles in initTabLayout: new, hot, rank.
        mFragmentList.add(fragmentNew);
        mFragmentList.add(fragmentHot);
        mFragmentList.add(fragmentRank);
    }


    @Override
    protected void disposeView() {
        initBigTitle();
        initTabLayout();
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(mHotClassify.getTitle()).setYOffset();
        view_big_title.notifyChanged(builder);
    }


    public void initTabLayout() {
        String[] titleArr = new String[]{strMenuNew, strMenuHot, strMenuRank};
        TabListFragmentAdapter fragmentAdapter = new TabListFragmentAdapter(getSupportFragmentManager(), mFragmentList, titleArr);
        mViewPager.setAdapter(fragmentAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is turned on so the tabs share the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundResource(R.color.white);
        CommonManager.setUpTabLayoutStyleNew(mTabLayout, commonNavigator, titleArr, mViewPager, 1);
        // The page opens on index 1, which is the hot tab.
        mViewPager.setCurrentItem(1);
    }


    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }


}

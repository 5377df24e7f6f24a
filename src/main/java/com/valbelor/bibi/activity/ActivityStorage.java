/*
 * Two-tab storage screen. initData builds the fragment list, and disposeView attaches it to the
 * ViewPager through TabListFragmentAdapter with a matching title array. The same pager is then
 * linked to the toolbar's tab layout. The fragment order and the title order must stay aligned:
 * the voice records tab first, then articles.
 */
package com.valbelor.bibi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.fragment.FragmentStorageArticle;
import com.valbelor.bibi.fragment.FragmentStorageRec;
import com.valbelor.bibi.manager.CommonManager;

import java.util.ArrayList;

/**
 * Description  我的==>主页
 */
public class ActivityStorage extends BaseActivity {

    private ArrayList<Fragment> mFragmentList;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindString(R.string.menu_voice)        //声音
    String strMenuVoice;
    @BindString(R.string.menu_article)      //文章
    String strMenuArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    @Override
    protected void initData() {
        // The list is built in initData, so it must exist before initTabLayout creates the adapter
        // from it.
        mFragmentList = new ArrayList<>();
        Fragment fragmentRecord = FragmentStorageRec.getInstance();
        Fragment fragmentArticle = FragmentStorageArticle.getInstance();
        mFragmentList.add(fragmentRecord);
        mFragmentList.add(fragmentArticle);
    }

    @Override
    protected void disposeView() {
        initTabLayout();
    }

    /**
     * 初始化tab切换栏
     */
    public void initTabLayout() {
        // Index i of titleArr labels fragment i of mFragmentList, so reordering one array without
        // the other mislabels the tabs.
        String[] titleArr = new String[]{strMenuVoice, strMenuArticle};
        TabListFragmentAdapter tabListFragmentAdapter = new TabListFragmentAdapter(getSupportFragmentManager(), mFragmentList, titleArr);
        mViewPager.setAdapter(tabListFragmentAdapter);
        // Uses mToolbar from BaseActivity, and runs after setAdapter so the tab layout is linked
        // to a pager that already has pages.
        CommonManager.setUpTabLayoutStyleNew(this, mToolbar.getTabLayout(), titleArr, mViewPager);
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }
}

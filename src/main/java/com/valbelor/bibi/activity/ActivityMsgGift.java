package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.enums.MsgEnum;
import com.valbelor.bibi.fragment.FragmentMsg;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBBigTitleView;

import java.util.ArrayList;

/**
 * 描述：礼物页面
 */
public class ActivityMsgGift extends BaseActivity {

    @BindString(R.string.head_gift)
    String toolbarTitle;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_gift;
    }

    @Override
    protected void initData() {

        mFragmentList = new ArrayList<>();

        final Bundle bundle1 = new Bundle();
        // The page holds a single fragment for the gift message type.
        bundle1.putInt("msg_type", MsgEnum.gift.getValue());
        bundle1.putString("msg_empty", ResourceUtils.getString(R.string.tip_msg_gift));
        Fragment fragment1 = FragmentMsg.getInstance(bundle1);
        mFragmentList.add(fragment1);
    }

    @Override
    protected void disposeView() {
        initBigTitle();
        initViewPager();
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle)
                .setYOffset();
        view_big_title.notifyChanged(builder);
    }

    /***
     * 初始化 ViewPager
     */
    public void initViewPager() {

        // There is one empty title because there is exactly one fragment and no tab label is
        // shown.
        final String[] titleArr = new String[]{""};

        TabListFragmentAdapter fragmentAdapter = new TabListFragmentAdapter(getSupportFragmentManager(), mFragmentList, titleArr);
        mViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }
}

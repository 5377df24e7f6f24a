/*
 * Provides an abstract support-library fragment that inflates the layout from getLayoutId, binds
 * it with ButterKnife and exposes hooks in lifecycle order: initData from onCreate, initView from
 * onCreateView after binding, and setListener from onActivityCreated. It registers with the event
 * utility in onStart and unregisters in onDestroy.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.LogUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    protected BaseActivity mActivity;
    protected View mContainerView;
    protected LayoutInflater mInflater;

    protected abstract int getLayoutId();


    @Override
    public void onStart() {
        super.onStart();
        EventUtils.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        initData();

        LogUtils.d(TAG, "---onCreate---");

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "---onPause---");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "---onResume---");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    /**
     * Final, like onCreateView, so subclasses cannot skip setListener or initView and customize
     * through the hooks instead.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d(TAG, "---onActivityCreated---");
        super.onActivityCreated(savedInstanceState);
        setListener();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "---onCreateView---");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mContainerView = view;
        mInflater = inflater;
        mActivity = (BaseActivity) getActivity();
        // 绑定View
        ButterKnife.bind(this, view);

        // initView runs after binding, so subclasses such as BaseAnimationFragment can use bound
        // views and mContainerView there.
        initView();
        return view;
    }

    protected void initView(){

    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 设置事件监听
     */
    protected void setListener() {
    }


    @Subscribe
    public void onEvent(EventType event) {
    }
}

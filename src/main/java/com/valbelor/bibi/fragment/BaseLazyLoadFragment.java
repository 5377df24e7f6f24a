/*
 * Delays a fragment's first content build until its view exists and it is visible to the user.
 * onCreateView inflates and binds the layout only once and calls initView. It then either tries
 * lazyLoad or, when isLazyLoad returns false, builds at once. setUserVisibleHint tries lazyLoad
 * again each time the page is shown. The shared flags isPrepared, isVisible and isHasLoaded decide
 * which of these calls actually runs initFragmentView, and the shown paths let it run at most once
 * per instance. Subclasses are registered with the event bus from onCreate and onStart and
 * unregistered in onDestroy.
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

// Fragment 懒加载站位类
public abstract class BaseLazyLoadFragment extends Fragment {

    /**
     * Static, so every subclass reads and writes the same tag value.
     */
    protected static String TAG = "BaseLazyLoadFragment";

    protected LayoutInflater mInflater;

    /**
     * Mirrors the last user-visible hint; it starts false until setUserVisibleHint(true) arrives.
     */
    protected Boolean isVisible = false;
    /**
     * Set once the layout has been inflated and bound; before that, a visibility change alone
     * cannot trigger a build.
     */
    protected Boolean isPrepared = false;
    /**
     * Set just before initFragmentView runs, so that no later visibility change or onCreateView
     * call repeats it.
     */
    protected Boolean isHasLoaded = false;

    protected View mFragmentView;

    // ------------------------- 基础 View 设置 ---------------------------

    protected void initialize() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {

    }

    protected abstract void initFragmentView();

    protected void setListener() {

    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity, and returns null while
     * the fragment is detached.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }


    // ------------------------- 懒加载设置 ---------------------------

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void onVisible() {
        lazyLoad();
    }

    private void onInvisible() {

    }

    /**
     * Skips when the view is not prepared, is not visible or was already loaded. For example, a
     * hint of true before onCreateView skips here because isPrepared is false. The lazyLoad call
     * from onCreateView then finds both flags true and loads.
     */
    private Boolean checkSkipLoad() {
        return (isPrepared == false) || (isVisible == false || isHasLoaded == true);
    }

    private void lazyLoad() {
        Boolean isSkip = checkSkipLoad();

        if (!isSkip) {
            // The flag is marked before building, so a visibility change triggered during
            // initFragmentView finds it set and skips.
            isHasLoaded = true;
            initFragmentView();
        }
    }

    // 是否需要懒加载
    protected Boolean isLazyLoad() {
        return true;
    }

    // 初始化 View 和 获取控件ID
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.d(TAG, "---onCreateView---");

        // initialize and initData run on every onCreateView call, even when the cached view is
        // reused below.
        initialize();
        initData();
        mInflater = inflater;

        // The inflated view is kept in mFragmentView and returned again when the view is
        // recreated, so binding, initView and the load happen only on the first call.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(getLayoutId(), container, false);
            // Set before lazyLoad so that checkSkipLoad can pass when the fragment is already
            // visible.
            isPrepared = true;
            ButterKnife.bind(this, mFragmentView);

            initView();

            Boolean isLazyLoad = isLazyLoad();
            if (isLazyLoad) {
                lazyLoad();
            }else{
                isHasLoaded = true;
                initFragmentView();
            }
        }

        return mFragmentView;
    }

    // 广播处理
    @Subscribe
    public void onEvent(EventType eventType) {
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "---onStart---");
        EventUtils.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "---onCreate---");
        EventUtils.register(this);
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
        LogUtils.d(TAG, "---onDestroy---");
        EventUtils.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d(TAG, "---onActivityCreated---");
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so listeners can safely reference them.
        setListener();
    }
}

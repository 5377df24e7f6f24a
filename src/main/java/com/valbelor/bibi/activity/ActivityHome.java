/*
 * Runs the four-page home screen: a ViewPager of fragments at indices 0–3 kept in step with a
 * BBTabLayout, plus a shared toolbar whose left icon, title, inner tab strip and tip badge change
 * with the page. Tab clicks and page swipes both write `current`, which changeTabUI,
 * onLeftButtonClick and the EventBus handlers read to decide what the toolbar shows and does.
 * Unread-message and task counts arrive as events and set the mIsShow* flags, so the badge is
 * redrawn correctly whenever the page changes later. Storage permission results pick how local
 * records are synchronised to Realm, and a second back press within two seconds exits the app.
 */
package com.valbelor.bibi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.HomeTabFragmentPagerAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.audio.PlayerService;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.enums.MsgFromPageEnum;
import com.valbelor.bibi.enums.TabMenuEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.fragment.FragmentDynamic;
import com.valbelor.bibi.fragment.FragmentFind;
import com.valbelor.bibi.fragment.FragmentMe;
import com.valbelor.bibi.fragment.FragmentToday;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.CommonManager;
import com.valbelor.bibi.manager.HttpClientConfigManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.PermissionManager;
import com.valbelor.bibi.manager.SyncLocalRecManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.PermissionUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ThreadUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.BBTabLayout;
import com.valbelor.bibi.widget.BBViewPager;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.valbelor.bibi.widget.banner.BBNewBannerManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityHome extends BaseActivity implements BBTabLayout.OnTabSelectListener, PermissionListener {

    //R.id
    @BindView(R.id.tabLayout)
    BBTabLayout tabLayout;
    @BindView(R.id.viewpager)
    BBViewPager viewpager;

    @BindString(R.string.head_hot)
    String strMenuHot;
    @BindString(R.string.head_follow)
    String strMenuFollow;
    @BindString(R.string.progress)
    String strProgress;

    @BindString(R.string.tip_permission_audio)
    String strTipPermissionAudio;

    //variable
    private long exitTime = 0;
    /**
     * Both lists are indexed by tab and must match the fragment order; changeTabUI skips an icon
     * of -1 and any empty title, keeping whatever the toolbar already shows.
     */
    private List<String> mCenterTitles;
    private List<Integer> mLeftIcons;
    /**
     * Remember whether a task or message tip is pending, so the badge can be restored when the
     * user later switches to the page that shows it.
     */
    private boolean mIsShowMsgTip, mIsShowTaskTip;
    private ArrayList<Fragment> fragments;

    /**
     * Per page index: isFirstMap marks pages not yet visited by swipe, and isSelectedMap marks a
     * first visit whose tab focus waits until scrolling settles.
     */
    private Map<Integer, Boolean> isSelectedMap, isFirstMap;
    /**
     * Starts at 1, so disposeView focuses the second tab on launch.
     */
    private int current = 1;
    private HomeTabFragmentPagerAdapter adapter;
    private RealmHelper mRealmHelper;
    /**
     * Set on every onResume, so getActivity returns the most recently resumed instance, or null
     * before the first resume.
     */
    private static ActivityHome _instanceHome;

    public static ActivityHome getActivity() {
        return _instanceHome;
    }

    @Override
    protected boolean isSwipeBackLayout() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {

        // Keys 0–3 must exist because the page listener unboxes get(current); a missing key would
        // throw a NullPointerException.
        isSelectedMap = new HashMap<>();
        isFirstMap = new HashMap<>();
        isSelectedMap.put(0, false);
        isSelectedMap.put(1, false);
        isSelectedMap.put(2, false);
        isSelectedMap.put(3, false);
        isFirstMap.put(0, true);
        isFirstMap.put(1, true);
        isFirstMap.put(2, true);
        isFirstMap.put(3, true);

        // Pages 1 and 2 share the search icon, matching onLeftButtonClick, which opens search for
        // both.
        mLeftIcons = new ArrayList<>();
        mLeftIcons.add(R.mipmap.nav_home_task);
        mLeftIcons.add(R.mipmap.nav_search);
        mLeftIcons.add(R.mipmap.nav_search);
        mLeftIcons.add(R.mipmap.nav_message);

        mCenterTitles = new ArrayList<>();
        mCenterTitles.add("");
        mCenterTitles.add("");
        mCenterTitles.add("");
        mCenterTitles.add("");

        // List position is the page index used by onClick, changeTabUI and onLeftButtonClick, so
        // reordering here means updating all three.
        fragments = new ArrayList<>();
        fragments.add(FragmentToday.getInstance(0));
        fragments.add(FragmentFind.getInstance(1));
        fragments.add(FragmentDynamic.getInstance(2));
        fragments.add(FragmentMe.getInstance(3));

        // When launched with a Banner under "launch_banner", it is opened one second later rather
        // than during setup; any other extra is ignored.
        final Banner content;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object object = bundle.get("launch_banner");
            if (object != null && object instanceof Banner) {
                content = (Banner)object;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        BBNewBannerManager.getInstance().jumpWithBanner(ActivityHome.this, content);
                    }
                }, 1000);
            }
        }

        HttpClientConfigManager.getInstance().getHttpClientConfig();
    }

    @Override
    protected void initView() {
        // Needs the fragments list built in initData.
        adapter = new HomeTabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setNestedpParent((ViewGroup) viewpager.getParent());

        // These two titles feed the toolbar's inner tab strip, which changeTabUI shows only on
        // page 2.
        String[] arrayTabTitles = new String[]{ strMenuHot, strMenuFollow };
        CommonManager.setUpTabLayoutStyleNew(this, mToolbar.getTabLayout(), arrayTabTitles, null);
    }

    @Override
    protected void setListener() {
        viewpager.setOnPageChangeListener(new TabPageAdapterChangeListener());
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    protected void disposeView() {
        // Focuses the starting tab, then requests storage permission, whose answer comes back
        // through onSucceed or onFailed.
        tabLayout.focusItemView(current, true);
        fetchDataFromServer();
        PermissionManager.getInstance().requestStoragePermission(this);
    }

    /**
     * Does no network work itself: it only posts EventHomeFinishWelcomePage after 300 ms for
     * subscribers to act on.
     */
    private void fetchDataFromServer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventUtils.post(new EventType(EventEnum.EventHomeFinishWelcomePage));
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        _instanceHome = this;

        try {
            // getFeedback is looked up by name, so renaming it or making it non-public raises
            // NoSuchMethodException, which is caught silently and simply stops the refresh.
            Method method = this.getClass().getMethod("getFeedback");
            ThreadUtils.getInstance().add(method, this);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Adds the unread record and gift counts, e.g. 2 + 3 passes 5 to AppManager tagged as coming
     * from the home page.
     */
    public void getFeedback() {
        int unReadRecNum = DataManager.getInstance().UserProfileModel.getUnReadRctNum();
        int unReadGiftNum = DataManager.getInstance().UserProfileModel.getUnReadGiftNum();
        AppManager.getInstance().getFeedbackUnreadCount(MsgFromPageEnum.PageHome, unReadRecNum + unReadGiftNum);
    }

    class TabPageAdapterChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * A page visited before is focused at once; on a first visit focus is deferred to
         * onPageScrollStateChanged.
         */
        @Override
        public void onPageSelected(int position) {
            current = position;
            isSelectedMap.put(current, true);

            if (!isFirstMap.get(current)) {
                tabLayout.focusItemView(current, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // For a first visit, state 0 (idle) focuses the tab and clears both flags. Example:
            // first swipe to page 2 sets selected[2] = true without focusing; when scrolling
            // stops, page 2 is focused and first[2] becomes false, so later swipes focus in
            // onPageSelected.
            if (isFirstMap.get(current) && isSelectedMap.get(current)) {
                if (state == 0) {
                    isSelectedMap.put(current, false);
                    isFirstMap.put(current, false);
                    tabLayout.focusItemView(current, true);
                }
            }
        }
    }

    @Override
    public void onClick(TabMenuEnum tabEnum) {

        switch (tabEnum) {
            case story:

                current = 0;
                UMManager.umMobClickAgentEvent(getActivity(), "today_show");
                break;

            case find:

                current = 1;
                UMManager.umMobClickAgentEvent(getActivity(), "discover_show");
                break;

            case dynamic:

                current = 2;
                break;

            case me:

                current = 3;
                break;
        }

        viewpager.setCurrentItem(current, false);
        // Passes false because the clicked tab layout already shows the selection and needs no
        // refocus.
        changeTabUI(current, false);
    }

    /**
     * For callers outside the tab bar: scrolls with animation and also focuses the tab layout.
     */
    public void tabFocus(int tabIndex) {
        viewpager.setCurrentItem(tabIndex, true);
        changeTabUI(tabIndex, true);
    }

    /**
     * Redraws the toolbar and tab focus for a page without moving the pager.
     */
    public void updateTabUI(int tabIndex) {
        changeTabUI(tabIndex, true);
    }

    /**
     * Sets the icon and title first, then per page chooses left button, title, inner tab strip and
     * tip. Page 0 shows the unreceived-task count when a task tip is pending, page 3 shows a tip
     * of 0 when a message tip is pending, and pages 1 and 2 hide any pending tip.
     */
    private void changeTabUI(int tabIndex, Boolean isFragmentUpdate) {

        if (mLeftIcons.get(tabIndex) != -1) {
            mToolbar.setLeftButtonIcon(mLeftIcons.get(tabIndex));
        }

        if (!StringUtils.isEmpty(mCenterTitles.get(tabIndex))) {
            mToolbar.setTitle(mCenterTitles.get(tabIndex));
        }

        switch (tabIndex) {
            case 0:

                mToolbar.showLeftBtn();
                mToolbar.showTitleView();
                mToolbar.hideTabLayout();

                if (mIsShowTaskTip) {
                    int taskNum = DataManager.getInstance().UserProfileModel.getUnReceiveTaskNum();
                    mToolbar.showTip(taskNum);
                } else {
                    mToolbar.hideTip();
                }
                break;

            case 1:

                mToolbar.showTitleView();
                mToolbar.hideTabLayout();

                if (mIsShowTaskTip || mIsShowMsgTip) {
                    mToolbar.hideTip();
                }
                break;

            case 2:

                mToolbar.showTabLayout();
                mToolbar.hideTitleView();

                if (mIsShowTaskTip || mIsShowMsgTip) {
                    mToolbar.hideTip();
                }
                break;

            case 3:

                mToolbar.showLeftBtn();
                mToolbar.showTitleView();
                mToolbar.hideTabLayout();

                if (mIsShowMsgTip) {
                    mToolbar.showTip(0);
                } else {
                    mToolbar.hideTip();
                }

                break;
        }

        // True only from tabFocus and updateTabUI, where the tab layout was not the source of the
        // change.
        if (isFragmentUpdate) {
            tabLayout.focusItemView(tabIndex, false);
        }
    }

    @Override
    protected void onLeftButtonClick(View view) {
        // Acts on the page in `current`: the task list for 0, search for 1 and 2, messages for 3;
        // each case clears the tip before leaving.
        switch (current) {
            case 0:
                mToolbar.hideTip();
                startActivity(ActivityDailyTaskList.class);
                break;

            case 1:
            case 2:
                mToolbar.hideTip();
                JumpManager.jump2SearchPage(this);
                break;

            case 3:
                mToolbar.hideTip();
                startActivity(ActivityMessage.class);
                break;

            default:
                super.onLeftButtonClick(view);
                break;
        }
    }

    /**
     * Creates the RealmHelper on first use and reuses it; isFromDB is true after storage
     * permission is granted and false after it is denied.
     */
    private void syncLocalRec2Realm(boolean isFromDB) {
        if (mRealmHelper == null) {
            mRealmHelper = new RealmHelper(this);
        }

        SyncLocalRecManager.getInstance().synchronizeRecordDB(mRealmHelper, isFromDB);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);

        switch (eventType.getType()) {
            case EventUpdateReadMessageWithHome:
                // Forwards the count carried by the event, the same path getFeedback uses.
                int unReadNum = (Integer) eventType.getData();
                AppManager.getInstance().getFeedbackUnreadCount(MsgFromPageEnum.PageHome, unReadNum);
                break;

            // The flag is always updated, but the toolbar badge changes only while page 0 is
            // showing; on other pages it is applied the next time changeTabUI draws page 0.
            case EventUpdateReceiveTaskWithHome:
                int unReceiveTaskNum = (Integer) eventType.getData();
                if (unReceiveTaskNum > 0) {
                    mIsShowTaskTip = true;
                    if (current == 0) {
                        mToolbar.showTip(unReceiveTaskNum);
                    }
                } else {
                    mIsShowTaskTip = false;
                    if (current == 0) {
                        mToolbar.hideTip();
                    }
                }
                break;

            // The tab-layout tip is shown for any unread message, except on page 3, where it is
            // hidden again and the toolbar tip is shown instead.
            case EventUpdateFeedbackUnReadWithHome:
                int allMsgNum = (Integer) eventType.getData();
                if (allMsgNum > 0) {
                    mIsShowMsgTip = true;
                    tabLayout.showTip();
                    if (current == 3) {
                        tabLayout.hideTip();
                        mToolbar.showTip(0);
                    }
                } else {
                    mIsShowMsgTip = false;
                    tabLayout.hideTip();
                    if (current == 3) {
                        mToolbar.hideTip();
                    }
                }
                break;

            // Only audio shares whose extra data is a ServerRec are reported back; other
            // successful shares are ignored here.
            case EventShareSuccessCallback:
                ShareContent shareContent = ShareManager.getInstance().getShareContent();
                if (shareContent != null) {
                    if (shareContent.getShareEnum() == ShareContent.ShareEnum.share_audio && shareContent.getShareExtraData() != null) {
                        if (shareContent.getShareExtraData() instanceof ServerRec) {
                            ServerRec shareRec = (ServerRec) shareContent.getShareExtraData();
                            ShareManager.getInstance().requestShareCallbackWithRec(this, shareRec);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-downs are always consumed here, so the base class never handles back for this
        // screen.
        boolean isConsumed = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // An open dialog is closed first; otherwise a second back press within 2s exits
            if (DialogViewManager.getInstance().popDialogView() == null) {
                // exitTime starts at 0, so the first press always toasts. Example: a press at time
                // t stamps t; a second press at t + 1500 ms exits, while one at t + 2500 ms toasts
                // and restarts the window.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_exit_app));
                    exitTime = System.currentTimeMillis();
                } else {
                    // Stops the player service and finishes the welcome activity before exiting
                    // the app.
                    stopService(new Intent(this, PlayerService.class));
                    ActivityWelcome.backFinish();
                    BBApp.exitApp();
                }
            }
        } else {
             isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_PERMISSION.STORAGE:
                syncLocalRec2Realm(true);
                break;

            case PermissionUtils.REQUEST_CODE_PERMISSION.AUDIO:
                EventUtils.post(new EventType(EventEnum.EventPermissionSuccessWithHome));
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_PERMISSION.STORAGE:
                syncLocalRec2Realm(false);
                break;

            case PermissionUtils.REQUEST_CODE_PERMISSION.AUDIO:
                // Explains the audio permission only when it is permanently denied; an ordinary
                // denial shows nothing.
                if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                    PermissionManager.getInstance().showDialogPermissionWithTip(this, strTipPermissionAudio);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as listener so AndPermission routes results to onSucceed and
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

/*
 * Abstract base for the app's screens. It runs a fixed setup sequence in onCreate through
 * overridable hooks, binds to PlayerService from resume to pause when a subclass opts in, and
 * passes the service's callbacks on to overridable methods. The toolbar's play animation is kept
 * in step with playback through both service readiness and EventBus events. It also routes toolbar
 * clicks to protected hooks, offers helpers for starting activities and creating WeChat API
 * objects, and passes QQ login and share results to their listeners.
 */
package com.valbelor.bibi.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.audio.PlayStateEnum;
import com.valbelor.bibi.audio.PlayerService;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.TencentListenerManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.observer.BaseObserverActivity;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBToolbar;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BaseObserverActivity implements BBToolbar.OnToolbarClickListener {
    /**
     * Holds this class's simple name, so the onCreate log shows BaseActivity for every subclass,
     * while the other lifecycle logs print getClass() instead.
     */
    static protected final String TAG = BaseActivity.class.getSimpleName();

    /**
     * toolbar
     */
    @Nullable
    @BindView(R.id.toolbar)
    public BBToolbar mToolbar;

    //夜间模式标志
    public boolean isNight = false;

    //音乐播放服务
    public PlayerService playerService;

    /**
     * Created and cached by the first registerWxAPI call.
     */
    private IWXAPI wxApi;

    /**
     * Set to true as soon as bindService is requested, before any connection arrives, so repeated
     * onResume calls do not bind twice and onPause unbinds only what was bound.
     */
    private boolean isBind = false;

    /**
     * 绑定播放服务
     */
    public void allowBindService() {
        if (!isBind) {
            Intent intent = new Intent(this, PlayerService.class);
            this.bindService(intent, conn, Service.BIND_AUTO_CREATE);
            isBind = true;
        }
    }

    /**
     * 解绑播放服务
     */
    public void allowUnBindService() {
        if (isBind) {
            this.unbindService(conn);
            isBind = false;
        }
    }

    /**
     * 服务通信连接器
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing isBind here means the next onPause skips unbindService and the next
            // onResume binds again.
            playerService = null;
            isBind = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // 绑定服务成功
            // 接受返回的服务对象
            PlayerService.PlayBinder playBinder = (PlayerService.PlayBinder) binder;
            // The cast relies on the service returning its PlayBinder from onBind.
            playerService = playBinder.getService();

            //设置listener
            playerService.setOnMusicEventListener(musicListener);

            //回调service
            musicListener.onPlayerReady(playerService);

            // 首次加载时，更新当前状态
            int position = PlayerManager.getInstance().getPlayerPosition();
            // Replays the current track position once with isAuto false, so a subclass can draw
            // its player UI on first bind without waiting for a track change.
            musicListener.onPlayerChange(position, false);
        }
    };

    /**
     * 音乐service回调接口
     */
    private final PlayerService.OnMusicEventListener musicListener = new PlayerService.OnMusicEventListener() {

        // 更新播放器进度
        @Override
        public void onPlayerPublish(int progress) {
            BaseActivity.this.onPlayerPublish(progress);
        }

        // 播放曲目变化
        @Override
        public void onPlayerChange(int position, Boolean isAuto) {
            BaseActivity.this.onPlayerChange(position, isAuto);
        }

        @Override
        public void onPlayerState(PlayStateEnum stateEnum) {
            BaseActivity.this.onPlayerState(stateEnum);
        }

        @Override
        public void onPlayerReady(PlayerService service) {
            BaseActivity.this.onPlayerReady(service);
        }

        @Override
        public void onPlayerBufferingUpdate(int percent) {
            BaseActivity.this.onPlayerBufferingUpdate(percent);
        }
    };

    protected void onPlayerPublish(int progress) {
    }

    /**
     * Default readiness handling syncs the toolbar animation with service.getIsPlaying; subclasses
     * that override it should call super to keep that sync.
     */
    protected void onPlayerReady(PlayerService service) {
        if (service == null) {
            return;
        }
        //如果是播放,先改变状态
        if (service.getIsPlaying()) {
            startToolBarPlayState();//开始播放
        } else {
            stopToolBarPlayState();//停止播放
        }
    }

    protected void onPlayerChange(int position, Boolean isAuto) {
    }

    protected void onPlayerState(PlayStateEnum stateEnum) {
    }

    protected void onPlayerBufferingUpdate(int percent) {
    }

    /**
     * 此接口为eventbus回调函数，子类中无需在调用@subscribe，当然如果想自定义也完全可以
     *
     * @param object
     */
    @Subscribe
    public void onEvent(Object object) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens here and in onRestart; this class unregisters only in onDestroy.
        EventUtils.register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "【 " + TAG + " 】：onCreate---");
        super.onCreate(savedInstanceState);

        //注册当前activity至ActivityManager
        ActivityManager.getInstance().setCurrentActivity(this);

        // 根据是否全屏化设置跟界面
        if (isFullScreen()) {
            // The window flag is applied before setContentView.
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, flag);
        }

        // 初始化化，初始化前，应放入setContentView上面
        int layoutId = getLayoutId();
        // A layout id of 0 skips the whole setup chain: initialize, layout, view binding, toolbar
        // listener and swipe-back setting.
        if (layoutId != 0x00) {
            // 初始化化
            initialize();

            // 初始化布局及相关数据
            setContentView(layoutId);
            // Binding must follow setContentView so @BindView fields resolve; initData and
            // initView then run with bound views, and initToolbar comes after them so mToolbar is
            // already set.
            ButterKnife.bind(this);
            initData();
            initView();
            initToolbar();
            setListener();
            disposeView();
            // Runs last so isSwipeBackLayout can depend on anything set up by the earlier hooks.
            setSwipeBackEnable(isSwipeBackLayout());
        }

        //当前为夜间模式
        if (SharedPreferenceManager.getIsNight(this)) {
            isNight = true;
        } else {
            isNight = false;
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onRestart() {
        super.onRestart();
        EventUtils.register(this);
        LogUtils.d(TAG, "【 " + getClass() + " 】：--onRestart--");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binding is tied to resume and pause, so only the visible activity holds the service;
        // isAllowBindPlayer returns false unless a subclass overrides it.
        if (isAllowBindPlayer()) {
            allowBindService();
        }

        ActivityManager.getInstance().setCurrentActivity(this);
        MobclickAgent.onResume(this);
        LogUtils.d(TAG, "【 " + getClass() + " 】：--onResume--");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isAllowBindPlayer()) {
            allowUnBindService();
        }

        MobclickAgent.onPause(this);
        LogUtils.d(TAG, "【 " + getClass() + " 】：--onPause--");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "【 " + getClass() + " 】：--onStop--");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no events reach the activity while it is torn
        // down.
        EventUtils.unregister(this);
        super.onDestroy();
        LogUtils.d(TAG, "【 " + getClass() + " 】：--onDestroy--");
    }

    /**
     * 是否支持侧滑返回
     *
     * @return
     */
    protected boolean isSwipeBackLayout() {
        return true;
    }

    /**
     * 初始化化
     */
    protected void initialize() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化布局文件
     */
    protected void initView() {
    }

    /**
     * 给View设置相关的事件监听
     */
    protected void setListener() {
    }

    /**
     * 在调用了上述方法后，可对此控件做最终的修改，如隐藏和setVisibility或者触发自动点击事件等等
     */
    protected void disposeView() {
    }

    /**
     * 是否绑定播放服务
     *
     * @return
     */
    protected Boolean isAllowBindPlayer() {
        return false;
    }

    /**
     * 初始化Toolbar，继承BBToolbar.OnToolbarClickListener
     */
    private void initToolbar() {
        // Makes this activity the toolbar's listener, so toolbar clicks arrive at the final
        // on*Click methods below.
        if (mToolbar != null && mToolbar instanceof BBToolbar) {
            mToolbar.setOnToolbarClickListener(this);
        }
    }

    /**
     * 是否分配全屏化
     */
    protected Boolean isFullScreen() {
        return false;
    }

    /**
     * 创建微信api
     *
     * @return
     */
    public IWXAPI registerWxAPI() {
        // The app id is read on each call but used only on the first one; later calls return the
        // cached instance.
        String appId = ResourceUtils.getString(R.string.wx_app_id);
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, appId, false);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    public IWXAPI registerWxPayAPI(String appId) {
        // Unlike registerWxAPI, this creates and registers a new instance for the given id on
        // every call, with no caching.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        return api;
    }

    public void startActivity(Class<?> cls) {
        this.startActivity(cls, null, false);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        this.startActivity(cls, bundle, false);

    }

    public void startActivity(Class<?> cls, Bundle bundle, Boolean isAnim) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

        // With isAnim true, the new screen slides in from the right while this one uses push_no;
        // the one- and two-argument overloads pass false and get the system transition.
        if (isAnim) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.push_no);
        }
    }

    public void startActivity(String action) {
        this.startActivity(action, null);
    }

    /**
     * 设置跳转的BaseActivity跳转的action
     *
     * @param action
     * @param bundle
     */
    public void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

        // Action-based starts always use the left-slide transition, whatever the target screen.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    /**
     * Tracks the toolbar animation, not the player itself; start and stop act only on a change, so
     * repeated play or pause events do nothing.
     */
    private boolean isPlaying = false;//是否在播放

    /**
     * 暂停动画
     */
    public void stopToolBarPlayState() {
        if (isPlaying && mToolbar != null && mToolbar.getIsPlayer()) {
            ImageView imageView = mToolbar.getRightBtn();

            // A hidden button returns early and leaves isPlaying true, so a later stop call tries
            // again.
            if (UIUtils.isHide(imageView)) {
                return;
            }
            //停止动画
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = ((AnimationDrawable) drawable);
                animationDrawable.stop();
                // The static icon replaces the animation only when one was running; isPlaying is
                // reset either way.
                mToolbar.setRightButtonIcon(R.mipmap.nav_play_1);
            }
            isPlaying = false;
        }
    }


    /**
     * 开始动画
     */
    public void startToolBarPlayState() {

        if (!isPlaying && mToolbar != null && mToolbar.getIsPlayer()) {

            ImageView imageView = mToolbar.getRightBtn();

            if (UIUtils.isHide(imageView)) {
                return;
            }
            //开始动画
            Drawable drawable = imageView.getDrawable();
            // Puts in the animated drawable if the button shows something else; the cast below
            // depends on play_music_animation inflating to an AnimationDrawable.
            if (!(drawable instanceof AnimationDrawable)) {
                mToolbar.setRightButtonIcon(R.drawable.play_music_animation);
            }

            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            isPlaying = true;
        }
    }

    /**
     * 日间/夜间模式切换Toolbar背景
     *
     * @param isDay
     */
    public void switchToolbarBackground(boolean isDay) {
        // True renders the day colors and false the night colors; both methods can be overridden
        // for custom toolbar colors.
        if (isDay) {
            this.renderToolbarDay();
        } else {
            this.renderToolbarNight();
        }
    }

    /**
     * 日间模式，重写此方法用于自定义Toolbar颜色
     */
    protected void renderToolbarDay() {
        mToolbar.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimary));
    }

    /**
     * 夜间模式，重写此方法用于自定义Toolbar颜色
     */
    protected void renderToolbarNight() {
        mToolbar.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimaryNight));
    }

    /**
     * 直接结束当前Activity
     */
    public void extFinish() {
        // Calls the parent's finish directly, so any finish override in a subclass is skipped.
        super.finish();
    }


    /**
     * 当AlertView窗口弹出时，手机按下返回键，只关闭该窗口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When a dialog view was open, popDialogView returns it and the back press only closes
            // that dialog; when it returns null, the key goes on to the default handling, which
            // closes the activity.
            if (DialogViewManager.getInstance().popDialogView() != null) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*****************
     * Toolbar click事件
     ****************************/

    //左文字点击
    protected void onLeftTvClick(View view) {
        // Left text and left button both close the screen by default.
        this.finish();
    }

    //右文字点击
    protected void onRightTvClick(View view) {
    }

    //左按钮点击
    protected void onLeftButtonClick(View view) {
        this.finish();
    }

    // 右按钮点击
    protected void onRightButtonClick(View view) {
        // By default the right button opens the player page, tagged with PlayPageEnum.toolbar as
        // its source.
        PlayerManager.getInstance().jump2Player(this, PlayPageEnum.toolbar);
    }

    /**
     * The four interface callbacks are final, so subclasses change click behavior only through the
     * protected on*Click hooks.
     */
    @Override
    final public void onLeftTextClick(View view) {
        this.onLeftTvClick(view);
    }

    @Override
    final public void onRightTextClick(View view) {
        this.onRightTvClick(view);
    }

    @Override
    final public void onLeftBtnClick(View view) {
        this.onLeftButtonClick(view);
    }

    @Override
    final public void onRightBtnClick(View view) {
        this.onRightButtonClick(view);
    }

    /*****************************************************************/
    //eventbus通知ui启动或暂停播放

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // Delivered on the main thread because both branches change toolbar views; other event
        // types are ignored.
        switch (eventType.getType()) {
            case playerToolbarPlay://播放
                startToolBarPlayState();
                break;
            case playerToolbarPause://暂停
                stopToolBarPlayState();
                break;
            default:
                break;
        }
    }

    /**
     * QQ登录及分享回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_LOGIN) {
            // Login results go to a QQ login listener built for this activity through
            // TencentListenerManager.
            Tencent.onActivityResultData(requestCode, resultCode, data, TencentListenerManager.getInstance().setQQLoginBaseUiListener(this));//QQ登陆回调结果
        } else if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            // QQ and QZone shares use the same shared listener.
            Tencent.handleResultData(data, TencentListenerManager.getInstance().qqShareListener);
        }
        // Called for every request code, after any QQ handling, so the normal result dispatch
        // still happens.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否是登录状态
     *
     * @return true/false
     */
    public Boolean isLogin() {
        // Reads login state from the user model held by the DataManager singleton.
        return DataManager.getInstance().userInfoModel.isLogin();
    }
}

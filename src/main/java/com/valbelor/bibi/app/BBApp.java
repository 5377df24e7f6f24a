/*
 * Application entry point that sets up shared state before any activity runs. attachBaseContext
 * installs MultiDex first, then onCreate stores the singleton and context, and fills screen sizes
 * into AppConstant. After that it starts the player service, loads the theme, logs the 4G setting,
 * configures Realm and feedback, and installs LeakCanary. A static list of open activities lets
 * finishAll close them together, and exitApp then kills the process.
 */
package com.valbelor.bibi.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.audio.PlayerService;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.SharedUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.dayornight.ThemeInit;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BBApp extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static BBApp mInstance;

    /**
     * Keeps at most one activity per class name, and addActivity adds at the end, so the list
     * stays in opening order.
     */
    private static final List<BaseActivity> mActivities = new LinkedList<BaseActivity>();

    //程序Context
    private static Context context;

    /**
     * Stays null inside LeakCanary's analyzer process, where install is skipped.
     */
    private RefWatcher refWatcher;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();

        //App相关配置
        DisplayMetrics metric = ResourceUtils.getResources().getDisplayMetrics();
        // These writes must come before any view code reads AppConstant sizes, which are 0 until
        // here.
        AppConstant.SCREEN_DENSITY = metric.density;
        AppConstant.SCREEN_WIDTH = metric.widthPixels;
        AppConstant.SCREEN_HEIGHT = metric.heightPixels;
        // If dip2px(14) gives 42, a 1080-pixel-wide screen yields 1080 − 84 = 996 wide and
        // (int)(996 × 0.45) = 448 high.
        AppConstant.PIC_BIG_WIDTH = AppConstant.SCREEN_WIDTH - UIUtils.dip2px(14) * 2;
        AppConstant.PIC_BIG_HEIGHT = (int) (AppConstant.PIC_BIG_WIDTH * 0.45f);

        //对于音频播放,放置在宿主中(以便-全局控制)
        startService(new Intent(this, PlayerService.class));

        //主题加载,切换
        new ThemeInit(context);
        //检查4g开关是否已设置
        init4GOpen();

        initRealm();

        initFeedback();

        //初始化内存监测
        initLeakCanary();
    }

    /**
     * 初始化realm
     */
    private void initRealm() {
        // Realm must be initialised before a configuration is built or set as the default.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("babi_story.realm")
                //需要迁移时删除旧数据库
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分包64K限制(dex)
        MultiDex.install(base);
    }

    /**
     * 检查是否已设置4g开关并输出日志
     */
    private void init4GOpen() {
        boolean has4gState = SharedUtils.contains(this, SharedPreferenceManager.SHARED_KEY_4G_OPEN_STATE);
        LogUtils.d("【 是否已经设置4g key 】" + has4gState);
    }

    //阿里反馈
    private void initFeedback() {
        //参数1为当前应用的上下文,参数2为在控制台申请的App Key
        FeedbackAPI.init(this, ResourceUtils.getString(R.string.alibaichuan_appkey));
    }


    public static RefWatcher getRefWatcher(Context context) {
        // The cast requires that the manifest names BBApp as the application class.
        BBApp application = (BBApp) context.getApplicationContext();
        return application.refWatcher;
    }

    private void initLeakCanary() {
        // LeakCanary runs its analysis in a separate process that also creates this Application,
        // so installing there is skipped.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = LeakCanary.install(this);
        }
    }


    public static BBApp getInstance() {
        return mInstance;
    }

    /**
     * 获取程序的上下文
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static void addActivity(BaseActivity activity) {
        // Opening a second activity of the same class drops the older entry, so the list holds
        // only the newest instance.
        String activityClassName = activity.getClass().getName();
        for (BaseActivity at : mActivities) {
            String className = at.getClass().getName();
            if (activityClassName.equals(className)) {
                mActivities.remove(at);
                // Leaving the loop right after remove avoids a ConcurrentModificationException
                // from continuing the iteration.
                break;
            }
        }
        mActivities.add(activity);
    }

    public static void finishAll() {
        finishAll(null);
    }

    public static void finishAll(BaseActivity except) {
        List<BaseActivity> activities;
        synchronized (mActivities) {
            // The loop runs over a copy, so changes to mActivities while activities finish do not
            // disturb it.
            activities = new ArrayList<BaseActivity>(mActivities);
        }
        for (BaseActivity activity : activities) {
            // The check compares identity, so only that exact instance is spared, not other
            // activities of its class.
            if (except != null && activity == except) {
                continue;
            }
            // 退出API
            activity.extFinish();
        }
    }

    public static boolean hasActivity() {
        return mActivities.size() > 0;
    }

    public static void exitApp() {
        finishAll();
        // Activities get their finish calls before the process is killed; anything still pending
        // on other threads is cut off.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}

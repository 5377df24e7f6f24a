package com.valbelor.bibi.app;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.greenrobot.eventbus.EventBus;

/**
 * The application under Robolectric (robolectric.properties): each test gets a new Application, but
 * the class loader, and so every static, is shared by all tests of a run. A real start is a new
 * process, so this clears the process-wide state first: the EventBus with its subscribers, the
 * click guard of the view bindings, and the app's singletons.
 */
public class FreshProcessApp extends BBApp {

    private static final String[] SINGLETONS = {
            "com.valbelor.bibi.data.DataManager",
            "com.valbelor.bibi.manager.ActivityManager",
            "com.valbelor.bibi.manager.AppManager",
            "com.valbelor.bibi.manager.LayoutManager",
            "com.valbelor.bibi.manager.TencentListenerManager",
            "com.valbelor.bibi.manager.HttpClientConfigManager",
            "com.valbelor.bibi.manager.user.UserManager",
            "com.valbelor.bibi.manager.cache.CacheRealmManager",
            "com.valbelor.bibi.manager.cache.CacheManager",
            "com.valbelor.bibi.manager.gift.GiftManager",
            "com.valbelor.bibi.manager.VersionManager",
            "com.valbelor.bibi.manager.share.ShareManager",
            "com.valbelor.bibi.manager.album.AlbumManager",
            "com.valbelor.bibi.manager.LevelUpManager",
            "com.valbelor.bibi.manager.SyncLocalRecManager",
            "com.valbelor.bibi.manager.rec.RecUploadManager",
            "com.valbelor.bibi.manager.LevelManager",
            "com.valbelor.bibi.manager.PermissionManager",
            "com.valbelor.bibi.manager.player.PlayerManager",
            "com.valbelor.bibi.manager.WhiteNoiseDataManager",
            "com.valbelor.bibi.manager.PlayModeManager",
            "com.valbelor.bibi.observer.EventSubject",
            "com.valbelor.bibi.widget.sheet.SheetManager",
            "com.valbelor.bibi.widget.groupview.GroupManager",
            "com.valbelor.bibi.widget.alertview.DialogViewManager",
    };

    @Override
    public void onCreate() {
        try {
            clear(EventBus.class, "defaultInstance");
            // A click in an earlier test may have left ButterKnife's click guard shut.
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            for (String name : SINGLETONS) {
                Class<?> cls = Class.forName(name);
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == cls) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // A device with animations off, as for UI tests: under the paused looper each frame
            // of a running animator moves the device clock on, and the player's endless disc
            // turn (20 s, which Robolectric repeats once) ran 40 s on during one idle, so a 30 s
            // track ended and the next one played.
            android.animation.ValueAnimator.setDurationScale(0f);
            Field context = Class.forName("com.valbelor.bibi.manager.SharedPreferenceManager").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> cls, String field) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}

package com.valbelor.bibi;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.valbelor.bibi.audio.PlayerService;

import server.BBServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the start: the server stand-in, the main looper, started screens, pictures. */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the server stand-in on a free loopback port and points every outside host of the app at it. */
    public static String startServer() {
        int port = BBServer.start(0);
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("bibi.server.base", base);
        return base;
    }

    /** The length of every track MediaPlayer opens under the tests. */
    public static final int TRACK_MILLIS = 30_000;

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesOf;
    private static int startId;

    /**
     * The system's part for services, which Robolectric leaves to the test: one instance of each
     * service, created when first started or bound, its start intents delivered, and its binder
     * handed to bindService. PlayerService is started by BBApp, so it exists from the start.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            // The device's decoder: every file or address the app plays opens as a track of
            // TRACK_MILLIS, ready at once.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
            servicesOf = app;
            ServiceController<? extends Service> player = service(PlayerService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                    player.get().onBind(new Intent(app, PlayerService.class)));
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                service(cls).withIntent(intent).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ServiceController<? extends Service> service(Class<? extends Service> cls) {
        ServiceController<? extends Service> controller = services.get(cls.getName());
        if (controller == null) {
            controller = Robolectric.buildService(cls).create();
            services.put(cls.getName(), controller);
        }
        return controller;
    }

    /** Runs the main looper until the condition holds; replies from the server come on other threads. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            runServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper for a while of real time, so that replies in flight arrive. */
    public static void settle(long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Lets the main looper's clock run on, for delayed jumps and count-downs. */
    public static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen the app asked for last, as the system would. */
    public static Activity openNextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        runServices();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher (the splash) as the system would, and opens the home screen it goes on to. */
    public static Activity launchHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        main.setClassName(app, launcher);
        runServices();
        try {
            Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        waitFor(() -> {
            passTime(500);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Activity home = openNextStarted();
        passTime(500);   // its first frames: the pager lays out its pages, which load
        return home;
    }

    /** Prints the visible view tree: class, id, text. */
    public static void printTree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Draws the window of a screen to target/screens/NAME.png (needs NATIVE graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

package com.valbelor.bibi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Starts the app as its host would: the server stand-in, then the manifest's MAIN/LAUNCHER activity
 * under Robolectric, the main looper run until the home screen shows. Prints each screen's visible
 * view tree and writes its picture to target/screens/. Not a test: run it with
 * {@code mvn -B test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("server stand-in at " + AppHost.startServer());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
        AppHost.runServices();
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        show(splash, "1-splash");

        // The splash goes home after its delay or its ad's count-down.
        Activity home = null;
        for (int i = 0; i < 20 && home == null; i++) {
            AppHost.settle(200);
            AppHost.passTime(500);
            home = AppHost.openNextStarted();
        }
        if (home == null) {
            System.out.println("no screen followed the splash");
            return;
        }
        AppHost.settle(1000);
        // Frames run only as the looper's clock moves: the lists' fade-in of new rows needs them.
        AppHost.passTime(500);
        show(home, "2-home");
    }

    private static void show(Activity activity, String name) throws Exception {
        StringBuilder tree = new StringBuilder();
        AppHost.printTree(activity.getWindow().getDecorView(), "", tree);
        System.out.println("== " + activity.getClass().getName() + "\n" + tree);
        System.out.println("picture: " + AppHost.screenshot(activity, name));
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }
}

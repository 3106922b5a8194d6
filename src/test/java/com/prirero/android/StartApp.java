/*
 * Starts the app under Robolectric as its launcher would and saves a PNG of the first screen.
 * start() finds the launcher activity through the package manager, applies NoGlHost, and launches
 * the activity with the launcher intent. It then runs the main looper for a while so that start-up
 * work from other threads can land, draws the window's decor view into a bitmap and writes it to
 * the path in the "screen" property. Without a launcher activity it stops after the Application
 * has started, and the test passes.
 */
package com.prirero.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import host.NoGlHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): Robolectric, the app's host here, creates the Application and
 * launches the manifest's launcher activity as Android would, then saves what the screen shows
 * as a PNG (system property "screen", default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        System.out.println("Started " + application.getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launcher, 0);
        // An empty result ends the test without failing.
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the build yet: started the Application alone");
            return;
        }
        String name = found.get(0).activityInfo.name;
        // The explicit class name makes the intent address the found activity and keeps the MAIN
        // action and the LAUNCHER category.
        launcher.setClassName(application, name);
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + name
                    + " is not in the build yet: started the Application alone");
            return;
        }
        NoGlHost.apply();
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // the first screen's start-up work (the splash's look at the stored events) answers off the main thread
        for (int i = 0; i < 100; i++) {
            // A hundred rounds of 20 ms give other threads about two seconds to answer; unlike
            // ScreenWait, no screen is checked.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("Launched " + name + ", resumed: " + !activity.isFinishing());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screen", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen to " + file.getAbsolutePath());
    }
}

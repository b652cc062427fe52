package com.dalnetix.fit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.ApiStandInServer;

/**
 * The start command (README): starts the API stand-in, then the launcher activity on the
 * Robolectric host, follows the screens the app opens by itself, prints the texts of the screen
 * it reaches and writes a PNG of it to target/screen.png. Run it with
 * {@code mvn -B test -Dtest=StartApp}; the normal test run leaves it out (its name ends in no
 * "Test").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Drives the app as far as it goes by itself; prints what that screen shows and saves a
     * picture of it.
     */
    @Test
    public void start() throws Exception {
        ApiStandInServer server = AppHost.start();
        try {
            AppHost.startProviders();
            AppHost.realPhone();
            Activity screen = AppHost.launch();
            // Each screen the app starts is built in turn, until three seconds of app time pass
            // with nothing new started; the last screen built is the one reported.
            for (Intent next = settle(); next != null; next = settle()) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("== Screen reached: " + screen.getClass().getName());
            printTexts(root);
            File png = new File("target/screen.png");
            write(root, png);
            System.out.println("== Picture: " + png.getAbsolutePath());
        } finally {
            AppHost.stop(server);
        }
    }

    /** Lets the app run for three seconds of its own time; returns the screen it opens, if any. */
    private static Intent settle() throws InterruptedException {
        // 300 rounds of 10 ms is three seconds of main-looper time; the 5 ms real sleep gives
        // threads outside the looper wall time to post their results.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(5);
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with its whole subtree, so only texts that are on screen print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void write(View root, File png) throws Exception {
        // Sized to the laid-out window: at xhdpi (2 px per dp) the 360x640 dp screen of @Config
        // gives 720x1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent; without the white fill, areas no view paints come
        // out transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

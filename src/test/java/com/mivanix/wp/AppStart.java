/*
 * Runs the app from its splash screen against the replacement server and builds whichever activity
 * the splash starts. After letting that screen load, it prints the screen's visible texts and
 * saves a PNG of its window. The home_style system property, 1 by default, goes to the server
 * before the splash is built.
 */
package com.mivanix.wp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivanix.wp.act.ActSplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run, whose classes end in "Test"): starts the
 * replacement server and the app from ActSplash, then prints what the first screen shows and
 * draws it into target/start.png.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        // Set before ActSplash is built, so the server already holds the value when the app starts
        // talking to it.
        server.setSetting("home_style", System.getProperty("home_style", "1"));
        Robolectric.buildActivity(ActSplash.class).setup();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; waitFor advances the
        // looper until the splash starts another activity.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The target class is not known in advance, so it is loaded by name and built with the
        // splash's own intent.
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, started[0]).setup().get();
        // Six half-second idles, 3 s of looper time in all, give replies and images posted from
        // worker threads time to land.
        for (int i = 0; i < 6; i++) settle();
        System.out.println("== " + type.getSimpleName() + " shows:");
        for (String text : texts(screen)) System.out.println("  " + text.replace('\n', ' '));
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the screen as drawn.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== drawn into target/start.png");
    }
}

/*
 * Starts the app the way a launcher would, inside Robolectric with native graphics so views really
 * render. It advances the main looper's simulated clock until the declaration dialog appears and
 * clicks its confirm button. It then builds the activity that agreeing asked to start and draws
 * each step to a numbered PNG. Drawing order matters, because the shared counter gives each file
 * its sequence prefix.
 */
package com.pritarel.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the app from its manifest's LAUNCHER activity, lets the
 * welcome screen run to its declaration dialog, agrees, and draws every screen it shows into
 * PNG files (480x800) under the folder named by -Dscreens.dir (default target/screens).
 * Run: mvn -B test -Dtest=StartScreens -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    private static final int WIDTH = 480, HEIGHT = 800;

    /**
     * Relative paths such as the default resolve against the working directory of the test run.
     */
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Starts at 0 and is incremented before use, so the first file is 01-…
     */
    private int count;

    /** Draws a window's decor view; a dialog's window (wrap height) is centred on a dimmed screen. */
    private void draw(View root, String name, boolean dialog) throws Exception {
        // Activities are measured at exactly 800 px high. Dialogs get AT_MOST, so their decor view
        // wraps its content.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        int height = root.getMeasuredHeight();
        root.layout(0, 0, WIDTH, height);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(dialog ? Color.DKGRAY : Color.WHITE);
        // Centres the content vertically. An activity measures 800 high, so the offset is 0; a
        // dialog 300 high is shifted (800 - 300) / 2 = 250 px.
        canvas.translate(0, (HEIGHT - height) / 2f);
        root.draw(canvas);
        dir.mkdirs();
        // "%02d" pads the counter, so names sort in the order drawn, for example 01-welcome.png
        // then 02-declaration.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getPath());
    }

    private static void idle(long millis) {
        // Advances the main looper's simulated clock and runs every task that falls due in that
        // time, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the package means only this app's manifest supplies the LAUNCHER activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no LAUNCHER activity in the manifest", launcher);
        launch.setClassName(app, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);

        // setup() drives the activity through create, start and resume. visible() attaches its
        // window, so the decor view has content to draw.
        Activity welcome = Robolectric.buildActivity(cls, launch).setup().visible().get();
        draw(welcome.getWindow().getDecorView(), "welcome", false);

        // Advances simulated time by 1500 ms so the welcome screen's delayed steps run and it can
        // show its dialog.
        idle(1500);
        Dialog declaration = ShadowDialog.getLatestDialog();
        assertNotNull("no declaration dialog after the welcome wait", declaration);
        draw(declaration.getWindow().getDecorView(), "declaration", true);

        // Robolectric only records the intent that the click asks to start, so the next activity
        // is built by hand from that recorded intent.
        declaration.findViewById(R.id.tvDeclarationTermsConfirm).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("agreeing opened nothing", next);
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        // the device list comes from Room on a background thread: give it a moment to arrive
        for (int i = 0; i < 20; i++) {
            // The real sleep lets the background thread do its work, and idle then runs whatever
            // it posted back to the main thread. Twenty rounds give about one second of each.
            Thread.sleep(50);
            idle(50);
        }
        draw(main.getWindow().getDecorView(), "main-home", false);

        main.findViewById(R.id.aboutTab).performClick();
        // 300 ms of simulated time lets the tab switch run before the second main screen is drawn.
        idle(300);
        draw(main.getWindow().getDecorView(), "main-about", false);
    }
}

/*
 * Drives the main screen as it opens on a start after the first. The first-start flag is cleared,
 * the launcher runs, and the activity it starts next is built. One test switches between the home
 * and about tabs and checks which fragment shows and which bottom icon is selected. The other
 * presses Back twice and expects a toast and then a finish. openMain is also the entry point for
 * the about and feedback tests.
 */
package com.pritarel.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.pritarel.core.R;
import com.pritarel.core.ui.about.fragment.AboutFragment;
import com.pritarel.core.ui.home.fragment.HomepageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.PrefsUtil;

/**
 * The main screen as a later start opens it: home/about tabs and the double Back exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static MainActivity openMain() throws Exception {
        // With the flag false, the welcome screen skips the declaration dialog and starts the main
        // screen, whose intent getNextStartedActivity returns.
        PrefsUtil.putPref(RuntimeEnvironment.getApplication(), "is_first_start_up", false);
        Intent next = shadowOf(WelcomeActivityTest.launch()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idles the main looper for 200 ms so the work the screen posts on start has run before
        // callers check it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /**
     * Returns the first fragment of this class in the activity's fragment manager, or null when
     * none was added.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchBetweenHomeAndAbout() throws Exception {
        MainActivity main = openMain();
        HomepageFragment home = fragment(main, HomepageFragment.class);
        assertTrue(home.isVisible());
        // The about fragment is absent before its tab is first clicked, so the lookup returns null
        // rather than a hidden fragment.
        assertEquals(null, fragment(main, AboutFragment.class));

        main.findViewById(R.id.aboutTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = fragment(main, AboutFragment.class);
        assertTrue(about.isVisible());
        // Home is hidden, not removed, so the same instance shows again after the next tab click.
        assertTrue(home.isHidden());
        assertTrue(main.findViewById(R.id.ivMainBottomBarAbout).isSelected());

        // Lets 300 ms of main-looper time pass before the second tab click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.findViewById(R.id.homepageTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertTrue(about.isHidden());
        assertTrue(main.findViewById(R.id.ivMainBottomBarHomepage).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() throws Exception {
        MainActivity main = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // The first press leaves the screen open and only shows the press-again toast.
        assertEquals(main.getString(R.string.pressAgainToExit), ShadowToast.getTextOfLatestToast());
        // The 2 s window runs on the wall clock, which the test does not move: the second press
        // comes well within it.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}

/*
 * Follows the app's start from the launcher entry through the welcome screen and its declaration
 * dialog. launch resolves the LAUNCHER activity from the manifest instead of naming it, builds it,
 * and idles the main looper past its 1.5 s wait; MainActivityTest.openMain reuses it. The tests
 * read what the dialog leaves in prefs under is_first_start_up and agree_declaration_app_version.
 * They also check the intents the welcome screen starts: the main screen on agree, nothing on
 * refuse, and web pages from the dialog's links.
 */
package com.pritarel.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritarel.core.R;
import com.pritarel.core.ui.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.AppLinks;
import app.util.PrefsUtil;

/**
 * The start: launcher → welcome (1.5 s) → declaration dialog on a first start → main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Starts the manifest's LAUNCHER activity and lets its 1.5 s wait run out. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the intent to this package keeps resolution to the app's own launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // Gives the intent the resolved component, as a system launch intent would carry.
        main.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // 1500 ms of looper time lets the welcome wait run out, so the dialog or the next screen
        // is already up when launch returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return activity;
    }

    private static Dialog declaration() {
        // Takes the latest dialog shown anywhere; the asserts fail the test when none is up, so
        // callers never get null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("declaration dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Searches depth first, descending only into ViewGroups; for any other view the instanceof
        // test ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = findWebView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        // Returns null when the subtree holds no WebView.
        return null;
    }

    @Test
    public void firstStartShowsTheDeclarationAndAgreeingOpensTheMainScreen() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        declaration().findViewById(R.id.tvDeclarationTermsConfirm).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing both starts the main screen and finishes the welcome screen.
        assertTrue(welcome.isFinishing());
        // The default passed is true, so reading false proves the flag was written.
        assertEquals(false, PrefsUtil.getPref(welcome, "is_first_start_up", true));
    }

    @Test
    public void refusingFinishesEveryActivityAfter300ms() throws Exception {
        Activity welcome = launch();
        declaration().findViewById(R.id.tvDeclarationTermsCancle).performClick();
        // At 299 ms the welcome screen is still open; one more millisecond reaches the 300 ms
        // delay, and the finish runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(welcome.isFinishing());
        // Refusing starts no other screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The default passed is false, so reading true shows the flag is still set and the dialog
        // will come back on the next start.
        assertEquals(true, PrefsUtil.getPref(welcome, "is_first_start_up", false));
    }

    @Test
    public void aLaterStartOfTheSameVersionGoesStraightToTheMainScreen() throws Exception {
        launch();
        declaration().findViewById(R.id.tvDeclarationTermsConfirm).performClick();
        // Resetting means getLatestDialog afterwards sees only dialogs from the second launch.
        ShadowDialog.reset();

        RuntimeEnvironment.getApplication().onCreate(); // the next process start
        Activity welcome = launch();
        // No dialog appears this time, and the main screen is started directly.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil.putPref(app, "is_first_start_up", false);
        // The stored agreed version is set to 0, below the app's own.
        PrefsUtil.putPref(app, "agree_declaration_app_version", 0L);
        // onCreate compares the stored 0 with the app's version, sets the first-start flag again,
        // and stores the app's version, which the second assert reads back as 1.
        app.onCreate();
        assertEquals(true, PrefsUtil.getPref(app, "is_first_start_up", false));
        assertEquals(1L, PrefsUtil.getPref(app, "agree_declaration_app_version", 0L));
    }

    @Test
    public void theDeclarationLinksOpenTheirPages() throws Exception {
        Activity welcome = launch();
        Dialog dialog = declaration();
        dialog.findViewById(R.id.tvDeclarationTermsPolicy).performClick();
        // Each click's intent is taken at once, because getNextStartedActivity removes the intent
        // it returns from the queue.
        Intent policy = shadowOf(welcome).getNextStartedActivity();
        dialog.findViewById(R.id.tvDeclarationTermsService).performClick();
        Intent service = shadowOf(welcome).getNextStartedActivity();

        assertEquals(WebviewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(welcome.getString(R.string.privacyPolicyTitle), policy.getStringExtra("webviewTitle"));
        assertEquals(AppLinks.privacyPolicyEn, policy.getStringExtra("webviewUrl"));
        assertEquals(welcome.getString(R.string.serviceAgreementTitle), service.getStringExtra("webviewTitle"));
        assertEquals(AppLinks.serviceAgreementEn, service.getStringExtra("webviewUrl"));
        // Opening a link leaves the dialog up and the welcome screen running.
        assertTrue(dialog.isShowing());
        assertFalse(welcome.isFinishing());

        // The policy intent is built into a real WebviewActivity to check the screen uses its
        // title and URL extras.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, policy).setup().get();
        assertEquals(welcome.getString(R.string.privacyPolicyTitle), page.getTitleBar().getTitle().toString());
        // The WebView is searched for under the flWebview container rather than looked up by id.
        WebView web = findWebView(page.findViewById(R.id.flWebview));
        // The shadow records the URL the screen loaded.
        assertEquals(AppLinks.privacyPolicyEn, shadowOf(web).getLastLoadedUrl());
    }
}

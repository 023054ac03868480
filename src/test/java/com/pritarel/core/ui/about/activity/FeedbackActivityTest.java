/*
 * Sends feedback from the about tab's feedback screen to a local server started for each test,
 * then checks what reached the server and what the screen shows. setUp runs Rx io and main work on
 * the trampoline and points AppLinks.apiBaseUrl at the server. It then releases both client
 * singletons, and tearDown restores the URL and the schedulers. The server's ret code picks the
 * path: success toasts and later closes the screen, other codes keep it open, and 406 makes the
 * app request the certificate again.
 */
package com.pritarel.core.ui.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.ui.MainActivity;
import com.pritarel.core.ui.about.fragment.AboutFragmentTest;
import com.pritarel.stubs.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.config.AppLinks;
import app.net.HttpClient;
import app.net.RetrofitClient;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback from the about tab, sent through the pinned client (which falls back to the platform
 * trust because TextCodec.decode throws) to the API stand-in over plain http on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private final ApiStubServer server = new ApiStubServer();
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        // The trampoline runs io and main work on the calling thread, so the request completes
        // during the click rather than on a pool.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.start();
        // The static base URL is saved so tearDown can put it back for later tests.
        baseUrl = AppLinks.apiBaseUrl;
        AppLinks.apiBaseUrl = server.getBaseUrl();
        // Both clients are released once the base URL points at the server, and again in tearDown
        // after it is restored.
        RetrofitClient.getInstance().release();
        HttpClient.getInstance().release();
    }

    @After
    public void tearDown() {
        AppLinks.apiBaseUrl = baseUrl;
        RetrofitClient.getInstance().release();
        HttpClient.getInstance().release();
        // The server stops only after the clients are released.
        server.stop();
        // Resetting the plugins returns Rx to its own schedulers for the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static FeedbackActivity openFeedback() throws Exception {
        MainActivity main = AboutFragmentTest.openAbout();
        // The about tab's feedback row starts FeedbackActivity, and its intent is built into a
        // real activity here.
        main.findViewById(R.id.about_feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private static TextView submit(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.etFeedbackContent)).setText(text);
        TextView submit = feedback.findViewById(R.id.tvFeedbackSubmit);
        submit.performClick();
        // Idling the main looper delivers whatever the screen posted after the request.
        shadowOf(Looper.getMainLooper()).idle();
        return submit;
    }

    private static String toastText() {
        // The toast is a dialog with its own layout, so its text is read from tvDialogToastMessage
        // of the latest dialog.
        Dialog toast = ShadowDialog.getLatestDialog();
        return ((TextView) toast.findViewById(R.id.tvDialogToastMessage)).getText().toString();
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() throws Exception {
        FeedbackActivity feedback = openFeedback();
        // Submit starts disabled while the field is empty.
        assertFalse("empty field", feedback.findViewById(R.id.tvFeedbackSubmit).isEnabled());

        assertTrue(submit(feedback, "lamp flickers").isEnabled());
        List<String> bodies = server.getFeedbackBodies();
        assertEquals(1, bodies.size());
        // The request body is JSON holding the typed text under the key content; the body itself
        // serves as the failure message.
        assertTrue(bodies.get(0), bodies.get(0).contains("\"content\":\"lamp flickers\""));
        assertEquals(feedback.getString(R.string.feedback_success), toastText());
        // Right after the success toast the screen is still open, and it finishes only once 1500
        // ms have passed.
        assertFalse(feedback.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anErrorCodeShowsTheErrorAndKeepsTheScreen() throws Exception {
        // A nonzero ret code with its message makes the toast end in the code and message joined
        // by a comma, so here it ends in "3,busy".
        server.setRetCode(3, "busy");
        FeedbackActivity feedback = openFeedback();
        submit(feedback, "x");
        assertTrue(toastText(), toastText().endsWith("3,busy"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(feedback.isFinishing());
        // The certificate is not requested for code 3, so the count stays at 0.
        assertEquals(0, server.getCertificateRequestCount());
    }

    @Test
    public void code406FetchesTheCertificateAgain() throws Exception {
        server.setRetCode(406, "certificate");
        FeedbackActivity feedback = openFeedback();
        submit(feedback, "x");
        // Exactly one certificate request follows the 406, and the screen stays open.
        assertEquals(1, server.getCertificateRequestCount());
        assertFalse(feedback.isFinishing());
    }
}

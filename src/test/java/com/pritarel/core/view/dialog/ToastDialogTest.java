package com.pritarel.core.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.ui.about.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The icon toast of UiDelegate, shown from a real screen: it shows the message and icon, closes
 * itself after 1.5 s and then calls the dismiss listener once.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastDialogTest {

    private FeedbackActivity activity;
    private final AtomicInteger dismissed = new AtomicInteger();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private Dialog showToast(String msg, ToastDialog.Type type) {
        activity.getUiDelegate().showToast(msg, type, dialog -> dismissed.incrementAndGet());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheMessageAndTypeIconThenClosesItselfAndCallsTheListener() {
        Dialog dialog = showToast("Saved", ToastDialog.Type.ERROR);

        assertTrue(dialog.isShowing());
        assertEquals("Saved", ((TextView) dialog.findViewById(ViewIds.tvDialogToastMessage)).getText().toString());
        ImageView icon = dialog.findViewById(ViewIds.ivDialogToastIcon);
        assertEquals(R.drawable.toast_second_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(dialog.isShowing());
        assertEquals(0, dismissed.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.get());
    }

    @Test
    public void cannotBeCancelledByTheUser() {
        Dialog dialog = showToast("Wait", ToastDialog.Type.WARN);

        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
    }

    @Test
    public void emptyMessageShowsNothing() {
        activity.getUiDelegate().showToast("", ToastDialog.Type.FINISH);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Checks the about tab's rows: four document rows that each start WebviewActivity with a title and
 * a link, a feedback row, the version text, and a registration row shown only in the zh-rCN
 * locale. openAbout opens the main screen through MainActivityTest and clicks the about tab, and
 * FeedbackActivityTest builds on it. Each click is read back as the intent the activity started
 * next.
 */
package com.pritarel.core.ui.about.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pritarel.core.R;
import com.pritarel.core.ui.MainActivity;
import com.pritarel.core.ui.MainActivityTest;
import com.pritarel.core.ui.about.activity.FeedbackActivity;
import com.pritarel.core.ui.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.AppLinks;

/**
 * The about tab: four document pages, the version, feedback and the ICP row.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    public static MainActivity openAbout() throws Exception {
        MainActivity main = MainActivityTest.openMain();
        main.findViewById(R.id.aboutTab).performClick();
        // Idling runs the work the tab click posted, so the about views exist before callers look
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is matched with its
        // own start.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Fails unless the row starts WebviewActivity with the given title string and URL as extras.
     */
    private static void assertPage(MainActivity main, int id, int title, String url) {
        Intent page = click(main, id);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(main.getString(title), page.getStringExtra("webviewTitle"));
        assertEquals(url, page.getStringExtra("webviewUrl"));
    }

    @Test
    public void theDocumentsOpenWithTheirTitlesAndTheVersionShows() throws Exception {
        MainActivity main = openAbout();
        assertPage(main, R.id.about_privacy_policy, R.string.privacy_policy, AppLinks.privacyPolicyEn);
        assertPage(main, R.id.about_service_agreement, R.string.service_agreement, AppLinks.serviceAgreementEn);
        assertPage(main, R.id.about_personal_info_list, R.string.personal_info_list, AppLinks.personalInfoListEn);
        assertPage(main, R.id.about_third_party_sdk_list, R.string.third_party_sdk_list, AppLinks.thirdpartySdkShareListEn);
        assertEquals(FeedbackActivity.class.getName(), click(main, R.id.about_feedback).getComponent().getClassName());

        String version = ((TextView) main.findViewById(R.id.tvAboutVersion)).getText().toString();
        // The version text only has to contain 1.0.0, so any wording around it passes; the text
        // itself serves as the failure message.
        assertTrue(version, version.contains("1.0.0"));
        // Under the default locale the registration row is gone.
        assertEquals(View.GONE, main.findViewById(R.id.tv_about_us_icp).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChineseTheIcpRowCopiesItsTextAndOpensTheRegistry() throws Exception {
        MainActivity main = openAbout();
        View icp = main.findViewById(R.id.tv_about_us_icp);
        assertEquals(View.VISIBLE, icp.getVisibility());
        // One click both copies the row's text to the clipboard and starts a view intent.
        icp.performClick();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("粤ICP备00000000号-1A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The view intent is read from the application's shadow, which is where this start is
        // recorded.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://beian.miit.gov.cn", view.getDataString());
        // The Chinese links follow the locale.
        assertPage(main, R.id.about_privacy_policy, R.string.privacy_policy, AppLinks.privacyPolicyCn);
    }
}

/*
 * Shows the about screen with the app version and, only under a Chinese locale, a registration
 * line. Four click handlers open legal documents in WebviewActivity, each passing a localized
 * title and a URL chosen by language code. Another handler opens FeedbackActivity. The
 * registration line copies a fixed text to the clipboard and then opens an external page.
 */
package com.pritarel.core.ui.about.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentAboutBinding;
import com.pritarel.core.ui.about.activity.FeedbackActivity;
import com.pritarel.core.ui.webview.WebviewActivity;

import app.config.AppLinks;
import app.resources.ViewIds;
import app.util.AppInfoUtil;
import app.util.AppUtils;

/*
 * @table 关于
 *
 */
public class AboutFragment extends BaseFragment<FragmentAboutBinding> {

    /**
     * 复制到系统剪切板
     */
    private void copyUrlToSystemCm(String url) {
        // getActivity() is dereferenced, so this must only run while the fragment is attached; the
        // clip carries the label "ICP".
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("ICP", url));
    }

    public static AboutFragment newFragment() {
        // The arguments bundle is empty and nothing here reads it.
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only opens the URL; the copy step is done separately by copyUrlToSystemCm, which the click
     * handler calls first.
     */
    public void copyAndGotoViewUrl(String url) {
        Intent data = new Intent();
        data.setAction(Intent.ACTION_VIEW);
        // Android requires FLAG_ACTIVITY_NEW_TASK here because the activity is started from the
        // application context rather than an Activity.
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.setData(Uri.parse(url));
        AppContext.getInstance().startActivity(data);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentAboutBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAboutBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle state) {
        // The version name is formatted into the about_version string resource.
        binding.tvAboutVersion.setText(getString(R.string.about_version, AppInfoUtil.getVersionName(AppContext.getInstance())));
    }

    @Override
    public void initView() {
        // GONE also removes the line's layout space outside Chinese locales.
        binding.tvAboutUsIcp.setVisibility(AppUtils.isChineseLocale() ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        // Codes cn, zh, hk and tw map to the Cn link and ja to Ja; anything else falls through
        // default to En. For example, "tw" gives privacyPolicyCn and "fr" gives privacyPolicyEn.
        rxClickById(ViewIds.about_privacy_policy).subscribe(v -> {
            // Because a default branch exists, every path assigns url, so null is never passed on.
            String url = null;
            switch (AppUtils.getLanguageCode()) {
                case "cn":
                case "zh":
                case "hk":
                case "tw":
                    url = AppLinks.privacyPolicyCn;
                    break;
                case "ja":
                    url = AppLinks.privacyPolicyJa;
                    break;
                case "en":
                default:
                    url = AppLinks.privacyPolicyEn;
                    break;
            }

            Bundle bundle = new Bundle();
            // Title and URL travel under the keys webviewTitle and webviewUrl; the other three
            // document handlers use the same keys.
            bundle.putString("webviewTitle", getString(R.string.privacy_policy));
            bundle.putString("webviewUrl", url);
            startActivity(WebviewActivity.class, bundle);
        });
        // Same language mapping as the privacy policy handler, here selecting the service
        // agreement links.
        rxClickById(ViewIds.about_service_agreement).subscribe(v -> {
            String url = null;
            switch (AppUtils.getLanguageCode()) {
                case "cn":
                case "zh":
                case "hk":
                case "tw":
                    url = AppLinks.serviceAgreementCn;
                    break;
                case "ja":
                    url = AppLinks.serviceAgreementJa;
                    break;
                case "en":
                default:
                    url = AppLinks.serviceAgreementEn;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("webviewTitle", getString(R.string.service_agreement));
            bundle.putString("webviewUrl", url);
            startActivity(WebviewActivity.class, bundle);
        });
        // Same language mapping, selecting the personal information list links.
        rxClickById(ViewIds.about_personal_info_list).subscribe(v -> {
            String url = null;
            switch (AppUtils.getLanguageCode()) {
                case "cn":
                case "zh":
                case "hk":
                case "tw":
                    url = AppLinks.personalInfoListCn;
                    break;
                case "ja":
                    url = AppLinks.personalInfoListJa;
                    break;
                case "en":
                default:
                    url = AppLinks.personalInfoListEn;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("webviewTitle", getString(R.string.personal_info_list));
            bundle.putString("webviewUrl", url);
            startActivity(WebviewActivity.class, bundle);
        });
        // Same language mapping, selecting the third-party SDK share list links.
        rxClickById(ViewIds.about_third_party_sdk_list).subscribe(v -> {
            String url = null;
            switch (AppUtils.getLanguageCode()) {
                case "cn":
                case "zh":
                case "hk":
                case "tw":
                    url = AppLinks.thirdpartySdkShareListCn;
                    break;
                case "ja":
                    url = AppLinks.thirdpartySdkShareListJa;
                    break;
                case "en":
                default:
                    url = AppLinks.thirdpartySdkShareListEn;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("webviewTitle", getString(R.string.third_party_sdk_list));
            bundle.putString("webviewUrl", url);
            startActivity(WebviewActivity.class, bundle);
        });
        // Opens feedback without extras.
        rxClickById(ViewIds.about_feedback).subscribe(v -> startActivity(FeedbackActivity.class));
        rxClickById(ViewIds.tv_about_us_icp).subscribe(v -> {
            // The text is copied before the external page opens, so it is already on the clipboard
            // when the page appears.
            copyUrlToSystemCm("粤ICP备00000000号-1A");
            copyAndGotoViewUrl("https://beian.miit.gov.cn");
        });
    }
}

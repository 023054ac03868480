/*
 * Shows the About screen: the app version, a registration-number row and buttons for documents,
 * feedback and the registration query site. The row is visible only when WeekUtil.isDomestic
 * returns true. Each document button picks a page by language code and passes a title and a URL to
 * WebviewActivity under the keys webviewTitle and webviewUrl. The help button starts
 * FeedbackActivity. Tapping the registration row copies the number to the clipboard and then opens
 * the query site in an outside viewer.
 */
package com.pritarel.shneutral.ui.about.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.about.activity.FeedbackActivity;
import com.pritarel.shneutral.ui.webview.WebviewActivity;

import u1.AppInfoUtil;
import u1.WeekUtil;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @BindView(R.id.tv_about_icp)
    TextView tvAboutICP;

    /**
     * 跳转网址
     *
     */
    public void copyAndGotoViewUrl(String url) {
        // The intent is started from the application context rather than an activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK, so that flag must stay.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Relies on getActivity(), so it can only run while the fragment is attached; the clip is
     * labelled ICP and holds the given text as plain text.
     */
    private void copyUrlToSystemCm(String content) {
        //获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个剪贴数据集，包含一个普通文本数据条目
        ClipData clip = ClipData.newPlainText("ICP", content);
        //把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clip);
    }

    //创建Fragment实例
    public static AboutFragment newFragment() {
        // The arguments bundle is empty, and nothing in this class reads it.
        AboutFragment aboutFragment = new AboutFragment();
        Bundle bundle = new Bundle();
        aboutFragment.setArguments(bundle);
        return aboutFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public int getTitleBarId() {
        // Returns 0 rather than a view id, unlike FeedbackActivity, which returns commonTitleBar.
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvAboutVersion.setText(getString(R.string.about_version_format, AppInfoUtil.getVersionName(AppContext.getContext())));
    }

    @Override
    public void initView() {
        // GONE rather than INVISIBLE, so when the row is hidden it also takes no space in the
        // layout.
        tvAboutICP.setVisibility(WeekUtil.isDomestic() ? View.VISIBLE : View.GONE);
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void setListener() {

        //隐私政策
        rxClickById(R.id.about_btn_privacy)
                .F(aVoid ->
                {
                    String url;
                    // The codes zh, cn, hk and tw all map to the _cn page, and ja maps to the _ja
                    // page; any other code falls to the _en page, so fr or de gets the English
                    // document. The three document buttons below use the same mapping.
                    switch (WeekUtil.getLanguageCode()) {
                        case "zh":
                        case "cn":
                        case "hk":
                        case "tw":
                            url = "https://file.example/app/privacyPolicy_cn.html";
                            break;
                        case "ja":
                            url = "https://file.example/app/privacyPolicy_ja.html";
                            break;
                        default:
                            url = "https://file.example/app/privacyPolicy_en.html";
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("webviewTitle", getString(R.string.main_policy));
                    bundle.putString("webviewUrl", url);
                    // The title comes from a string resource and follows the app locale, while the
                    // page follows WeekUtil's language code, so the two can differ.
                    startActivity(WebviewActivity.class, bundle);
                });

        //服务协议
        rxClickById(R.id.about_btn_agreement)
                .F(aVoid -> {
                    String url;
                    switch (WeekUtil.getLanguageCode()) {
                        case "zh":
                        case "cn":
                        case "hk":
                        case "tw":
                            url = "https://file.example/app/serviceAgreement_cn.html";
                            break;
                        case "ja":
                            url = "https://file.example/app/serviceAgreement_ja.html";
                            break;
                        default:
                            url = "https://file.example/app/serviceAgreement_en.html";
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("webviewTitle", getString(R.string.main_agreement));
                    bundle.putString("webviewUrl", url);
                    startActivity(WebviewActivity.class, bundle);
                });

        //个人信息收集清单
        rxClickById(R.id.about_btn_personal_info_collection)
                .F(aVoid -> {
                    String url;
                    switch (WeekUtil.getLanguageCode()) {
                        case "zh":
                        case "cn":
                        case "hk":
                        case "tw":
                            url = "https://file.example/app/personalInfoList_cn.html";
                            break;
                        case "ja":
                            url = "https://file.example/app/personalInfoList_ja.html";
                            break;
                        default:
                            url = "https://file.example/app/personalInfoList_en.html";
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("webviewTitle", getString(R.string.personal_information_collection_list));
                    bundle.putString("webviewUrl", url);
                    startActivity(WebviewActivity.class, bundle);
                });

        //第三方SDK信息共享清单
        rxClickById(R.id.about_btn_third_party_information_integration)
                .F(aVoid -> {
                    String url;
                    switch (WeekUtil.getLanguageCode()) {
                        case "zh":
                        case "cn":
                        case "hk":
                        case "tw":
                            url = "https://file.example/app/thirdpartySdkShareList_cn.html";
                            break;
                        case "ja":
                            url = "https://file.example/app/thirdpartySdkShareList_ja.html";
                            break;
                        default:
                            url = "https://file.example/app/thirdpartySdkShareList_en.html";
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("webviewTitle", getString(R.string.third_party_information_integration));
                    bundle.putString("webviewUrl", url);
                    startActivity(WebviewActivity.class, bundle);
                });


        //帮助与反馈
        rxClickById(R.id.about_btn_help_feedback)
                .F(aVoid -> {
                            // Opens the feedback screen with no extras; that screen needs nothing
                            // from here.
                            startActivity(FeedbackActivity.class);
                        }
                );



        //复制ICP备案号并打开备案查询网站
        rxClickById(R.id.tv_about_icp)
                .F(aVoid -> {
                            // The copy runs before the viewer is opened, so the number is already
                            // on the clipboard when the query site appears.
                            copyUrlToSystemCm("粤ICP备09104010号-11A");
                            copyAndGotoViewUrl("https://beian.miit.gov.cn");
                        }
                );

    }
}

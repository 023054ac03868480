/*
 * Collects free-text feedback, submits it with the device language and GMT offset, and on success
 * shows a toast whose dismissal closes the screen. A 406 API error on submission triggers a
 * certificate query. A successful reply is dated, saved in preferences and applied through
 * updateAppCER, which also runs from initData. updateAppCER writes into shared ConfigValues
 * fields: it picks one of two payload/date pairs by the API base URL, decodes the stored
 * certificate text or the field's current value, and wraps the result in PEM certificate markers
 * when they are absent.
 */
package com.pritarel.core.ui.about.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.QueryAppCertificateBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.network.DataResponse;
import com.pritarel.core.databinding.ActivityFeedbackBinding;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiService;
import app.codec.TextCodec;
import app.config.AppLinks;
import app.config.ConfigValues;
import log.Logger;
import app.net.BaseObserver;
import app.net.HttpClient;
import app.net.RetrofitClient;
import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.EditTextEnabler;
import app.util.ObjectFactory;
import app.util.PrefsUtil;

/*
 * @description 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    /**
     * Enables the submit view according to the content field's text; onDestroy dereferences it, so
     * it relies on initView having run first.
     */
    private EditTextEnabler mInputTextHelper;

    /**
     * @param content 问题反馈
     */
    private void questionFeedback(String content) {
        // Capacity 3 matches the three keys put below.
        Map<String, Object> map = new HashMap<>(3);
        map.put("content", content);
        map.put("language", AppUtils.getLanguageOrDefault());
        map.put("timeZone", DateUtils.getGmtOffsetString(false, false));
        ((ApiService) RetrofitClient.getInstance().create(ApiService.class))
                .submitFeedback(map)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver(this, false) {
                    @Override
                    public void onSuccess(Object dataResponse) {
                        showFeedbackResult((DataResponse) dataResponse);
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        super.onApiError(code, message);
                        // Runs after the base error handling; the certificate is only refreshed
                        // and the feedback is not resent, so the user has to submit again.
                        if (code == 406) {
                            queryAppCertificate();
                        }
                    }

                    public void showFeedbackResult(DataResponse dataResponse) {
                        // Only retCode 0 gives visible feedback here; any other code ends silently
                        // in this method.
                        if (dataResponse.getRetCode() == 0) {
                            // The FINISH toast's dismiss callback closes the activity, so the
                            // screen stays open until the toast is dismissed.
                            getUiDelegate().showToast(getString(R.string.feedback_success), ToastDialog.Type.FINISH, dialog -> closeOnDismiss(dialog));
                        }
                    }

                    private void closeOnDismiss(DialogInterface dialogInterface) {
                        finish();
                    }

                });
    }

    @Override
    public ActivityFeedbackBinding createViewBinding() {
        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return ViewIds.tbUseFeedback;
    }

    @Override
    public void initData(Bundle state) {
        updateAppCER();
    }

    @Override
    public void initView() {
        mInputTextHelper = new EditTextEnabler(binding.tvFeedbackSubmit);
        mInputTextHelper.watchEditTexts(binding.etFeedbackContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInputTextHelper.unwatchEditTexts();
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    /**
     * Uses RetrofitClient.createService instead of getInstance().create, unlike the feedback
     * request.
     */
    protected void queryAppCertificate() {
        ((ApiService) RetrofitClient.createService(ApiService.class))
                .queryAppCertificate()
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver(this, false) {
                    @Override
                    public void onSuccess(Object dataResponse) {
                        saveAppCertificate((DataResponse) dataResponse);
                    }

                    public void saveAppCertificate(DataResponse data) {
                        if (data.getRetCode() == 0) {
                            if (data.getRetCode() == 0) {
                                ((QueryAppCertificateBean) data.getResult()).setLastUpdateTime(DateUtils.getCurrentDateString("yyyy-MM-dd"));
                                PrefsUtil.putObject(FeedbackActivity.this, "appCertificate", "jsonObject", data.getResult());
                                // Applies the freshly saved certificate to ConfigValues at once
                                // instead of waiting for the next initData.
                                updateAppCER();


                                // The client singletons are released only after updateAppCER has
                                // written the new payload.
                                RetrofitClient.getInstance().release();
                                HttpClient.getInstance().release();
                                Logger.log("更新证书成功！");
                            }
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.tvFeedbackSubmit).subscribe(event -> {
            // The keyboard is hidden first; the submitted text is whatever getEditTextString
            // returns for the content field.
            hideSoftKeyBoard();
            questionFeedback(getEditTextString(binding.etFeedbackContent));
        });
    }

    public void updateAppCER() {
        try {
            QueryAppCertificateBean certificateBean = (QueryAppCertificateBean) PrefsUtil.getObject(AppContext.getInstance(), "appCertificate", "jsonObject");
            // This flag decides which ConfigValues pair is read and written; the other pair is
            // left untouched by this call.
            boolean isTest = AppLinks.apiBaseUrl.contains("26082");
            // With no stored bean, or one with an empty valid time, the field's current value is
            // decoded in place and the date field is not changed.
            if (certificateBean == null || TextUtils.isEmpty(certificateBean.getValidTime())) {
                if(isTest){
                    ConfigValues.encryptedPayload = TextCodec.decode(ConfigValues.encryptedPayload);
                }else {
                    ConfigValues.secondaryEncryptedPayload = TextCodec.decode(ConfigValues.secondaryEncryptedPayload);
                }

            } else {
                // A stored bean supplies both the valid time, copied into the date field, and the
                // encoded text, decoded into the payload.
                if(isTest){
                    ConfigValues.buildDate = certificateBean.getValidTime();
                    ConfigValues.encryptedPayload = TextCodec.decode(certificateBean.getText());
                }else {
                    ConfigValues.releaseDate = certificateBean.getValidTime();
                    ConfigValues.secondaryEncryptedPayload = TextCodec.decode(certificateBean.getText());
                }
            }

            // The check looks for the header with its newline. For example, a decoded body "ABC"
            // becomes the header, a newline, "ABC", a newline and the END line; a payload that
            // already holds the header is kept as is.
            if (isTest && !ConfigValues.encryptedPayload.contains("-----BEGIN CERTIFICATE-----\n")) {
                ConfigValues.encryptedPayload = "-----BEGIN CERTIFICATE-----\n" + ConfigValues.encryptedPayload + "\n-----END CERTIFICATE-----";
            }

            if (!isTest && !ConfigValues.secondaryEncryptedPayload.contains("-----BEGIN CERTIFICATE-----\n")) {
                ConfigValues.secondaryEncryptedPayload = "-----BEGIN CERTIFICATE-----\n" + ConfigValues.secondaryEncryptedPayload + "\n-----END CERTIFICATE-----";
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Sends the text typed into the feedback field to the server and finishes the screen once the
 * reply reports success. It also keeps a certificate held in CertificateConfig up to date. When
 * the screen opens, initData calls updateAppCER, which takes the certificate from a stored copy or
 * from the built-in value. A submit tap hides the keyboard and calls questionFeedback. If that
 * request fails with status 406, queryAppCertificate fetches a fresh certificate, saves it, calls
 * updateAppCER again and clears cached data, but the feedback is not resent, so the user has to
 * submit again.
 */
package com.pritarel.shneutral.ui.about.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.QueryAppCertificateBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.network.DataResponse;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.HashMap;
import java.util.Map;

import j1.LogUtils;

import s1.ColorBeanTableDao;
import s1.Device8631RecordsDao;
import s1.HttpManager;

import t1.CertificateUtil;

import u1.DateUtil;
import u1.InputTextHelper;
import u1.MainThreadScheduler;
import u1.SpHelper;
import u1.WeekUtil;

import v1.CertificateConfig;
import v1.FeatureFlags;

import w1.ApiService;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback_content)
    AppCompatEditText etFeedbackContent;
    @BindView(R.id.tv_feedback_submit)
    TextView tvFeedbackSubmit;

    /**
     * Created in initView with the submit view and given the content field; onDestroy undoes this
     * by calling removeViews.
     */
    private InputTextHelper mInputTextHelper;


    /**
     * 发送内容到服务器
     * @param feedbackContent
     */
    private void questionFeedback(String feedbackContent) {

        // The content is sent exactly as the caller read it, with no length or empty check in this
        // method, and the map is sized for these three entries.
        Map<String, Object> params = new HashMap<>(3);
        params.put("content", feedbackContent);
        params.put("language", WeekUtil.getLanguage());
        params.put("timeZone", DateUtil.getTimeZone(false, false));

        // bindUntilEvent ties the request to the DESTROY event, so a reply arriving after the
        // activity is destroyed does not reach the callback below.
        HttpManager.getInstance().create(ApiService.class)
                        .questionFeedback(params)
                        .h(MainThreadScheduler.main())
                        .h(bindUntilEvent(ActivityEvent.DESTROY))
                        .a(new ColorBeanTableDao<DataResponse>(this, false) {
                            @Override
                            public void onFailure(int statusCode, String errorMsg) {
                                super.onFailure(statusCode, errorMsg);
                                // Status 406 is the only failure that triggers a certificate
                                // refresh; other codes get only the superclass handling, and in no
                                // case is the feedback request repeated.
                                if(statusCode == 406) {
                                    queryAppCertificate();
                                }
                            }

                            @Override
                            public void onSuccess(DataResponse dateResp) {
                                // A reply with a nonzero retCode shows nothing here and leaves the
                                // screen open, so the user can edit the text and submit again.
                                if (dateResp.getRetCode() == 0) {
                                    // finish only runs when the dialog invokes this dismiss
                                    // callback, so the success message is not cut off by closing
                                    // the activity at once.
                                    getUiDelegate().showToastDialog(getString(R.string.feedback_success), ToastDialog.Type.FINISH, dialog -> finishOnDismiss(dialog));
                                }
                            }

                            private void finishOnDismiss(DialogInterface dialog){
                                FeedbackActivity.this.finish();
                            }
                        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before any request so that CertificateConfig already reflects a copy saved by an
        // earlier queryAppCertificate.
        updateAppCER();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        mInputTextHelper = new InputTextHelper(tvFeedbackSubmit);
        mInputTextHelper.addViews(etFeedbackContent);
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public int getTitleBarId() {
        return R.id.commonTitleBar;
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void setListener() {
        rxClickById(R.id.tv_feedback_submit)
                .F(aVoid -> {
                            hideSoftKeyBoard();
                            String feedbackContent = getEditTextString(etFeedbackContent);
                            questionFeedback(feedbackContent);
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInputTextHelper.removeViews();
    }



    /***安全证书加固提示   start***/

    /**
     * 更新证书
     */
    protected void queryAppCertificate() {
        // This request is also bound to DESTROY, so if the activity closes before the reply
        // arrives, the new certificate is neither saved nor applied.
        HttpManager.getService(ApiService.class)
                .queryAppCertificate()
                .h(MainThreadScheduler.main())
                .h(bindUntilEvent(ActivityEvent.DESTROY))
                .a(new ColorBeanTableDao<DataResponse<QueryAppCertificateBean>>(this, false) {
                    @Override
                    public void onSuccess(DataResponse<QueryAppCertificateBean> dataResp) {
                        if (dataResp.getRetCode() == 0) {
                            if (dataResp.getRetCode() == 0) {
                                final QueryAppCertificateBean certificateBean = dataResp.getResult();
                                // Today's date in yyyy-MM-dd form is set on the bean before
                                // saving, so the stored copy records the day it was fetched.
                                certificateBean.setLastUpdateTime(DateUtil.formatNow("yyyy-MM-dd"));
                                // This has to happen before updateAppCER, because that method
                                // reads the certificate back from these same
                                // appCertificate/jsonObject keys rather than taking the bean as an
                                // argument.
                                SpHelper.putObject(FeedbackActivity.this, "appCertificate", "jsonObject", certificateBean);
                                //替换成新证书
                                updateAppCER();
                                //更新证书后，清空所有缓存数据
                                HttpManager.getInstance().clearCache();
                                // Clearing the HTTP cache and these records after the swap means
                                // later requests and reads do not reuse data obtained before the
                                // certificate changed.
                                Device8631RecordsDao.getInstance().deleteAll();
                                LogUtils.show("更新证书成功！");
                            }
                        }
                    }
                });
    }

    /**
     * 更新证书
     */
    public void updateAppCER() {
        try{
            QueryAppCertificateBean certificateBean = (QueryAppCertificateBean) SpHelper.getObject(AppContext.getContext(), "appCertificate", "jsonObject");
            // This feature code check picks which slot every step below reads and writes: certOne
            // with validTimeOne, or certTwo with validTimeTwo. The other slot is left untouched.
            boolean productEnable = FeatureFlags.enabledCodes.contains("26082");
            // With no stored bean or an empty validTime, the selected slot's built-in value is
            // only normalized again; otherwise the server's text and validTime replace it.
            if (certificateBean == null || TextUtils.isEmpty(certificateBean.getValidTime())) {
                //更新本地证书
                if (productEnable) {
                    CertificateConfig.certOne = CertificateUtil.normalizeCert(CertificateConfig.certOne);
                } else {
                    CertificateConfig.certTwo = CertificateUtil.normalizeCert(CertificateConfig.certTwo);
                }
            } else {
                //更新接口的证书
                if (productEnable) {
                    CertificateConfig.validTimeOne = certificateBean.getValidTime();
                    CertificateConfig.certOne = CertificateUtil.normalizeCert(certificateBean.getText());
                } else {
                    CertificateConfig.validTimeTwo = certificateBean.getValidTime();
                    CertificateConfig.certTwo = CertificateUtil.normalizeCert(certificateBean.getText());
                }
            }
            //证书兜底
            if (productEnable) {
                // A certificate without the header line gets the header and footer added, so the
                // text abc becomes the header line, abc, then the footer line. A value that
                // already has the header is kept, so repeated calls do not wrap it twice.
                if (!CertificateConfig.certOne.contains("-----BEGIN CERTIFICATE-----\n")) {
                    CertificateConfig.certOne = "-----BEGIN CERTIFICATE-----\n"+CertificateConfig.certOne+"\n-----END CERTIFICATE-----";
                }
            } else {
                if (!CertificateConfig.certTwo.contains("-----BEGIN CERTIFICATE-----\n")) {
                    CertificateConfig.certTwo = "-----BEGIN CERTIFICATE-----\n"+CertificateConfig.certTwo+"\n-----END CERTIFICATE-----";
                }
            }
        }catch (Exception e){

        }
    }


    /***安全证书加固提示   end***/

}

/*
 * Shows one image in a pinch-zoomable view. initView sets the fit-to-screen display mode, and
 * initData loads the image named by the "picPath" extra through ImageLoader.
 */
package com.pritarel.shneutral.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import u1.ImageLoader;

/**
 * 图片详情Activity
 */
public class PicDetailActivity extends BaseActivity {

    @BindView(R.id.ivt_pic_detail)
    ImageViewTouch ivtPicDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_detail;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle, missing key or empty string leaves the view blank instead of
            // calling the loader.
            String picPath = bundle.getString("picPath");
            if (!TextUtils.isEmpty(picPath)) {
                ImageLoader.load(PicDetailActivity.this,picPath,ivtPicDetail);
            }
        }
    }

    @Override
    public void initView() {
        // The image starts scaled to fit inside the view.
        ivtPicDetail.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}

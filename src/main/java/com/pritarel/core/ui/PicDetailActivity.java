/*
 * Shows one image in a zoomable view: initView sets it to fit the screen, and initData loads the
 * path passed in the picPath extra.
 */
package com.pritarel.core.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityPicDetailBinding;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import app.util.ImageLoadUtils;

public class PicDetailActivity extends BaseActivity<ActivityPicDetailBinding> {
    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            String picPath = extras.getString("picPath");
            // Missing extras or a null or empty path load nothing, leaving the view blank.
            if (!TextUtils.isEmpty(picPath)) {
                ImageLoadUtils.loadImage(PicDetailActivity.this, picPath, binding.ivtPicDetail);
            }
        }
    }

    @Override
    public void initView() {
        binding.ivtPicDetail.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    @Override
    public void setListener() {
    }

    @Override
    public ActivityPicDetailBinding createViewBinding() {
        return ActivityPicDetailBinding.inflate(getLayoutInflater());
    }
}

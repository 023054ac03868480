/*
 * Adds or edits one fish record, made of a description and a picture, and stores it in the Room
 * database. initData takes the record from the intent or saved state and registers the permission
 * and picture launchers. setViews then either fills the form from that record or creates a new one
 * stamped with the device address, time and UTC offset. Tapping the picture or its label opens a
 * camera-or-gallery choice kept in onCameraClick; permissions are checked or requested, and the
 * picked image URI is shown and held in mUploadUri. Saving copies that URI to a file, sets it as
 * the record's picture path and inserts the record, closing the screen once the insert completes.
 */
package com.pritarel.core.ui.home.activity.wp8683;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.permissions.XXPermissions;
import com.pritarel.core.R;
import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityDevice8611SetGrowRecordBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.PicDetailActivity;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;

import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.util.ContentUriResolver;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImagePicker;
import app.util.ObjectFactory;
import app.util.SettingsNavigator;
import app.util.VersionUtils;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

/**
 * 添加鱼类记录
 */
@SuppressLint("NonConstantResourceId")
public class Device8683SetFishRecordActivity extends BaseActivity<ActivityDevice8611SetGrowRecordBinding> {

    /**
     * Bundle key for the record in both the launching intent and saved state.
     */
    public static final String PARAMS_8611_SET_GROW_RECORD_DEVICE_ID = "PARAMS_8611_SET_GROW_RECORD_DEVICE_ID";

    /**
     * Both launchers are registered in initActivityLauncher, which must run before the activity is
     * started, as registerForActivityResult requires.
     */
    private ActivityResultLauncher<String[]> mPermissionLauncher;
    private ActivityResultLauncher<Intent> mSelectPictureLauncher;

    /**
     * The record being edited. A null from the intent means a new record, which setViews creates,
     * so the field is non-null after initData.
     */
    private Records8683Table mData;

    /**
     * Last source chosen in the picker dialog, true for camera; the permission and picture
     * callbacks read it later to decide which permission and intent apply.
     */
    private boolean onCameraClick = false;

    /**
     * 校验输入并把记录保存到数据库
     */
    private void addGrowRecord() {
        // A record needs a description and a picture, either one already stored or one just
        // chosen; for example, an edited record with an old path and no new pick passes this
        // check.
        if (TextUtils.isEmpty(binding.tet8611SetGrowRecordDec.getText()) || (TextUtils.isEmpty(mData.getPicPath()) && mUploadUri == null)) {
            getUiDelegate().showToast(getString(R.string.recordIncomplete));
            return;
        }
        // Only a newly chosen picture is copied into a file; otherwise the stored path stays as it
        // is.
        if (mUploadUri != null) {
            mData.setPicPath(FileUtils.copyUriToFile(this, mUploadUri));
        }
        mData.setFishRecord(binding.tet8611SetGrowRecordDec.getText().toString());
        // Inserts a one-element list. On completion the screen closes; on error it stays open and
        // only the subscription is released.
        AppDataBase.getInstance(getApplication())
                .device8683RecordsDao()
                .insertRecords(Collections.singletonList(mData))
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    private void disposeQuietly() {
                        // The null check and reset make a second call harmless.
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeQuietly();
                    }

                    @Override
                    public void onComplete() {
                        Logger.log("插入addGrowRecord记录到数据库成功");
                        finish();
                        disposeQuietly();
                    }
                });
    }

    /**
     * 获取尚未授予的权限
     * @param isCamera 是否拍照
     * @return 申请集合
     */
    private String[] getReqPermission(boolean isCamera) {
        // Checks only the permission for the current source, camera or storage read, so the result
        // holds one entry or none; an empty array means nothing is still missing.
        List<String> permissions = new ArrayList<>();
        if (isCamera) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.CAMERA);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // Copies the list into the array form that the launcher and XXPermissions take.
        String[] reqPermissions = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            reqPermissions[i] = permissions.get(i);
        }
        return reqPermissions;
    }

    /**
     * URI of a picture picked in this session and not yet copied; it takes priority over the
     * stored path for preview and saving.
     */
    private Uri mUploadUri;

    private void initActivityLauncher() {
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Reads only the entry for the current source's permission. If the request was
                // launched with an empty array, the entry is null; permissionDenied then
                // re-checks, finds nothing missing and opens the picker.
                Boolean res = onCameraClick ? result.get(Manifest.permission.CAMERA) : result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (res != null) {
                    if (res.equals(true)) {
                        permissionAgree();
                    } else {
                        permissionDenied(Arrays.asList(getReqPermission(onCameraClick)));
                    }
                }else{
                    permissionDenied(Arrays.asList(getReqPermission(onCameraClick)));
                }
            }
        });
        mSelectPictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled or failed captures and picks are ignored.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // 处理返回的图片数据
                    Uri uri = ImagePicker.resolveResultUri(!onCameraClick, result.getData());
                    if (uri != null) {
                        // The current image serves as placeholder, so the preview does not go
                        // blank while the new one loads.
                        Glide.with(getApplication())
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(
                                        binding.civ8611SetGrowRecordTakePic.getDrawable()
                                ).skipMemoryCache(false)
                                .into(binding.civ8611SetGrowRecordTakePic);

                        mUploadUri = uri;
                        // Marks the picture as chosen with a 20 dp icon left of the label and the
                        // change-picture text.
                        Drawable leftDrawable = ContextCompat.getDrawable(Device8683SetFishRecordActivity.this, R.drawable.ic_picture_selected);
                        leftDrawable.setBounds(0, 0, DensityUtil.dp2px(Device8683SetFishRecordActivity.this, 20.0F),
                                DensityUtil.dp2px(Device8683SetFishRecordActivity.this, 20.0F));
                        binding.tv8611SetGrowRecordTakePic.setCompoundDrawables(leftDrawable, null, null, null);
                        binding.tv8611SetGrowRecordTakePic.setText(getString(R.string.changePicture));
                    }
                }
            }
        });
    }

    private void permissionAgree() {
        // Starts the camera or the gallery picker through the picture launcher, whose callback
        // handles the result.
        if (onCameraClick) {
            mSelectPictureLauncher.launch(ImagePicker.createCameraIntent());
        } else {
            mSelectPictureLauncher.launch(ImagePicker.createPickIntent(false));
        }
    }

    private void permissionDenied(List<String> denied) {
        // Re-checks instead of using the denied list; if the permission has since been granted,
        // the picker opens at once.
        String[] reqPermissions = getReqPermission(onCameraClick);
        if (reqPermissions.length == 0) {
            permissionAgree();
            return;
        }
        // Stops at the first still-denied permission for which Android asks to show a rationale;
        // with at most one permission, this is simply that permission's answer.
        boolean mRationale = false;
        for (String reqPermission : reqPermissions) {
            if (ContextCompat.checkSelfPermission(this, reqPermission) == PackageManager.PERMISSION_DENIED) {
                mRationale = shouldShowRequestPermissionRationale(reqPermission);
                if (mRationale) {
                    break;
                }
            }
        }
        // A rationale leads to a dialog that requests again; no rationale, as after a denial with
        // do not ask again, leads to a dialog that opens the app's system settings.
        if (mRationale) {
            //权限不足提示
            new TwoFieldDialog(this).setMessage(getString(R.string.permissionRationale))
                    .setConfirmText(getString(R.string.requestAgain))
                    .setCancelTextColor(
                            getString(R.string.cancel),
                            R.color.cancelText
                    )
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            mPermissionLauncher.launch(getReqPermission(onCameraClick));
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        } else {
            new TwoFieldDialog(this).setMessage(getString(R.string.permissionDeniedMessage))
                    .setConfirmText(getString(R.string.goToSettings))
                    .setCancelTextColor(
                            getString(R.string.cancel),
                            R.color.cancelText
                    )
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            SettingsNavigator.openAppSettings(Device8683SetFishRecordActivity.this);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 设置界面数据
     */
    private void setViews() {
        if (mData != null) {
            // An existing record fills the form; a record without a picture path keeps the
            // layout's image but still shows the change-picture label.
            if (!TextUtils.isEmpty(mData.getPicPath())) {
                Glide.with(this).load(mData.getPicPath()).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.default_picture)
                        .error(R.drawable.default_picture)
                        .skipMemoryCache(false)
                        .into(binding.civ8611SetGrowRecordTakePic);
            }
            Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.ic_picture_selected);
            leftDrawable.setBounds(0, 0, DensityUtil.dp2px(this, 20.0F), DensityUtil.dp2px(this, 20.0F));
            binding.tv8611SetGrowRecordTakePic.setCompoundDrawables(leftDrawable, null, null, null);
            binding.tv8611SetGrowRecordTakePic.setText(getString(R.string.changePicture));
            binding.tet8611SetGrowRecordDec.setText(mData.getFishRecord());
        } else {
            // A new record gets its type string, the device address, the current local time and
            // its UTC offset; mBtAddress must already be set, and initData sets it first.
            mData = new Records8683Table();
            mData.setDataType("RECORD_TYPE_8683_5_FISH_RECORD");
            mData.setMac(mBtAddress);
            mData.setTime(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
            mData.setTimeZone(DateUtils.getUtcOffset());
        }
    }

    /**
     * 权限不足提示
     */
    private void showPerExplainDialog() {

        // Shown before the first request and set as not cancelable; confirm launches the request
        // for the current source's permission.
        new TwoFieldDialog(this).setTitle(getString(R.string.permissionTitle))
                .setMessage(getString(R.string.permissionRationale))
                .setConfirmText(getString(R.string.confirm))
                .setCancelable(false)
                .setCancelTextColor(
                        getString(R.string.cancel),
                        R.color.cancelText
                )
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        mPermissionLauncher.launch(getReqPermission(onCameraClick));
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Device address copied into new records as their MAC.
     */
    private String mBtAddress;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh start needs the intent to carry extras; the record itself may be absent for
            // a new entry.
            mData = getIntent().getExtras().getParcelable(PARAMS_8611_SET_GROW_RECORD_DEVICE_ID);
            mBtAddress = getIntent().getExtras().getString("btAddress");
        } else {
            mData = savedInstanceState.getParcelable(PARAMS_8611_SET_GROW_RECORD_DEVICE_ID);
            mBtAddress = savedInstanceState.getString("mBtAddress","");
            // Restores the picked picture so that saving still copies it after recreation.
            mUploadUri = savedInstanceState.getParcelable("mUploadUri");
        }
        initActivityLauncher();
        // Runs after the fields above are read, since a new record takes mBtAddress.
        setViews();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.iv8611SetGrowRecordBack.setOnClickListener(v -> finish());
        binding.civ8611SetGrowRecordTakePic.setOnClickListener(v -> {
            // Without any picture the tap opens the source choice. With a picture it opens a full
            // view of it, using the just-picked URI resolved to a path ahead of the stored path.
            if (TextUtils.isEmpty(mData.getPicPath()) && mUploadUri == null) {
                showSelectPhotoDialog();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("picPath", mUploadUri != null ? ContentUriResolver.getPath(this, mUploadUri) : mData.getPicPath());
                startActivity(PicDetailActivity.class, bundle);
            }
        });
        binding.tv8611SetGrowRecordTakePic.setOnClickListener(v -> {
            // The label opens the choice only once a record or a picked picture exists.
            if (mData == null && mUploadUri == null) return;
            showSelectPhotoDialog();
        });
        binding.btn8611SetGrowRecordSave.setOnClickListener(v -> addGrowRecord());
    }

    private void showSelectPhotoDialog() {
        new ImagePicker(this)
                .show(onCameraClick -> {
                    // The dialog reports the chosen source; it is stored before the permission
                    // check because the later callbacks read the field.
                    this.onCameraClick = onCameraClick;
                    checkPermissions();
                });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 点击图片后检查是否有权限
     */
    public void checkPermissions() {

        // If nothing is missing, the picker opens straight away. A missing camera permission, or a
        // missing storage permission before Android Q, shows the explanation dialog first. A
        // missing storage permission on Android Q or later still goes straight to the picker.
        String[] reqPermissions = getReqPermission(onCameraClick);

        // XXPermissions checks the same array a second time before anything is asked.
        if (reqPermissions.length > 0 && !XXPermissions.isGranted(this, reqPermissions)) {
            if (onCameraClick || !VersionUtils.isAndroidQOrLater()) {
                showPerExplainDialog();
                return;
            }
        }

        permissionAgree();
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public ActivityDevice8611SetGrowRecordBinding createViewBinding() {
        return ActivityDevice8611SetGrowRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Null values are left out, and initData then gets null for the missing key.
        if (mData != null) {
            outState.putParcelable(PARAMS_8611_SET_GROW_RECORD_DEVICE_ID, mData);
        }
        if (mUploadUri != null) {
            outState.putParcelable("mUploadUri", mUploadUri);
        }
        super.onSaveInstanceState(outState);
    }

}

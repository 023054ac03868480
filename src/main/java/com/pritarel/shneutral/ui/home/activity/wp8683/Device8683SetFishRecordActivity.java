/*
 * Lets the user write a fish record entry, attach one picture to a Records8683Table row and store
 * it through the Room DAO. initData takes the record and device address from the Intent or from
 * saved state, registers the two result launchers and calls setViews, which fills the form or
 * creates a fresh record. Tapping the picture or its label runs checkPermissions, which leads
 * through explanation dialogs and the permission launcher to permissionAgree or permissionDenied.
 * permissionAgree opens the picker, and the picked Uri is kept in mUploadUri until save copies its
 * path into mData and inserts it. mData, mUploadUri and requestReadPermissionOnce are the state
 * these steps share.
 */
package com.pritarel.shneutral.ui.home.activity.wp8683;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import capture.CaptureConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.permissions.XXPermissions;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Records8683Table;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.PicDetailActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;

import engine.PickerImageEngine;

import io.reactivex.CompletableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import log.LogUtils;

import picker.MediaPicker;

import rx.Disposable;

import utils.DateUtil;
import utils.DensityUtils;
import utils.FileUtils;
import utils.ImageSizeFilter;
import utils.MainThreadScheduler;
import utils.PermissionUtils;
import utils.UriUtils;

/**
 * 鱼制作记录
 */
@SuppressLint("NonConstantResourceId")
public class Device8683SetFishRecordActivity extends BaseActivity {

    /**
     * Requests whatever getReqPermission returns. Its callback chooses between permissionAgree and
     * permissionDenied. The Activity Result API requires registration before the activity reaches
     * STARTED, which is why initActivityLauncher registers it.
     */
    private ActivityResultLauncher<String[]> mPermissionLauncher;
    /**
     * Starts MatisseActivity. Its callback stores the chosen picture in mUploadUri and previews
     * it.
     */
    private ActivityResultLauncher<Intent> mSelectPictureLauncher;

    //传递参数 id
    public static final String PARAMS_8611_SET_GROW_RECORD_DEVICE_ID = "PARAMS_8611_SET_GROW_RECORD_DEVICE_ID";

    /**
     * Its text becomes the record's fishRecord on save, and addGrowRecord refuses to save while it
     * is empty.
     */
    @BindView(R.id.et_8611_grow_dec)
    EditText et8611GrowDec;

    @BindView(R.id.btn_8611_grow_save)
    Button btn8611GrowSave;

    /**
     * Shows the current picture. A tap starts the picker when there is no picture, and otherwise
     * opens the full view.
     */
    @BindView(R.id.civ_8611_grow_take_pic)
    CircleImageView civ8611GrowTakePic;

    //返回
    @BindView(R.id.iv_8611_grow_back)
    ImageView iv8611GrowBack;

    //拍照
    @BindView(R.id.tv_8611_grow_take_pic)
    TextView tv8611GrowTakePic;
    /**
     * Non-null once setViews has run, because it either comes from the Intent or saved state or is
     * created there. The click listeners dereference it without a check.
     */
    private Records8683Table mData;
    /**
     * Picture picked in this session. It takes precedence over mData's stored path for viewing and
     * saving, and it is kept across recreation.
     */
    private Uri mUploadUri;
    /**
     * Used only as the mac of a newly created record.
     */
    private String mBtAddress;
    //是否请求读相册权限
    private boolean requestReadPermissionOnce = false;

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }


    /**
     * On first launch the record is read under PARAMS_8611_SET_GROW_RECORD_DEVICE_ID and the
     * address under "btAddress". After recreation the record and the picked Uri come back from the
     * saved bundle instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            // getParcelable yields null when the extra is absent, and setViews then builds a new
            // record.
            mData = getIntent().getExtras().getParcelable(PARAMS_8611_SET_GROW_RECORD_DEVICE_ID);
            mBtAddress = getIntent().getExtras().getString("btAddress");
        } else {
            mData = savedInstanceState.getParcelable(PARAMS_8611_SET_GROW_RECORD_DEVICE_ID);
            mBtAddress = savedInstanceState.getString("mBtAddress", "");
            mUploadUri = savedInstanceState.getParcelable("mUploadUri");
        }
        // The launchers must be registered before any click can reach checkPermissions or
        // permissionAgree.
        initActivityLauncher();
        setViews();
    }

    /**
     * Keeps the record, including one newly created in setViews, and a picked picture across
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        //保存实时数据
        if (mData != null) {
            outState.putParcelable(PARAMS_8611_SET_GROW_RECORD_DEVICE_ID, mData);
        }
        if (mUploadUri != null) {
            outState.putParcelable("mUploadUri", mUploadUri);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_8683_set_fish_record;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }


    @Override
    public void initView() {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public void setListener() {
        // Leaves without saving, so typed text and a picked picture are dropped.
        iv8611GrowBack.setOnClickListener(v -> finish());

        civ8611GrowTakePic.setOnClickListener(v -> {
            // With neither a stored path nor a picked Uri, a tap starts the picker flow. With a
            // picked Uri, its file path is shown in preference to the stored one; with only a
            // stored path, that path is shown.
            if (TextUtils.isEmpty(mData.getPicPath()) && mUploadUri == null) {
                checkPermissions();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("picPath", mUploadUri != null ? FileUtils.getFilePath(Device8683SetFishRecordActivity.this, mUploadUri) : mData.getPicPath());
                startActivity(PicDetailActivity.class, bundle);
            }
        });

        tv8611GrowTakePic.setOnClickListener(v -> {
            // setViews always leaves mData non-null, so after initData this check passes and the
            // label always reaches the permission flow.
            if (mData != null || mUploadUri != null) {
                checkPermissions();
            }
        });

        btn8611GrowSave.setOnClickListener(v -> addGrowRecord());
    }

    /**
     * Saves only when the description is non-empty and a picture exists, either stored or picked.
     * For example, text "fed twice" plus a picked Uri replaces picPath with that Uri's path, sets
     * fishRecord and inserts a one-element list. Otherwise a message asks for the missing input.
     */
    private void addGrowRecord() {
        if (!TextUtils.isEmpty(et8611GrowDec.getText()) && (!TextUtils.isEmpty(mData.getPicPath()) || mUploadUri != null)) {
            if (mUploadUri != null) {
                // A picture picked in this session overrides any earlier stored path.
                mData.setPicPath(UriUtils.getPath(this, mUploadUri));
            }
            mData.setFishRecord(et8611GrowDec.getText().toString());
            AppDataBase.getInstance(getApplication())
                    .device8683RecordsDao()
                    .insert(Collections.singletonList(mData))
                    .d(MainThreadScheduler.get())
                    .subscribe(new CompletableObserver() {
                        // Kept so that either terminal callback can release the subscription.
                        // Nulling it makes a repeated disposeSafely a no-op.
                        private Disposable disposable;

                        private void disposeSafely() {
                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("插入addGrowRecord记录到数据库成功");
                            // The screen closes only after the insert completes, so a slow write
                            // keeps the user on the form.
                            finish();
                            disposeSafely();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed insert only releases the subscription. The activity stays
                            // open with no message, and the user can press save again.
                            disposeSafely();
                        }
                    });
        } else {
            // Reached when the description is empty or no picture exists.
            getUiDelegate().showMessage(getString(R.string.add_grow_record));
        }
    }

    /**
     * 检测权限，是否授予、是否需要显示弹窗并且申请授权
     */
    public void checkPermissions() {
        // Any permission still missing leads to the explanation dialog first. With nothing
        // missing, partial media access gets one extra dialog per activity instance. Otherwise the
        // picker opens directly.
        String[] REQ_PERMISSION = getReqPermission();
        if (REQ_PERMISSION.length > 0 && !(XXPermissions.isGranted(this, REQ_PERMISSION))) {
            showPerExplainDialog();
        } else {
            //ANDROID 14 需要请求读权限
            if (!requestReadPermissionOnce && PermissionUtils.hasPartialMediaAccess(this)) {
                showReadPermissionDialog();
                return;
            }
            permissionAgree();
        }
    }

    /**
     * 获取尚未授予、需要申请的权限
     */
    private String[] getReqPermission() {
        // Builds only the permissions currently denied: CAMERA, plus a read permission chosen by
        // API level. For example, on API 33 with the camera granted and images denied, the result
        // is {READ_MEDIA_IMAGES}. When everything is granted the result is empty.
        List<String> reqPermissions = new ArrayList<>();
        //摄像头
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            reqPermissions.add(Manifest.permission.CAMERA);
        }
        //安卓版本大于32的检测方式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Applies above API 34, where READ_MEDIA_VISUAL_USER_SELECTED is requested alongside
            // READ_MEDIA_IMAGES. Both are added only when READ_MEDIA_IMAGES is denied.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                reqPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                reqPermissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                reqPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            //相册读取
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                reqPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // The array keeps the list order, with CAMERA first when present. Its length is 0 when
        // nothing is denied, which callers treat as all granted.
        String[] permissions = new String[reqPermissions.size()];
        for (int i = 0; i < reqPermissions.size(); i++) {
            permissions[i] = reqPermissions.get(i);
        }
        return permissions;
    }

    /**
     * 设置view显示
     */
    private void setViews() {
        // An existing record shows its picture, description and the "change cover" label. A
        // missing one is replaced by a fresh record that exists only in memory until save.
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.getPicPath())) {
                Glide.with(this).load(mData.getPicPath()).diskCacheStrategy(DiskCacheStrategy.b).Y(R.mipmap.bg_placeholder_image).l(R.mipmap.bg_placeholder_image).j0(false).into(civ8611GrowTakePic);
            }
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_camera_album);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // 20dp converted to pixels.
            drawable.setBounds(0, 0, DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20));
            tv8611GrowTakePic.setCompoundDrawables(drawable, null, null, null);
            tv8611GrowTakePic.setText(getString(R.string.grow_tv_change_cover));
            et8611GrowDec.setText(mData.getFishRecord());
        } else {
            mData = new Records8683Table();
            mData.setDataType("RECORD_TYPE_8683_5_FISH_RECORD");
            mData.setMac(mBtAddress);
            // Records creation time in the "yyyy-MM-dd HH:mm:ss" pattern, together with the device
            // time zone.
            mData.setTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            mData.setTimeZone(DateUtil.getTimeZone());
        }
    }

    private void initActivityLauncher() {
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> map) {
                // The result map holds only the permissions that were requested. A permission
                // already granted before the request, such as the camera, comes back null.
                Boolean cameraPermission = map.get(Manifest.permission.CAMERA);
                Boolean readPermission = map.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                // Above API 32 the read result is taken from READ_MEDIA_IMAGES instead of
                // READ_EXTERNAL_STORAGE, matching getReqPermission.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    readPermission = map.get(Manifest.permission.READ_MEDIA_IMAGES);
                }
                //判断权限是否为null
                if (cameraPermission == null || readPermission == null) {
                    permissionDenied(Arrays.asList(getReqPermission()));
                    return;
                }
                if (cameraPermission.equals(true) && readPermission.equals(true)) {
                    permissionAgree();
                } else {
                    //ANDROID 大于34  勾选仅允许访问特定照片，没有完全禁止读权限
                    //第一次
                    if (!requestReadPermissionOnce && readPermission.equals(false)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            Boolean select = map.get(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                            if (select == true) {
                                //显示授权弹窗
                                new ConfirmDialogBuilder(Device8683SetFishRecordActivity.this)
                                        .setTitle(getString(R.string.alert_tips))
                                        .setMessage(getString(R.string.per_explain))
                                        .setConfirmText(getString(R.string.confirm))
                                        .setCancelable(false)
                                        .setCancelText(getString(R.string.dialog_Cancel), R.color.common_black)
                                        .setListener(new ConfirmDialogListener() {
                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                // Cancelling proceeds with the partial access the
                                                // user already granted.
                                                permissionAgree();
                                            }

                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                // Set before relaunching, so a second refusal skips
                                                // this dialog and goes to permissionDenied.
                                                requestReadPermissionOnce = true;
                                                mPermissionLauncher.launch(getReqPermission());
                                            }
                                        })
                                        .show();
                            } else {
                                //拒绝权限
                                permissionDenied(Arrays.asList(getReqPermission()));
                            }
                        } else {
                            permissionDenied(Arrays.asList(getReqPermission()));
                        }
                    } else {
                        permissionDenied(Arrays.asList(getReqPermission()));
                    }
                }
            }
        });

        mSelectPictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a successful result with data is handled, and only the first selected Uri
                // is used, since the picker allows one item.
                if (result.getResultCode() == RESULT_OK) {
                    Uri uri;
                    if (result.getData() != null) {
                        List<Uri> mSelected = MediaPicker.obtainResult(result.getData());
                        if (!isEmpty(mSelected)) {
                            uri = mSelected.get(0);
                            // Under scoped storage (API 29+ without legacy storage), the file name
                            // is the last path segment, so ".../DCIM/a.jpg" gives "a.jpg". The
                            // picture is passed with that name and DIRECTORY_PICTURES to
                            // UriUtils.copyToPublicDir, and the returned File becomes a file Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                                String path = UriUtils.getPath(Device8683SetFishRecordActivity.this, uri);
                                String displayName = path.substring(path.lastIndexOf("/") + 1);
                                File dest = UriUtils.copyToPublicDir(uri, Environment.DIRECTORY_PICTURES, displayName, Device8683SetFishRecordActivity.this);
                                uri = Uri.fromFile(dest);
                            }
                            if (uri != null) {
                                // Previews the picked image in the circle view, loaded with the
                                // application context.
                                Glide.with(getApplication()).load(uri)
                                        .diskCacheStrategy(DiskCacheStrategy.b)
                                        .Z((civ8611GrowTakePic.getDrawable()))
                                        .j0(false).into(civ8611GrowTakePic);
                                // Stored only after a non-null Uri is obtained, so a cancelled or
                                // empty pick keeps the previous picture.
                                mUploadUri = uri;
                                // Repeats the label change from setViews so that a new record also
                                // reads "change cover" once a picture exists.
                                Drawable drawable = ContextCompat.getDrawable(Device8683SetFishRecordActivity.this, R.mipmap.ic_camera_album);
                                drawable.setBounds(0, 0, DensityUtils.dp2px(Device8683SetFishRecordActivity.this, 20), DensityUtils.dp2px(Device8683SetFishRecordActivity.this, 20));
                                tv8611GrowTakePic.setCompoundDrawables(drawable, null, null, null);
                                tv8611GrowTakePic.setText(getString(R.string.grow_tv_change_cover));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 权限同意
     */
    private void permissionAgree() {
        // Configures the picker for a single image with camera capture, using the FileProvider
        // authority of package name plus ".fileProvider". The filter takes 320, 320 and 5 * 1024 *
        // 1024 = 5242880. The launched Intent carries no extras, so this configuration call must
        // come before the launch.
        MediaPicker.from(this)
                .choose(MimeType.ofImage(), false)
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .showPreview(true)
                .capture(true)
                .captureConfig(new CaptureConfig(false, getPackageName() + ".fileProvider"))
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridSize(getResources().getDimensionPixelSize(R.dimen.dp_4))
                .orientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new PickerImageEngine());

        mSelectPictureLauncher.launch(new Intent(this, MatisseActivity.class));
    }

    /**
     * 拒绝权限
     *
     * @param permissions 拒绝的权限
     */
    private void permissionDenied(List<String> permissions) {
        //检测安卓14 读权限
        Context context = this;
        // With partial media access, the picker opens if the extra dialog was already shown, and
        // otherwise that dialog is shown first. The permissions argument is not consulted.
        if (PermissionUtils.hasPartialMediaAccess(this)) {
            if (requestReadPermissionOnce) {
                permissionAgree();
            } else {
                showReadPermissionDialog();
            }
            return;
        }
        // Re-queries the actual state rather than trusting the result map. If nothing is denied,
        // the picker opens.
        String[] reqPermissions = getReqPermission();
        if (reqPermissions.length == 0) {
            permissionAgree();
            return;
        }
        //拒绝之后是否需要再次请求
        boolean request = false;
        // request ends true if any denied permission still allows a rationale, with the loop
        // stopping at the first one. It ends false when every denied permission has been
        // permanently refused.
        for (String permission : reqPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                request = shouldShowRequestPermissionRationale(permission);
                if (request) {
                    break;
                }
            }
        }
        if (request) {
            // The system can still prompt, so this dialog offers to request again.
            new ConfirmDialogBuilder(this)
                    .setMessage(getString(R.string.per_explain_ok))
                    .setConfirmText(getString(R.string.Re_authorization))
                    .setCancelText(getString(R.string.dialog_Cancel), R.color.common_black)
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            mPermissionLauncher.launch(getReqPermission());
                        }
                    }).show();
        } else {
            // The system will no longer prompt, so this dialog offers the app settings screen
            // instead.
            new ConfirmDialogBuilder(this)
                    .setMessage(getString(R.string.per_explain_never))
                    .setConfirmText(getString(R.string.Set_manually))
                    .setCancelText(getString(R.string.dialog_Cancel), R.color.common_black)
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            PermissionUtils.openAppSettings(context);
                        }
                    }).show();
        }
    }

    /**
     * 权限说明弹窗
     */
    private void showPerExplainDialog() {
        // This dialog cannot be dismissed by touching outside it. Cancel leaves everything as it
        // was; confirm requests the missing permissions.
        new ConfirmDialogBuilder(this)
                .setTitle(getString(R.string.alert_tips))
                .setMessage(getString(R.string.per_explain_ok))
                .setConfirmText(getString(R.string.confirm))
                .setCancelable(false)
                .setCancelText(getString(R.string.dialog_Cancel), R.color.common_black)
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        mPermissionLauncher.launch(getReqPermission());
                    }
                }).show();
    }

    /**
     * ANDROID 14 多给一个弹窗
     */
    private void showReadPermissionDialog() {
        // Both buttons set requestReadPermissionOnce, so this dialog is shown at most once per
        // activity instance. Cancel continues with partial access, and confirm asks for full
        // access again.
        new ConfirmDialogBuilder(this)
                .setTitle(getString(R.string.alert_tips))
                .setMessage(getString(R.string.per_explain))
                .setConfirmText(getString(R.string.confirm))
                .setCancelable(false)
                .setCancelText(getString(R.string.dialog_Cancel), R.color.common_black)
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        requestReadPermissionOnce = true;
                        permissionAgree();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        requestReadPermissionOnce = true;
                        mPermissionLauncher.launch(getReqPermission());
                    }
                }).show();
    }
}

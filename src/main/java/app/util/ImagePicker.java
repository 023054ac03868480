/*
 * Lets the user take a photo or choose one from the gallery through a bottom dialog, starting the
 * camera with request code 6001 or a picker chooser with 6002 on the held activity, and later
 * turns the result into a Uri. State is static and shared: activityRef is replaced by each
 * constructor and used by the static helpers, so an ImagePicker must be constructed before those
 * helpers run. Control runs from show to ensureDialog, then onClick, then either the caller's
 * SourceCallback or launchCamera/pickImage; createTempImageUri records the capture path that
 * resolveResultUri reads back.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.base.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImagePicker implements View.OnClickListener {
    /**
     * Absolute path of the latest capture file, written by createTempImageUri and read by
     * resolveResultUri for camera results on API 24 and above.
     */
    public static String currentPhotoPath = null;
    /**
     * Uri handed to the camera for the latest capture: a content Uri from API 24 and a file Uri
     * below it. Below API 24, resolveResultUri prefers it to the path.
     */
    public static Uri currentPhotoUri=null;
    private Dialog dialog = null;
    /**
     * Weak, so the picker does not keep the activity alive; static, so the activity from the
     * newest constructor serves every instance.
     */
    private static WeakReference activityRef;

    public ImagePicker(BaseActivity activity) {
        activityRef = new WeakReference(activity);
    }


    private static void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        String chooseTitle = AppUtils.isChineseLocale() ? "选择图片" : "Select Picture";
        ((BaseActivity) activityRef.get()).startActivityForResult(Intent.createChooser(intent, chooseTitle), 6002);

    }


    public static String stripFilePrefix(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.contains("file://")) {
                filePath = filePath.replace("file://", "");
            }
        }
        return filePath;
    }

    /**
     * Builds the same camera intent as launchCamera but returns it for the caller to start. It
     * still recreates the temp file and overwrites both static capture fields, and returns null
     * after a toast when external storage is not mounted.
     */
    public static Intent createCameraIntent() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            Uri uri = createTempImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            return intent;
        } else {
            Toast.makeText((Context) activityRef.get(), "SD卡不存在，无法设置头像", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    public static Intent createPickIntent(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // The action switches to GET_CONTENT only when several images are allowed and the
            // manufacturer equals "google" ignoring case; the type and the multiple extra are
            // kept.
            if (Build.MANUFACTURER.equalsIgnoreCase("google")) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }
        }

        String chooseTitle = AppUtils.isChineseLocale() ? "选择图片" : "Select Picture";
        return Intent.createChooser(intent, chooseTitle);
    }

    /**
     * Built lazily once and then reused, so its context is the activity held at the first call. It
     * is full width at the bottom, dismissed by an outside tap, and all three buttons route to
     * onClick.
     */
    private void ensureDialog() {
        if (dialog == null) {
            dialog = new Dialog((Context) activityRef.get(), R.style.dialogTheme);
            dialog.setContentView(R.layout.dialog_photo_source);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            dialog.setCanceledOnTouchOutside(true);
            Button btnCamera = (Button) dialog.findViewById(ViewIds.btnCamera);
            Button btnPhotoLib = (Button) dialog.findViewById(ViewIds.btnPhotoLib);
            Button btnCancel = (Button) dialog.findViewById(ViewIds.btnCancel);
            btnCamera.setOnClickListener(this);
            btnPhotoLib.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        }
    }

    /**
     * Deletes and recreates capture_temp.jpg in the activity's external cache directory, so each
     * capture replaces the last. Falls back to parsing the absolute path when toContentUri returns
     * null.
     */
    public static Uri createTempImageUri() {
        String file_name = "/capture_temp.jpg";
        File photoFile = new File(((BaseActivity) activityRef.get()).getExternalCacheDir(), file_name);
        FileUtils.deleteIfExists(photoFile);
        FileUtils.createNewFile(photoFile);

        Uri photoURI = toContentUri(photoFile);
        ImagePicker.currentPhotoPath = photoFile.getAbsolutePath();
        if(photoURI==null)
            photoURI = Uri.parse(ImagePicker.currentPhotoPath);
        ImagePicker.currentPhotoUri = photoURI;
        return photoURI;
    }

    public interface SourceCallback {
        void onSourceSelected(boolean isCamera);
    }

    private void launchCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            Uri uri = createTempImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((BaseActivity) activityRef.get()).startActivityForResult(intent, 6001);
        } else {
            Toast.makeText((Context) activityRef.get(), "SD卡不存在，无法设置头像", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Takes only a request code and starts the matching flow: 6002 opens the picker, 6001 the
     * camera, and any other code does nothing.
     */
    public void onActivityResult(int requestCode) {
        if (requestCode == 6002) {
            pickImage();
        } else if (requestCode == 6001) {
            launchCamera();
        }
    }

    /**
     * The callback is stored only when storage is mounted. A null callback makes the dialog
     * buttons launch the camera or picker directly.
     */
    public void show(SourceCallback callback) {
        if (isSdCardMounted()) {
            this.callback = callback;
            ensureDialog();
            dialog.show();
        } else {
            Toast.makeText((Context) activityRef.get(), "SD卡不存在，无法设置头像", Toast.LENGTH_SHORT).show();
        }
    }


    private SourceCallback callback = null;

    public void pickImage() {
        launchPicker();
    }

    /**
     * From API 24, FileProvider.getUriForFile needs a provider declared with the authority
     * packageName + ".fileProvider" and a configured path covering the file, otherwise it throws.
     */
    public static Uri toContentUri(File file) {
        Uri result = null;
        int systemVersion = Build.VERSION.SDK_INT;
        if (systemVersion < 24) {
            result = Uri.fromFile(file);
        } else {
            result = FileProvider.getUriForFile(AppContext.getInstance().getApplicationContext(), AppContext.getInstance().getPackageName() + ".fileProvider", file);
        }
        return result;

    }

    /**
     * For picker results the Uri comes from the returned intent; on API 29+ without legacy
     * storage, the picked content is copied via FileUtils into the Pictures directory and a file
     * Uri of the copy is returned. For camera results a file Uri is rebuilt from the stored
     * capture data, and null is returned when that path is empty.
     */
    public static Uri resolveResultUri(boolean useSystemPicker, Intent data) {
        Uri result = null;
        String path = null;
        if (useSystemPicker) {
            result = data == null ? null : data.getData();
            int systemVersion = Build.VERSION.SDK_INT;
            if (systemVersion >= 29 && !Environment.isExternalStorageLegacy()) {
                path = FileUtils.getPathFromUri(AppContext.getInstance(), result);
                // Keeps the text after the last slash, so "/a/b/IMG_1.jpg" gives "IMG_1.jpg"; with
                // no slash the whole path is kept.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                File file = FileUtils.copyUriToFile(result, Environment.DIRECTORY_PICTURES, fileName, AppContext.getInstance());
                result = Uri.fromFile(file);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = stripFilePrefix(ImagePicker.currentPhotoPath);
            } else {
                if(ImagePicker.currentPhotoUri!=null) {
                    path = stripFilePrefix(ImagePicker.currentPhotoUri.toString());
                }
                else {
                    path = ImagePicker.currentPhotoPath;
                }
            }
            if (!TextUtils.isEmpty(path)) {
                result = Uri.fromFile(new File(path));
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Camera and library buttons pass the choice to the callback if one is set, otherwise
        // launch directly; every button then dismisses the dialog.
        int id = v.getId();

        if (id == ViewIds.btnCamera) {
            if (this.callback != null)
                this.callback.onSourceSelected(true);
            else
                this.onActivityResult(6001);
            dialog.dismiss();
        } else if (id == ViewIds.btnPhotoLib) {
            if (this.callback != null)
                this.callback.onSourceSelected(false);
            else
                this.onActivityResult(6002);
            dialog.dismiss();
        } else if (id == ViewIds.btnCancel) {
            dialog.dismiss();
        }
    }
}

/*
 * Gets one picture from the camera or the gallery, stores it as a file named IMG_<millis>.jpg
 * under a "picture" cache directory, and reports the outcome to a listener. The host activity must
 * forward onActivityResult and onRequestPermissionsResult; results with other request codes are
 * ignored. Using the camera first requires the camera permission, and when it is granted the
 * camera opens from the permission callback. The camera path saves the thumbnail Bitmap from the
 * result extras, while the gallery path copies the chosen item's stream byte for byte.
 */
package com.fenvilor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选图. 页面需要把 onActivityResult 和 onRequestPermissionsResult 转给本类,
 * 结果通过 takePictureCallBackListener 返回(图片保存为本地文件).
 */
public class TakePictureManager {
    /** 权限被拒绝 */
    public static final int ERROR_PERMISSION_DENIED = 0;
    /** 用户取消 */
    public static final int ERROR_CANCELED = 1;
    /** 没有拿到图片 */
    public static final int ERROR_NO_PICTURE = 2;

    /**
     * The request codes are distinct, so both result handlers can ignore results meant for other
     * callers.
     */
    private static final int REQUEST_CAMERA = 0x1101;
    private static final int REQUEST_ALBUM = 0x1102;
    private static final int REQUEST_CAMERA_PERMISSION = 0x1103;

    private Activity activity;
    /**
     * Optional. When no listener is set, every result is dropped.
     */
    private takePictureCallBackListener callBackListener;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * 拍照(先检查相机权限)
     */
    public void startTakeWayByCarema() {
        // Without the grant, the permission dialog is shown, and the camera is opened later from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera();
    }

    /**
     * 从相册选择
     */
    public void startTakeWayByAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 相机不指定输出文件, 拍好的照片在返回 Intent 的 "data" 中(Bitmap), 由本类保存为文件
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private File newPictureFile() {
        File dir = Utils.getDiskCacheDir(activity, "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 在 Activity 的 onActivityResult 中调用
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Any result other than OK, including the user backing out, is reported as
            // ERROR_CANCELED with an empty list.
            failed(ERROR_CANCELED, new ArrayList<String>());
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A missing intent or missing extras is handled the same way as a missing bitmap.
            Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (!(photo instanceof Bitmap)) {
                failed(ERROR_NO_PICTURE, new ArrayList<String>());
                return;
            }
            File outFile = newPictureFile();
            try {
                // Quality 100 keeps as much of the thumbnail's detail as JPEG allows. The stream
                // is closed even if compress throws.
                OutputStream out = new FileOutputStream(outFile);
                try {
                    ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                ExceptionUtil.handle(e);
                failed(ERROR_NO_PICTURE, new ArrayList<String>());
                return;
            }
            // Camera results report a file URI of the saved copy, while album results keep the
            // original URI that was picked.
            successful(outFile, Uri.fromFile(outFile));
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            failed(ERROR_NO_PICTURE, new ArrayList<String>());
            return;
        }
        File outFile = newPictureFile();
        try {
            // The copy gives the listener a local file, which a content URI alone does not.
            copy(uri, outFile);
        } catch (IOException e) {
            ExceptionUtil.handle(e);
            failed(ERROR_NO_PICTURE, new ArrayList<String>());
            return;
        }
        successful(outFile, uri);
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 中调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant entry counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty request, such as an interrupted dialog, is reported as denied with an empty
        // list rather than treated as granted.
        if (denied.isEmpty() && permissions.length > 0) {
            openCamera();
        } else {
            failed(ERROR_PERMISSION_DENIED, denied);
        }
    }

    private void copy(Uri uri, File outFile) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            // openInputStream may return null. Throwing here lets the caller report
            // ERROR_NO_PICTURE.
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(outFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * isTailor is false on every call.
     */
    private void successful(File outFile, Uri uri) {
        if (callBackListener != null) {
            // 没有裁剪
            callBackListener.successful(false, outFile, uri);
        }
    }

    private void failed(int errorCode, List<String> deniedPermissions) {
        if (callBackListener != null) {
            callBackListener.failed(errorCode, deniedPermissions);
        }
    }

    /**
     * The listener's successful method receives the file and a URI. Its failed method receives one
     * of the ERROR_ codes and, for ERROR_PERMISSION_DENIED, the permissions that were denied.
     */
    public interface takePictureCallBackListener {
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}

/*
 * Drives a pick, crop and upload flow for a single image. A caller gets a new instance from
 * getInstance and starts with onImageFromCamera or onImageFromPhoto. The host activity's results
 * must then go into handleActivityResultWithCode on that same instance, because the camera target
 * photoUri and the crop target uriTempFile are kept only in this object. A gallery or camera
 * result launches the system crop, and the crop output is decoded and passed to
 * onCropImageComplete. The caller then hands that bitmap to doUploadAction, which fetches an
 * upload token and key from the server, sends the JPEG bytes with the Qiniu UploadManager, and
 * reports the key through onUploadImageComplete.
 */
package com.valbelor.bibi.manager;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.OkHttpHelper;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传图片工具类
 */
@SuppressWarnings("unused")
public class UploadImageManager {

    // 从相机拍照 获取图片
    private static final int CODE_CAMERA_REQUEST = 0xa1;

    // 从相册选择 获取图片
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    // 裁剪照片的结果
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Width and height in pixels requested from the crop activity; with the 1:1 aspect set in
     * startPhotoCropZoom, the result is a 550 by 550 square.
     */
    private static int output_X = 550; // 截图输出大小 X
    private static int output_Y = 550; // 截图输出大小 Y

    /**
     * Receives both callbacks; every use checks for null, so with no listener the crop and upload
     * results are dropped without error.
     */
    private OnUploadImageCompleteListener listener;

    // 照片保存地址
    private Uri photoUri;
    /**
     * Where the crop activity writes its output. startPhotoCropZoom assigns it and the crop-result
     * branch reads it back, so both must run on the same instance.
     */
    private Uri uriTempFile;

    /**
     * 上传图片管理工具回调接口
     */
    public interface OnUploadImageCompleteListener {
        /**
         * Gets the storage key sent with a successful upload, which is the unique_id returned by
         * the token request.
         */
        void onUploadImageComplete(String imageKey);

        /**
         * Gets the decoded crop output; this can be null when BitmapFactory cannot decode the
         * file.
         */
        void onCropImageComplete(Bitmap cropBitmap);
    }

    /**
     * 获取实例
     */
    public static UploadImageManager getInstance(OnUploadImageCompleteListener listener) {
        // Builds a new instance on every call rather than sharing one, so results must be fed back
        // to the instance that started the flow.
        return new UploadImageManager(listener);
    }

    /**
     * 初始化
     * 设置上传监听器
     */
    private UploadImageManager(OnUploadImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 从相机获取图片
     */
    public void onImageFromCamera(final BaseActivity activity) {
        // Asks for camera permission first, and only after it is granted asks for storage write
        // permission, so capture starts only once both are granted; a denial at either step shows
        // a toast naming the missing permission.
        activity.requestPermissionMethod(AppConstant.REQUEST_CODE.CAMERA_ASK_PERMISSIONS_REQUEST_CODE, Manifest.permission.CAMERA, new Runnable() {
            @Override
            public void run() {
                activity.requestPermissionMethod(AppConstant.REQUEST_CODE.WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        getImageFromCamera(activity);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("您需要开启允许读写手机存储权限");
                    }
                }, null);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast("您需要开启允许相机拍照权限");
            }
        }, null);
    }

    private void getImageFromCamera(BaseActivity activity) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamp down to the second is used as the MediaStore title of the new image row.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        // Inserting an image row yields a content URI for the camera app to write into; it is kept
        // in photoUri as the fallback source when the capture result carries no data URI.
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(cameraIntent, CODE_CAMERA_REQUEST);
    }

    /**
     * 从相册获取图片
     */
    public void onImageFromPhoto(final BaseActivity activity) {
        // Gallery picking needs only the storage permission, not the camera one.
        activity.requestPermissionMethod(AppConstant.REQUEST_CODE.WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {
                getImageFromPhoto(activity);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast("您需要开启允许读写手机存储权限");
            }
        }, null);
    }

    private void getImageFromPhoto(BaseActivity activity) {
        // ACTION_PICK over the external images collection, limited to image MIME types.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * 裁剪
     */
    public void startPhotoCropZoom(BaseActivity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // The crop is written to the file DataCleanManager.getTempAvatarFile returns; its URI is
        // kept so the result handler can read it back.
        uriTempFile = Uri.fromFile(DataCleanManager.getTempAvatarFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("crop", true);
        // Square 1:1 crop, scaled (up if needed) to output_X by output_Y, with face detection
        // turned off.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Dispatches on the three request codes this class used to start activities and ignores any
     * other code. No result code is passed in, so the caller decides whether cancelled results
     * reach this method.
     */
    public void handleActivityResultWithCode(BaseActivity activity, int requestCode, Intent data) {
        switch (requestCode) {
            case CODE_GALLERY_REQUEST: // 从相册拿到
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoCropZoom(activity, uri);
                }
                break;
            case CODE_CAMERA_REQUEST: // 拍照
                // Prefers a URI returned in the intent and otherwise falls back to photoUri; if
                // neither exists, the flow stops without any callback.
                Uri uri = null;
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri;
                    }
                }
                if (uri != null) {
                    startPhotoCropZoom(activity, uri);
                }
                break;
            case CODE_RESULT_REQUEST:// 拿到裁剪结果
                // try-with-resources closes the stream. An IOException, including a missing crop
                // file, is printed and no callback is made.
                try (InputStream in = activity.getContentResolver().openInputStream(uriTempFile)) {
                    Bitmap cropBitmap = BitmapFactory.decodeStream(in);
                    if (listener != null) {
                        listener.onCropImageComplete(cropBitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进行上传操作
     */
    public void doUploadAction(BaseActivity activity, int tokenEnum, Bitmap cropBitmap) {
        // tokenEnum is sent as common_token_enum alongside two fixed string values.
        Map<String, Object> params = new HashMap<>();
        params.put("persistent_ops", "0");
        params.put("token_type", "2601");
        params.put("common_token_enum", tokenEnum);

        // This local listener shadows the field, but uploadImageToQNWithToken still reaches the
        // field when the upload completes.
        LoadCallback.OnCallbackListener listener = new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> data) {
                String uniqueId = data.get("unique_id");
                String token = data.get("token");
                // The server's unique_id becomes the storage key for the upload.
                final String fileName = String.format("%s", uniqueId);
                // The bitmap captured from doUploadAction is uploaded only after the token
                // arrives; an error from the token request leads to no upload and no callback.
                uploadImageToQNWithToken(cropBitmap, token, fileName);
            }

            @Override
            public void onError(int code, String msg) {

            }
        };
        BBNetworking.requestRecQNTokenWithPersistentOps(params, SimpleCallback.build(activity, listener));
    }

    private void uploadImageToQNWithToken(final Bitmap cropBitmap, String token, final String fileName) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Re-encodes at JPEG quality 100, so the uploaded bytes are a JPEG whatever the source
        // format was.
        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        byte[] bytes = bao.toByteArray();
        //把图像转成data数据，因为形参中有data
        UploadManager uploadManager = OkHttpHelper.newUploadManager();
        // The same fileName is sent as the key and reported on success, so the listener gets the
        // key the file was stored under. On failure only a toast appears and the listener is not
        // called.
        uploadManager.put(bytes, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    if (listener != null) {
                        listener.onUploadImageComplete(fileName);
                    }
                } else {
                    ToastUtils.showShortToast("上传失败，请稍后重试");
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Converts the SDK's fraction from 0 to 1 into a percent, for example 0.42 becomes
                // 42.
                int progresss = (int) (100 * percent);
            }
        }, null));
    }
}

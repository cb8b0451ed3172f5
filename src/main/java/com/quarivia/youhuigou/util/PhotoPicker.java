/*
 * Starts the camera, gallery or crop activity and turns each one's result into a local file path
 * for a callback. Camera and crop write into new timestamped files in the cache directory. The
 * singleton keeps their paths between the start call and handleResult, so the host activity must
 * forward its onActivityResult to handleResult. Gallery results are resolved from the returned
 * uri, and the image is copied into the cache when the provider exposes no file path.
 */
package com.quarivia.youhuigou.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪，并在 onActivityResult 中把结果转成本地文件路径。
 * 拍照和裁剪的输出文件放在应用缓存目录，经 FileProvider（cache-path）交给相机/裁剪应用。
 * 请求码自用，不与页面自己的请求码（1000、2000、1234）冲突。
 */
public class PhotoPicker {

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless this matches a declared
     * provider authority whose paths cover the file.
     */
    private static final String AUTHORITY = "com.quarivia.youhuigou.fileprovider";
    private static final int REQUEST_ALBUM = 0x1101;
    private static final int REQUEST_CAMERA = 0x1102;
    private static final int REQUEST_CROP = 0x1103;

    private static PhotoPicker instance;

    /**
     * Each openCamera or startCrop call overwrites its path, so only the latest pending capture or
     * crop is reported.
     */
    private String cameraPath;
    private String cropPath;

    /**
     * Callers override only the results they use.
     */
    public static abstract class PhotoPickCallback {
        public void onCameraPicked(String path) {
        }

        public void onAlbumPicked(String path) {
        }

        public void onCropped(String path) {
        }

        /**
         * An album result that is not a local file or content uri.
         */
        public void onUrlResult(String url) {
        }
    }

    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void openCamera(Activity activity) {
        File file = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A content uri is passed because newer Android releases throw FileUriExposedException
        // when a file uri is exposed to another app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, file));
        // The camera needs write access to store the photo at that uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Square crop of the image at path into a new file in the cache dir.
     */
    public void startCrop(Activity activity, String path) {
        File out = new File(activity.getCacheDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
        cropPath = out.getAbsolutePath();
        Uri outUri = uriOf(activity, out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(activity, new File(path)), "image/*");
        // These extras ask for a 1:1 crop scaled to 300 by 300 pixels, written to outUri instead
        // of returned inside the result intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // Putting outUri in the ClipData lets the grant flags below cover the output uri as well
        // as the data uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Passes on results of this picker's own requests; anything else (and cancelled picks) is ignored.
     */
    public void handleResult(Activity activity, int requestCode, int resultCode, Intent data, PhotoPickCallback callback) {
        // Cancelled or failed results carry no usable data, so no callback runs.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera's result intent is not read; the path recorded in openCamera is
                // reported.
                callback.onCameraPicked(cameraPath);
                break;
            case REQUEST_ALBUM:
                // data is dereferenced here, so an OK album result must carry an intent with a
                // uri.
                Uri uri = data.getData();
                String path = localPath(activity, uri);
                if (path != null) {
                    callback.onAlbumPicked(path);
                } else {
                    // A uri that yields no local path is passed on in its string form.
                    callback.onUrlResult(uri.toString());
                }
                break;
            case REQUEST_CROP:
                callback.onCropped(cropPath);
                break;
            default:
                break;
        }
    }

    private static Uri uriOf(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * file: uri → its path; content: uri → the media file path, or a copy in the cache dir when
     * the provider gives no path; other schemes → null.
     */
    private static String localPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        // The DATA column gives the media file's path where the provider exposes it; otherwise the
        // column is absent or null and the copy below is used.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            } finally {
                cursor.close();
            }
        }
        // The copy gets a new timestamped name each time; an I/O failure returns null, which sends
        // the uri to onUrlResult.
        File copy = new File(context.getCacheDir(), "PICK_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

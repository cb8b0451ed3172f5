/*
 * Lists the file paths of images in external media storage that are larger than 10 KB, newest
 * first by date added. The query can run synchronously on the caller's thread. It can also run on
 * a fresh thread, with the list posted back to the main thread through a Handler.
 */
package com.quarivia.youhuigou.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 *  每次仅加载当前最近的照片
 *  依照时间降序
 */
public class RecentPhotoLoader {

    private ContentResolver resolver;
    private Handler mainHandler;

    public RecentPhotoLoader(Context context) {
        // The main-looper handler makes the callback run on the UI thread, whichever thread
        // started the load.
        resolver = context.getContentResolver();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public interface RecentPhotoCallback {
        void onPhotosLoaded(List<String> recentPhotos);
    }

    /**
     *  获取最近的照片列表
     *  @param callback 回调函数
     */
    public void getReccentPhotoList(final RecentPhotoCallback callback) {
        // Each call starts its own thread. Concurrent calls run independent queries, and their
        // callbacks may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The provider query blocks, so it runs here, off the main thread.
                final List<String> list = queryRecentPhotos();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPhotosLoaded(list);
                    }
                });
            }
        }).start();
    }

    /**
     *  从本地相册查询最近的照片（大于10KB）
     */
    public List<String> queryRecentPhotos() {
        List<String> recentPhotos = new ArrayList<String>();
        // Only rows with a size strictly above 10*1024 = 10240 bytes are selected, sorted by date
        // added, descending.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE},
                MediaStore.Images.Media.SIZE +" > " + 10*1024,
                null,
                MediaStore.Images.Media.DATE_ADDED+ " "+" DESC");
        // A null cursor leaves the list empty rather than failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The DATA column holds each image's file path, and the column index is looked up
                // again for every row.
                String photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                recentPhotos.add(photoPath);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return recentPhotos;
    }
}

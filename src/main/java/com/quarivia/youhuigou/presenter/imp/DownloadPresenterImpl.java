/*
 * Downloads an APK from a given URL in a background AsyncTask while a blocking progress dialog is
 * shown, then hands the saved file to the system package installer. The dialog is built once in
 * the constructor and reused. It starts indeterminate and becomes a 0–100 bar once the content
 * length is known and progress arrives. doInBackground returns the file path when copying ends, or
 * null after an exception. On the main thread, onPostExecute uses that result to choose between
 * installing and showing a failure toast.
 */
package com.quarivia.youhuigou.presenter.imp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.presenter.DownloadPresenter;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk presenter实现类
 */

public class DownloadPresenterImpl implements DownloadPresenter {

    private MainActivity activity;
    private ProgressDialog progressDialog;

    public DownloadPresenterImpl(MainActivity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        // Not cancelable, so the user cannot dismiss it mid-download; onPostExecute is what closes
        // it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    @Override
    public void downloadApk(String apkUrl) {
        LogUtil.info("downLoad", "downLoad : " + apkUrl);
        // A new task is created on each call, because an AsyncTask instance can be executed only
        // once.
        DownloadTask task = new DownloadTask();
        task.execute(apkUrl);
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog appears before any
            // network work starts.
            progressDialog.show();
            LogUtil.info("downLoad", "onPreExecute : " + "00000");
        }

        @Override
        protected String doInBackground(String... params) {

            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect phase gets a 5-second limit; no read timeout is set here.
                connection.setConnectTimeout(5 * 1000);
                LogUtil.info("downLoad", "url ：" + params[0]);
                input = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length, which turns off the
                // percentage updates below.
                int contentLength = connection.getContentLength();
                if (input == null) {
                    return null;
                }
                // Uses a fixed file name under the app's external files directory, deleted first
                // so each download starts from an empty file.
                File file = new File(activity.getExternalFilesDir(null), "update.apk");
                if (file.exists()) {
                    file.delete();
                }
                output = new FileOutputStream(file);
                // Copies in 1 KB chunks. With a known length, each chunk publishes
                // total*100/contentLength; for example, 512000 of 1024000 bytes gives 50.
                byte data[] = new byte[1024];
                int count = 0;
                int total = 0;
                connection.connect();
                if (connection.getResponseCode() >= 400) {
                    Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        total += count;
                        LogUtil.info("downLoad", "count : " + total);
                        if (contentLength > 0) {
                            publishProgress(total * 100 / contentLength);
                        }
                    }
                }
                output.flush();
                // The path goes to onPostExecute; any exception above falls through to the null
                // return instead.
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not copying succeeded, and errors from
                // closing are ignored.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The first update switches the dialog from indeterminate to a 100-step bar.
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String apkPath) {
            progressDialog.dismiss();
            // apkPath is null when the download failed, so there is nothing to install
            if (apkPath != null) {
                installApk(apkPath);
            } else {
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void installApk(String path) {
        File apkFile = new File(path);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.quarivia.youhuigou.fileprovider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(install);
    }
}

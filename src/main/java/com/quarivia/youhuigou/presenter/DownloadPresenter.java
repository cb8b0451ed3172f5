package com.quarivia.youhuigou.presenter;

/**
 * Starts an APK download from the given address.
 */
public interface DownloadPresenter {

    /**
     * 下载apk文件
     *
     * @param apkUrl 下载地址
     */
    void downloadApk(String apkUrl);

}

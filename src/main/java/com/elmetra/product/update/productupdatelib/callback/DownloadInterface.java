package com.elmetra.product.update.productupdatelib.callback;

/**
 * Download callbacks; progress reports bytes as int, so totals past Integer.MAX_VALUE cannot be
 * represented.
 */
public interface DownloadInterface {

    /**
     * 下载应用中
     *
     * @param soFarBytes  进度
     * @param totalBytes  进度总和
     */
    void progress(int soFarBytes, int totalBytes);

    /**
     * 下载完成
     *
     * @param downloadApkFile 下载的安装包文件
     */
    void completed(String downloadApkFile);

    /**
     * 下载出错
     *
     * @param e 错误
     */
    void error(Throwable e);

}

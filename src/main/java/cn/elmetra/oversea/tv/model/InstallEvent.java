/*
 * Carries an install outcome as an event payload. One constructor fills result, package name and
 * app name. The other fills a download record and a code string, and fields it does not set stay
 * null or 0. InstallStateReceiver uses the second form and passes the broadcast action as the
 * code.
 */
package cn.elmetra.oversea.tv.model;

import com.lzy.okserver.download.DownloadInfo;

public class InstallEvent {
    // 应用包名
    private String  pkgName;
    // 应用名称
    private String  AppName;
    // 安装返回结果
    private int     result;

    private DownloadInfo downloadInfo;

    private String code;

    public InstallEvent(int result, String pkgName, String appName)
    {
        this.result = result;
        this.pkgName = pkgName;
        AppName = appName;
    }

    public  InstallEvent(DownloadInfo downloadInfo,String code){
        this.downloadInfo = downloadInfo;
        this.code = code;
    }

    public String getPkgName()
    {
        return pkgName;
    }

    public String getAppName()
    {
        return AppName;
    }

    public int getResult()
    {
        return result;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public String getCode() {
        return code;
    }
}

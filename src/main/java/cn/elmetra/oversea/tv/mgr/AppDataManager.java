/*
 * Reads the installed packages from PackageManager, skips this app's own package, and turns the
 * rest into model lists of package name and version code. getLaunchAppList also has side effects.
 * It registers each package with the shared download manager as a started task keyed by package
 * name. It also splits the packages by the system flag into user and system lists, which it hands
 * to AppInstalledMgr. getAllInstalledApp only builds the plain list. AppStatusManager.isSystemApp
 * calls getLaunchAppList whenever AppInstalledMgr has no system list yet.
 */
package cn.elmetra.oversea.tv.mgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.mgr.AppInstalledMgr;
import com.elmetra.asp_api.model.InstalledPkgsModel;
import com.elmetra.asp_api.model.SystemApkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:初始化app信息
 **/
public class AppDataManager {

    public static List<InstalledPkgsModel> getLaunchAppList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        List<InstalledPkgsModel> installedPkgsModels = new ArrayList<>();
        String packageName = context.getPackageName();
        DownloadManager downloadManager = DownloadService.getDownloadManager();
        List<PackageInfo> userPackageList = new ArrayList<>();
        List<PackageInfo> systemPackageList = new ArrayList<>();

        for(PackageInfo packageInfo : installedPackages){
            // The store's own package is left out of the result and of the download task records.
            if(!packageInfo.packageName.equals(packageName)) {
                InstalledPkgsModel  installedPkgsModel = new InstalledPkgsModel();
                installedPkgsModel.setPkg(packageInfo.packageName);
                // The int version code becomes a string, so 12 becomes "12".
                installedPkgsModel.setVersion(packageInfo.versionCode + "");
                installedPkgsModels.add(installedPkgsModel);

                // The task is keyed by the package name, and the same name is also used as the
                // request target.
                GetRequest request = OkGo.get(packageInfo.packageName);
                downloadManager.setStartStatus(packageInfo.packageName, installedPkgsModel, request);

                // 将系统中已安装的第三方app放在AppInstalledMgr的installList中,方便升级的要
                if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
                    systemPackageList.add(packageInfo);
                }else{
                    userPackageList.add(packageInfo);
                }
            }
        }

        // 记录手机中用户和系统的应用程序，以备后面升级的时候判断是否已经安装了该程序(从安卓接口的API中进行判断)
        AppInstalledMgr.getInstance().initInstalledList((ArrayList<PackageInfo>)userPackageList);
        AppInstalledMgr.getInstance().initSystemInfo((ArrayList<PackageInfo>)systemPackageList);

        return installedPkgsModels;
    }

    public static List<SystemApkModel> getAllInstalledApp(Context context) {
        List<SystemApkModel> systemApkModelList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 skips meta-data, since only package name and version code are read here.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        String packageName = context.getPackageName();
        for(PackageInfo packageInfo : installedPackages){
            if(!packageInfo.packageName.equals(packageName)) {
                SystemApkModel systemApkModel = new SystemApkModel();
                systemApkModel.setAppPkg(packageInfo.packageName);
                systemApkModel.setVersionCode(packageInfo.versionCode + "");
                systemApkModelList.add(systemApkModel);
            }
        }
        return systemApkModelList;
    }


}

/*
 * Answers questions about app state from a list of download tasks that is read once, when the
 * singleton is built. Tasks in state 7 count as installed and tasks in state 6 as updatable,
 * matched by task key. Later task changes are not seen until destory() clears the instance and the
 * next getInstance() reads the list again. isPkgInstalled and getVersionCode ask PackageManager
 * directly. isSystemApp uses AppInstalledMgr's system list and fills it first through
 * AppDataManager.getLaunchAppList when it is null.
 */
package cn.elmetra.oversea.tv.mgr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.mgr.AppInstalledMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:更新应用管理器（获取app版本信息、已安装和更新的app信息）
 *
 */
public class AppStatusManager {
    private DownloadManager downloadManager;
    private static AppStatusManager mAppStatusManager;
    /**
     * Taken from the download manager in the constructor and never refreshed afterwards.
     */
    private List<DownloadInfo> allTask;

    public AppStatusManager(){
        downloadManager = DownloadService.getDownloadManager();
        allTask = downloadManager.getAllTask();
    }

    public static AppStatusManager getInstance(){
        if (mAppStatusManager == null){
            mAppStatusManager = new AppStatusManager();
        }
        return mAppStatusManager;
    }

    /**
     * Only drops the static reference, so the next getInstance() builds a new manager with a fresh
     * task list.
     */
    public void destory(){
        mAppStatusManager = null;
    }

    /**
     * Returns null when there is no task list, and otherwise a new list that is empty when no task
     * is in state 7.
     */
    public List<DownloadInfo> getInstalledList(){
        if (allTask == null)
            return null;
        List<DownloadInfo> installedList = new ArrayList<DownloadInfo>();
        for(DownloadInfo downloadInfo : allTask){
            // 7: 已安装状态
            if(downloadInfo.getState() == 7){
                installedList.add(downloadInfo);
            }
        }
        return installedList;
    }

    public List<DownloadInfo> getUpdateList(){
        if (allTask == null)
            return null;
        List<DownloadInfo> updateList = new ArrayList<DownloadInfo>();
        for(DownloadInfo downloadInfo : allTask){
            // 6: 可更新状态
            if(downloadInfo.getState() == 6){
                updateList.add(downloadInfo);
            }
        }
        return updateList;
    }

    /**
     * 获取安装状态表信息
     * @param key
     * @return
     */
    public boolean isInstalledApp(String key){
        if (getInstalledList() == null) return false;
        boolean flag = false;
        // The loop does not stop at the first match, so the result is true if any installed task
        // has this key.
        for(DownloadInfo downloadInfo : getInstalledList()){
            if(downloadInfo.getTaskKey().equals(key)){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取安装状态信息
     * @param mContext
     * @param pkgName
     * @return
     */
    public boolean isPkgInstalled(Context mContext, String pkgName) {
        PackageInfo pi = null;
        try {
            // 如果该包名存在，则说明已安装此应用
            pi = mContext.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    public static int getVersionCode(Context mContext, String pkgName) {
        // Stays 0 when the package is not installed, so callers cannot tell a missing package from
        // version code 0.
        int verCode = 0;
        try {
            verCode = mContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }
    /**
     * 获取更新信息
     * @param key
     * @return
     */
    public boolean isUpdateApp(String key){
        if (getUpdateList() == null) return false;
        boolean flag = false;
        for(DownloadInfo downloadInfo : getUpdateList()){
            if(downloadInfo.getTaskKey().equals(key)){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断该应用是否是系统的
     * @param pkgName
     * @return
     */
    public boolean isSystemApp(String pkgName,Context context) {
        boolean flag = false;
        // A null system list means getLaunchAppList has not run yet, and calling it fills the list
        // as a side effect.
        if(AppInstalledMgr.getInstance().getSystemList() == null){
            AppDataManager.getLaunchAppList(context);
        }
        // Stops at the first package whose name matches pkgName.
        for (PackageInfo pinfo : AppInstalledMgr.getInstance().getSystemList()) {
            if (pkgName.equals(pinfo.packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}

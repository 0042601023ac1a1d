/*
 * Hands one file to an Installer for silent installation and ties the result back to a download
 * task through the key passed with it. On success the task is marked installed in the
 * DownloadManager; on failure its DownloadInfo gets state 4 and is written back through
 * DownloadDBManager. The uninstall callbacks do nothing, and the begin and waiting callbacks only
 * log.
 */
package cn.elmetra.oversea.tv.utils;

import android.content.Context;
import android.util.Log;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.db.DownloadDBManager;
import com.elmetra.installer.InstallListener;
import com.elmetra.installer.Installer;

public class XapkInstallUtils {

    public static void slientXInstall(Context context, String targetFilePath, String taskKey){
        Installer installer = new Installer(context);
        installer.setSilenceFailedWithThenManual(false);
        installer.setInstallListener(new InstallListener() {
            @Override
            public void onUninstallSuccess(String path) {

            }

            @Override
            public void onUninstallFailed(String path) {

            }

            @Override
            public void onInstallSuccess(String key) {
                Log.d("elmetra", "slientXInstall onInstallSuccess");
                // The key the installer reports back selects which download task is marked
                // installed.
                DownloadManager.getInstance(context).setInstalledTask(key);
            }

            @Override
            public void onInstallFailed(String key, boolean flag, int errorCode) {
                Log.d("elmetra", "slientXInstall onInstallFailed errorCode = " + errorCode);
                DownloadInfo downloadInfo = DownloadManager.getInstance(context).getDownloadInfo(key);
                // State 4 is stored as is, and replace persists the changed record.
                downloadInfo.setState(4);
                DownloadDBManager.INSTANCE.replace(downloadInfo);
            }

            @Override
            public void onBeginInstall(String filePath) {
                Log.d("elmetra", "slientXInstall onBeginInstall");
            }

            @Override
            public void onWaitingInstall(String filename) {
                Log.d("elmetra", "slientXInstall onWaitingInstall");
            }

        });
        // The listener is attached first, so any callback for this file finds it in place.
        installer.addInstallApk(targetFilePath, taskKey);
    }

}

/*
 * Handles the result broadcasts of silent installs for the package named in the "packageName"
 * extra. The broadcast is ignored when the download manager has no task for that package. On
 * success the task is marked installed, the space reserved in StorageMangger is released, and a
 * toast is shown when the app's package name contains "hikeen" and the task data is not a
 * SystemAppModel. On failure the task goes back to download-finished and a toast is shown for
 * non-system data. An event with code 111 is also posted, carrying the download record and the
 * action.
 */
package cn.elmetra.oversea.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.elmetra.oversea.tv.mgr.StorageMangger;
import cn.elmetra.oversea.tv.model.Event;
import cn.elmetra.oversea.tv.model.InstallEvent;
import cn.elmetra.oversea.tv.utils.EventBusUtil;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.elmetra.asp_api.model.SystemAppModel;

/**
 * desc:安装应用的广播接收器
 **/

public class InstallStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = intent.getStringExtra("packageName");
        String appName = intent.getStringExtra("appName");
        DownloadManager downloadManager = DownloadService.getDownloadManager();
        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(pkgName);
        Log.d("elmetra", "InstallStateReceiver:"+intent.getAction());
        Log.d("elmetra", "InstallStateReceiver:"+"pkgName:"+pkgName+"appName:"+appName);
        // Without a task there is no state to update, so the broadcast is dropped.
        if (downloadInfo == null) {
            Log.d("elmetra", "InstallStateReceiver:"+"downloadInfo is null.");
            return;
        }
        if ("InstallStateReceiver.SILENT_INSTALL_SUCCESS".equals(intent.getAction())) {
            downloadManager.setInstalledTask(pkgName);
            //移除空间占用
            StorageMangger.getInstance().removeSpaceUsed(pkgName);
            // Both conditions must hold for the toast, so installs of system-app data stay silent.
            if (context.getPackageName().contains("hikeen")&&!(downloadInfo.getData() instanceof SystemAppModel)){
                ToastUtils.show(context,context.getString(R.string.app_installed_success));
            }
        } else if ("InstallStateReceiver.SILENT_INSTALL_FAIL".equals(intent.getAction())) {
            //安装失败
            downloadManager.setDownloadFinishTask(pkgName);
            if (!(downloadInfo.getData() instanceof SystemAppModel)){
              ToastUtils.show(context,context.getString(R.string.silence_install_fail));
            }
            // 111: 静默安装失败事件
            EventBusUtil.sendEvent(new Event<>(111, new InstallEvent(downloadInfo, intent.getAction())));
        }
    }
}

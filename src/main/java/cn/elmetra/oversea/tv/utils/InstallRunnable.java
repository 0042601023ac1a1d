/*
 * Installs a downloaded package file and reports the outcome as a broadcast. run picks the route:
 * a path ending in xapk goes to the external Installer on mHandler's thread. For other paths the
 * SDK level chooses reflective PackageManager.installPackage (API 19-23), the pm command (API
 * 24-26) or a PackageInstaller session (every other level). The non-xapk routes report through
 * sendInstallState, which maps code 1 to the success action and anything else to the failure
 * action. mHandler is bound to the Looper of the thread that builds the runnable, and session
 * callbacks are delivered there too.
 */
package cn.elmetra.oversea.tv.utils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.db.DownloadDBManager;
import com.elmetra.installer.InstallListener;
import com.elmetra.installer.Installer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InstallRunnable
        implements Runnable
{
    private static final String TAG = "InstallRunnable";
    private Context context;
    private String filePath;
    private String pkgName;
    /**
     * Holds the id of the session this runnable created, and stays -1 until createSession returns.
     * It is volatile because it is written on the worker thread and read in onFinished on
     * mHandler's thread.
     */
    private volatile int mSessionId = -1;

     /**
     * 安装会话回调所用的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // Messages carry no work; the handler is only used to run posted tasks and to receive
        // session callbacks.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };


    /**
     * Must run on a thread with a Looper, because the no-argument Handler in the field initializer
     * binds to the current thread's Looper and throws if there is none.
     */
    public InstallRunnable (Context context, String filePath , String pkgName)
    {
        this.context = context;
        this.filePath = filePath;
        this.pkgName = pkgName;
    }
    /**
     * 判断app是否已经安装
     */
    private static boolean isInstalled(Context context, String packageName)
    {
        PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        //用于存储所有已安装程序的包名
        if (packageInfos != null)
        {
            for (int i = 0; i < packageInfos.size(); i++)
            {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * resultCode 1 selects the success action, and every other value, including the -1 used by
     * this class's failure paths, selects the failure action. The package and app names travel as
     * extras.
     */
    private static void sendInstallState (Context context, int resultCode, String packageName, String appName)
    {
        Intent broadcast = new Intent();
        if (resultCode == 1)
        {
            broadcast.setAction("InstallStateReceiver.SILENT_INSTALL_SUCCESS");
        }
        else
        {
            broadcast.setAction("InstallStateReceiver.SILENT_INSTALL_FAIL");
        }
        broadcast.putExtra("packageName", packageName);
        broadcast.putExtra("appName", appName);
        context.sendBroadcast(broadcast);
    }

    /**
     *
     * 主要兼容android 9.0版本以下使用
     */
    public static void installFSApk(Context context, String filePath, String packageName, String appname)
    {
        Log.d("elmetra", "filePath = "+filePath);
        try
        {
            // Grants read permission to group and others on the file before its path goes to the
            // package manager. If chmod cannot start, the error is only logged and the install
            // still proceeds.
            Runtime.getRuntime().exec(new String[]{"chmod", "644", filePath});
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The install runs on a new thread, so this method returns at once and the outcome arrives
        // later through the observer or the catch block.
        new Thread(() -> {
                    try
                    {
                        Thread.sleep(100);
                        Log.d("elmetra" , "postDelayed");
                        PackageManager pm = context.getPackageManager();
                        // installPackage is looked up by reflection on the runtime PackageManager
                        // class. If it is absent, the lookup throws and the catch broadcasts
                        // failure with -1.
                        Method method = pm.getClass().getDeclaredMethod("installPackage", Uri.class, IPackageInstallObserver.class, int.class, String.class);
                        method.setAccessible(true);
                        method.invoke(pm, Uri.fromFile(new File(filePath)), new IPackageInstallObserver.Stub()
                        {
                            @Override
                            public void packageInstalled(String installedPackage, int resultCode) throws RemoteException
                            {
                                Log.d("elmetra" , "packageInstalled = "+packageName+"; resultCode = "+resultCode);
                                // The observer's resultCode goes straight to sendInstallState, so
                                // only code 1 counts as success.
                                sendInstallState(context, resultCode, packageName, appname);
                            }
                        }, 0x00000002, packageName);//Flag 2 means replacing

                    }
                    catch (Exception e)
                    {
                        Log.d("elmetra" , packageName+"Silent install failed");
                        sendInstallState(context, -1, packageName, appname);
                        e.printStackTrace();
                    }

                }
                   ).start();
    }

    @Override
    public void run()
    {
            Log.d("elmetra" , "当前系统版本为："+android.os.Build.VERSION.SDK_INT);
            // Any package name containing "orion" sets a system property to "1" before installing,
            // whichever route follows.
            if(context.getPackageName().contains("orion")){
                Log.d("elmetra" , "set hikeen.auto_update_apk:1");
                SystemPropertiesInvoke.set("hikeen.auto_update_apk", "1");
            }
            // The suffix check ignores case. A path ending in "xapk" is handed to Installer and
            // returns here, so the SDK switch is never reached for it. The listener observes
            // LiveData, so it is built on the Looper thread of mHandler.
            if (filePath.toLowerCase().endsWith("xapk")) {
                mHandler.post(() -> slientXInstall(context, filePath, pkgName, new InstallListener() {
                    @Override
                    public void onWaitingInstall(String packageName) {
                    }

                    @Override
                    public void onBeginInstall(String packageName) {
                    }

                    @Override
                    public void onInstallSuccess(String packageName) {
                    }

                    @Override
                    public void onInstallFailed(String packageName, boolean isSilentInstall, int customCode) {
                        // Only failure acts on the xapk route: the download record for the package
                        // is fetched, set to state 4 and written back. No install-state broadcast
                        // is sent on this route.
                        DownloadInfo downloadInfo = DownloadManager.getInstance(context)
                        .getDownloadInfo(packageName);
                        downloadInfo.setState(4);
                        DownloadDBManager.INSTANCE.replace(downloadInfo);
                    }

                    @Override
                    public void onUninstallSuccess(String packageName) {
                    }

                    @Override
                    public void onUninstallFailed(String packageName) {
                    }
                }));

                return;
            }
            // API levels not listed, including 27 and anything below 19, fall to the default
            // branch.
            switch (android.os.Build.VERSION.SDK_INT){
                case android.os.Build.VERSION_CODES.KITKAT://（4.4）
                case android.os.Build.VERSION_CODES.LOLLIPOP://（5.0）
                case android.os.Build.VERSION_CODES.LOLLIPOP_MR1://（5.1）
                case android.os.Build.VERSION_CODES.M://（6.0）
                    // appName is passed empty, so broadcasts from all three SDK routes carry an
                    // empty appName extra.
                    installFSApk(context, filePath, pkgName , "");
                    break;
                case android.os.Build.VERSION_CODES.N://（7.0）
                case android.os.Build.VERSION_CODES.N_MR1://（7.1.1）
                case android.os.Build.VERSION_CODES.O://（8.0）
                    ShellAppInstaller();
                    break;
                default:
                    AndroidPAppInstaller();//其余版本（含9.0及以上）使用PackageInstaller会话安装
            }
    }

    /**
     * 这个函数用于其余版本（含安卓 9.0 及以上）
     */
    private void AndroidPAppInstaller()
    {
        Log.d("AndroidPAppInstaller" , " pkg=="+pkgName);
        File apkFile = new File(filePath);
        PackageInstaller.Session session = null;
        OutputStream out;
        InputStream in;
        long sizeBytes = apkFile.length();
        PackageManager packageManager = context.getPackageManager();
        // Below API 21 this guard skips everything, so nothing is installed and no broadcast is
        // sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            PackageInstaller packageInstaller = packageManager.getPackageInstaller();
            // The callback is registered before the session is created, so none of its events can
            // be missed. It hears about every session of this installer, and the mSessionId check
            // in onFinished keeps only this runnable's own session.
            packageInstaller.registerSessionCallback(new PackageInstaller.SessionCallback() {
                @Override
                public void onCreated(int sessionId)
                {
                    Log.e("InstallRunnable", "Install Start sessionId-> " + sessionId);
                }

                @Override
                public void onBadgingChanged(int sessionId)
                {

                }

                @Override
                public void onActiveChanged(int sessionId, boolean active)
                {

                }

                @Override
                public void onProgressChanged(int sessionId, float progress)
                {

                }

                @Override
                public void onFinished(int sessionId, boolean success)
                {
                    Log.d("InstallRunnable" , "installer onFinished=="+pkgName+" ,isSuccess>>"+success);
                    if (sessionId != mSessionId) {
                        return;
                    }
                    // Removes itself on its own session's onFinished, so each registration reports once.
                    packageInstaller.unregisterSessionCallback(this);
                    int resultCode = success ? 1 : -1;
                    Log.d("InstallRunnable" , "sessionId:"+sessionId+" resultCode:"+success);
                    sendInstallState(context, resultCode, pkgName, "");
                }
            }, mHandler);

            // Data is copied in 64 KiB chunks, and progress is bytes written over file size. For
            // example, a 200 KiB file reports 65536/204800 = 0.32 after the first chunk and 1.0 at
            // the end.
            byte[] buffer = new byte[65536];
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            try
            {
                int sessionId = packageInstaller.createSession(params);
                // The id is stored before any data is written, so onFinished can match this
                // session whenever it fires.
                mSessionId = sessionId;
                session = packageInstaller.openSession(sessionId);
                in = new FileInputStream(apkFile);
                out = session.openWrite(apkFile.getName(), 0, sizeBytes);
                int total = 0, c;

                while ((c = in.read(buffer)) != -1)
                {
                    total += c;
                    out.write(buffer, 0, c);

                    session.setStagingProgress((float) total / (float) sizeBytes);
                }

                // fsync forces the written bytes to storage before the stream is closed and the
                // session committed.
                session.fsync(out);
                in.close();
                out.flush();
                out.close();

                Intent intent = new Intent();
                // The PendingIntent wraps an empty broadcast; the outcome is taken from the
                // session callback, not from this intent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,intent,0);
                session.commit(pendingIntent.getIntentSender());
            }
            catch (IOException e)
            {
                // If createSession or openSession failed, session is still null and there is
                // nothing to abandon; otherwise the partial session is discarded.
                if (session != null)
                {
                    session.abandon();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 这个函数是针对安卓 7.0~8.0 版本使用
     */
    private void ShellAppInstaller()
    {
        // The string form is only logged, while the argument array runs pm directly without a
        // shell, so the path stays one argument even with spaces. -r replaces an existing install,
        // -i records this app as installer, and --user 0 targets the primary user.
        String command = "pm install -r -i " + context.getPackageName() + " --user 0 " + filePath;
        String[] commandArgs = new String[]{"pm", "install", "-r", "-i", context.getPackageName(), "--user", "0", filePath};
        Log.i(TAG, "command : " + command);
        BufferedReader successWr = null;
        BufferedReader errorWr = null;
        Process installProcess = null;
        int resultCode = 0;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try
        {
            installProcess = Runtime.getRuntime().exec(commandArgs);
            // Waits for pm to exit before draining its output and error streams, whose text is
            // only logged.
            resultCode = installProcess.waitFor();

            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successWr = new BufferedReader(new InputStreamReader(installProcess.getInputStream()));
            errorWr = new BufferedReader(new InputStreamReader(installProcess.getErrorStream()));
            String s;
            while ((s = successWr.readLine()) != null)
            {
                successMsg.append(s);
            }
            while ((s = errorWr.readLine()) != null)
            {
                errorMsg.append(s);
            }
        }
        catch (IOException | InterruptedException e)
        {
            e.printStackTrace();
            // A failure to start the process or an interrupted wait counts as a failed install.
            resultCode = -1;
        }
        finally
        {
            try
            {
                if (successWr != null)
                {
                    successWr.close();
                }
                if (errorWr != null)
                {
                    errorWr.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // The process is destroyed after both readers are closed, whether or not it finished.
            if (installProcess != null)
            {
                installProcess.destroy();
            }
        }
        Log.d("InstallRunnable" , "resultCode:"+resultCode+" successMsg:"+successMsg+ " errorMsg:"+errorMsg);
        // pm's exit status 0 maps to 1 (success); any other status, or the -1 set by the catch,
        // maps to failure.
        int result = resultCode == 0 ? 1 : -1;
        sendInstallState(context, result, pkgName, "");
    }

    /*该方法是详细安装流程*/
    public void slientXInstall(final Context context , String filePath , String key , InstallListener listener) {
        //1.创建安装器对象
        Installer installer = new Installer(context);
        //2.静默安装失败后不转为手动安装
        installer.setSilenceFailedWithThenManual(false);
        //3.设置安装状态回调
        installer.setInstallListener(listener);
        //4.加入安装任务
        installer.addInstallApk(filePath, key);
    }
}

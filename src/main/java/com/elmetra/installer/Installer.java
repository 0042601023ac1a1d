/*
 * Queues silent APK installs and uninstalls on one background thread and reports their progress to
 * a single InstallListener. Each request records a waiting InstallResult in a map keyed by package
 * name, posts it, and hands the executor a runnable chosen by file type and Android version. The
 * package added and removed broadcasts caught by MyBroadcast then complete the matching entry,
 * post it, remove it and wake one thread blocked in waitResult. The listener, map, lock and
 * executor are static, so all Installer instances share them.
 */
package com.elmetra.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elmetra.installer.runnables.Android9SilenceInstall;
import com.elmetra.installer.runnables.Android9SilenceUninstall;
import com.elmetra.installer.runnables.AndroidSilenceInstall;
import com.elmetra.installer.runnables.AndroidSilenceUninstall;
import com.elmetra.installer.runnables.BaseSilenceInstall;
import com.elmetra.installer.runnables.BaseSilenceUninstall;
import com.elmetra.installer.runnables.XAPKInstall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Installer implements IInstaller {

    private final static String TAG = "Installer";
    private final Context mContext;
    private final MyBroadcast mBroadcast;
    private static InstallListener mListener;
    /**
     * Runs jobs one at a time in submission order across all instances.
     */
    private static ExecutorService mSingleInstallThread = Executors.newSingleThreadExecutor();
    /**
     * Copied into each non-XAPK install runner and each uninstall runner when the job is queued,
     * so changing it affects only later jobs.
     */
    private boolean mIsSilenceFailedWithThenManual = true;

    public Installer(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        mBroadcast = new MyBroadcast();
        // The receiver stays registered until release; calling release twice makes
        // unregisterReceiver throw IllegalArgumentException.
        mContext.registerReceiver(mBroadcast, filter);
    }

    static final Map<String, InstallResult> packageStateMap = new HashMap<>();
    static final Object mLock = new Object();

    public InstallResult getResult(String packageName) {
        // Returns null for a package that was never queued or whose broadcast has already been
        // handled, since MyBroadcast removes the entry.
        return packageStateMap.get(packageName);
    }

    public static void postValue(InstallResult value) {
        // With no listener set, the value is neither recorded nor posted.
        if (mListener != null) {
            packageStateMap.put(value.getPackageName(), value);
            mListener.postValue(value);
        }
    }

    public static void waitResult() {
        synchronized (mLock) {
            try {
                // Blocks until notifyResult or an interrupt. A notify issued while no thread is
                // waiting has no effect, and each notify wakes at most one waiter.
                mLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyResult() {
        synchronized (mLock) {
            mLock.notify();
        }
    }

    public void release() {
        if (mBroadcast != null) {
            mContext.unregisterReceiver(mBroadcast);
        }
    }

    public void setSilenceFailedWithThenManual(boolean silenceFailedWithThenManual) {
        mIsSilenceFailedWithThenManual = silenceFailedWithThenManual;
    }

    @Override
    public void addInstallApk(String path, String packageName) {
        InstallResult installResult = InstallResult.instance();
        installResult.setState(InstallResult.INSTALL_STATE_WAITING);
        installResult.setPackageName(packageName);
        installResult.setSilence(true);
        // Recorded directly, not only through postValue, so MyBroadcast can match the package even
        // when no listener is set.
        packageStateMap.put(packageName, installResult);
        postValue(installResult);
        BaseSilenceInstall baseSilenceInstall;
        // The suffix test ignores case, so "Game.XAPK" goes to XAPKInstall, which does not receive
        // the manual-fallback flag. Other files get a runner chosen by whether the SDK is at least
        // Android 9 (P).
        if (path.toLowerCase().endsWith("xapk")) {
            baseSilenceInstall = new XAPKInstall(mContext, path, packageName);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                baseSilenceInstall = new Android9SilenceInstall(mContext, path, packageName);
            } else {
                baseSilenceInstall = new AndroidSilenceInstall(mContext, path, packageName);
            }
            baseSilenceInstall.setIsSilenceFailedWithThenManual(mIsSilenceFailedWithThenManual);
        }
        mSingleInstallThread.execute(baseSilenceInstall);
    }

    @Override
    public void setInstallListener(InstallListener listener) {
        // Detaching the previous listener's self-observer stops its callbacks, since the listener
        // slot is static and shared.
        if (mListener != null) {
            mListener.removeObserver();
            mListener = null;
        }
        mListener = listener;
    }

    public static class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "package:com.a" data URI yields "com.a"; packages not queued through this class
            // are ignored.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName) || !packageStateMap.containsKey(packageName))
                return;
            InstallResult result = packageStateMap.get(packageName);
            if (result == null) {
                return;
            }
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        Log.i(TAG, packageName + "install success");
                        result.setState(InstallResult.INSTALL_STATE_RESULT);
                        result.setCode(InstallResult.INSTALL_SUCCESS);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED:
                        // The removed broadcast of an update carries EXTRA_REPLACING and is
                        // skipped, which leaves the entry for the added broadcast that follows.
                        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                            return;
                        }
                        Log.i(TAG, packageName + "uninstall success");
                        result.setState(InstallResult.UNINSTALL_STATE_RESULT);
                        result.setCode(InstallResult.UNINSTALL_SUCCESS);
                        break;
                }
            }
            // postValue puts the entry back into the map, so the removal must come after it to
            // leave no stale entry.
            postValue(result);
            packageStateMap.remove(packageName);
            notifyResult();
        }
    }


    @Override
    public void uninstallApk(String packageName) {
        InstallResult installResult = InstallResult.instance();
        installResult.setState(InstallResult.UNINSTALL_STATE_WAITING);
        installResult.setPackageName(packageName);
        installResult.setSilence(true);
        packageStateMap.put(packageName, installResult);
        postValue(installResult);
        BaseSilenceUninstall uninstall;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            uninstall = new Android9SilenceUninstall(mContext, packageName);
        } else {
            uninstall = new AndroidSilenceUninstall(mContext, packageName);
        }
        uninstall.setIsSilenceFailedWithThenManual(mIsSilenceFailedWithThenManual);
        mSingleInstallThread.execute(uninstall);
    }


}

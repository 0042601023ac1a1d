/*
 * Installs an APK with no prompt by feeding it into a PackageInstaller session. install posts
 * state 2 and registers a session callback, then install28 creates the session, streams the file
 * into it and commits it with a PendingIntent aimed at InstallReceiverFor28. mSessionId is shared
 * between the installing thread and the callback: install28 sets it, and onFinished uses it to
 * ignore other sessions. If creation or copying fails, the callback is unregistered, the session
 * is abandoned and mSessionId returns to -1, which install reports as an unknown failure. If the
 * session later finishes unsuccessfully and fallback is enabled, a manual install is started.
 */
package com.elmetra.installer.runnables;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.elmetra.installer.InstallReceiverFor28;
import com.elmetra.installer.InstallResult;
import com.elmetra.installer.Installer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Android9SilenceInstall extends BaseSilenceInstall {
    private static final String TAG = "Android9SilenceInstall";

    public Android9SilenceInstall(Context context, String path, String pkgName) {
        super(context, path, pkgName);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void install(String apkPath, String pkgName) {
        // State 2 is posted before any session work, so observers see the install begin even when
        // creation fails at once.
        InstallResult installResult = InstallResult.instance();
        installResult.setSilence(true);
        installResult.setState(2);
        installResult.setPackageName(pkgName);
        Installer.postValue(installResult);

        PackageInstaller packageInstaller = mContext.getPackageManager().getPackageInstaller();
        // The callback is registered before install28 commits, so a fast finish cannot be missed;
        // onFinished then filters the events by mSessionId.
        packageInstaller.registerSessionCallback(callback, handler);
        install28(apkPath, pkgName, mContext);
        // A session that was never committed has no result to wait for: its failure is posted.
        if (mSessionId == -1) {
            installResult.setState(InstallResult.INSTALL_STATE_RESULT);
            installResult.setCode(InstallResult.INSTALL_FAILED_UNKNOW);
            Installer.postValue(installResult);
            return;
        }
        // Reached only after a commit was attempted; the outcome itself arrives through the
        // receiver and the session callback.
        Installer.waitResult();
    }

    /**
     * Sizes the session from File.length, which is 0 for a missing file, and leaves mSessionId as
     * the session id when it reaches the commit step. Otherwise it resets mSessionId to -1.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void install28(String apkPath, String pkgName, Context context) {
        File file = new File(apkPath);
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(pkgName);
        params.setSize(file.length());
        int sessionId = createSession(packageInstaller, params);
        // Stored before the copy so that onFinished can match this session as soon as it is
        // committed.
        mSessionId = sessionId;

        if (sessionId != -1) {
            boolean copySuccess = copyInstallFile(packageInstaller, sessionId, apkPath);
            if (copySuccess) {
                execInstallCommand(packageInstaller, sessionId, context, pkgName);
                return;
            }
        }
        // Reached when creation returned -1 or the copy failed, so no session of ours will ever
        // finish and the callback must go.
        packageInstaller.unregisterSessionCallback(callback);
        if (sessionId != -1) {
            packageInstaller.abandonSession(sessionId);
        }
        mSessionId = -1;
    }

    /**
     * Returns -1 when createSession throws IOException; the whole class treats -1 as "no session".
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private int createSession(final PackageInstaller packageInstaller,
                                    PackageInstaller.SessionParams params){
            int sessionId = -1;
            try {
                sessionId = packageInstaller.createSession(params);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sessionId;
    }

    /**
     * Writes the whole file into the session under a fixed entry name with its declared length. It
     * returns true only if opening, copying and fsync all succeed, and any IOException yields
     * false. The finally block closes output, input and session in that order, whatever happened.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean copyInstallFile(final PackageInstaller packageInstaller,
                                    int sessionId,
                                    String apkPath){
        boolean result = false;
        PackageInstaller.Session session = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            //copy安装包
            File resolvedAPKFile = new File(apkPath);
            session = packageInstaller.openSession(sessionId);
            out = session.openWrite("elmetra_launcher.apk", 0, resolvedAPKFile.length());
            in = new FileInputStream(resolvedAPKFile);
            // total is an int that is only logged; for files over 2^31-1 bytes it wraps, which
            // does not affect the copy.
            int total = 0, c;
            byte[] buffer = new byte[65536]; // 64k buffer
            while ((c = in.read(buffer)) != -1) {
                total += c;
                out.write(buffer, 0, c);
            }
            // fsync forces the written bytes to storage before the stream is closed and the
            // session is committed.
            session.fsync(out);
            Log.i(TAG, "streamed " + total + " bytes");
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            closeQuietly(session);
        }
        return result;
    }

    /**
     * Swallows any close failure and only logs it, so one failing close does not skip the
     * remaining ones in a finally block.
     */
    private void closeQuietly(Closeable io) {
        try {
            if (io != null) {
                io.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Commits the session with the IntentSender of a broadcast PendingIntent. The extras carry the
     * APK path and package so that the receiver can identify the install. Closing the session
     * handle afterwards releases only this handle; the committed session continues.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void execInstallCommand(final PackageInstaller packageInstaller,
                                     int sessionId,
                                     Context context,
                                     String packageName){
        //启动静默安装
        PackageInstaller.Session session = null;
        try {
            session = packageInstaller.openSession(sessionId);
            Intent intentBroadcast = new Intent(mContext, InstallReceiverFor28.class);
            intentBroadcast.putExtra("path", mApkPath);
            intentBroadcast.putExtra("pkg", packageName);
            // Request code 1 with FLAG_UPDATE_CURRENT makes every install share one PendingIntent.
            // A later install replaces the "path" and "pkg" extras of an earlier one.
            final PendingIntent pi = PendingIntent.getBroadcast(context,
                    1,
                    intentBroadcast,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            session.commit(pi.getIntentSender());
        } catch (IOException e) {
            e.printStackTrace();
            // A failed commit produces no onFinished for this session, so the callback is removed
            // here.
            packageInstaller.unregisterSessionCallback(callback);
        }finally {
            closeQuietly(session);
        }
    }

    private static final String BROADCAST_ACTION = "com.elmetra.launcher.INSTALL_SUCCESS";
    /**
     * volatile because install28 writes it on the installing thread while onFinished reads it on
     * the handler's thread.
     */
    private volatile int mSessionId = -1;
    /**
     * Only onFinished acts; the other callbacks just log.
     */
    private PackageInstaller.SessionCallback callback = new PackageInstaller.SessionCallback() {
        @Override
        public void onCreated(int sessionId) {
            Log.i(TAG,"onCreated" );

        }

        @Override
        public void onBadgingChanged(int sessionId) {
            Log.i(TAG,"onBadgingChanged" );

        }

        @Override
        public void onActiveChanged(int sessionId, boolean active) {
            Log.i(TAG,"onActiveChanged active："+active );
            if (Build.VERSION.SDK_INT >= 21){
                    // getSessionInfo returns null once the session is gone, which String.valueOf
                    // logs as "null".
                    Log.e(TAG, String.valueOf(mContext.getPackageManager().getPackageInstaller().getSessionInfo(sessionId)));
            }
        }

        @Override
        public void onProgressChanged(int sessionId, float progress) {
            Log.i(TAG,"onProgressChanged" + progress );

        }

        @Override
        public void onFinished(int sessionId, boolean success) {
            Log.i(TAG,"onFinished："+success );
            if (sessionId != mSessionId) {
                return;
            }
            // The callback unregisters itself only when its own session finishes, so it keeps
            // listening through events from other sessions.
            mContext.getPackageManager().getPackageInstaller().unregisterSessionCallback(this);
            if (!success && mIsSilenceFailedWithThenManual) {
                manualInstall(mApkPath);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void manualInstall(String apkPath) {
        if (Build.VERSION.SDK_INT>=26){
            AndroidManualInstall manualInstall = new AndroidManualInstall(mContext,mApkPath,mPkgName);
            manualInstall.install();
        }
    }
}

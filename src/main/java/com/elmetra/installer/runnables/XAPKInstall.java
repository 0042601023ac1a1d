/*
 * Posts BEGIN on the shared InstallResult, then writes every .apk entry of the zip into one
 * PackageInstaller session and copies .obb entries to the package's obb folder. It commits the
 * session with a broadcast to InstallReceiverFor28, then blocks in Installer.waitResult until the
 * outcome arrives. An IOException abandons the session and posts a RESULT with a failure code
 * instead of waiting.
 */
package com.elmetra.installer.runnables;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.util.Log;

import com.elmetra.installer.InstallReceiverFor28;
import com.elmetra.installer.InstallResult;
import com.elmetra.installer.Installer;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs an .xapk, a zip of split APKs and OBB files: every APK goes into one PackageInstaller
 * session, and the OBB files are copied to Android/obb/&lt;package&gt; on the external storage. The
 * outcome arrives later at InstallReceiverFor28, like Android9SilenceInstall.
 */
public class XAPKInstall extends BaseSilenceInstall {
    private static final String TAG = "XAPKInstall";

    public XAPKInstall(Context context, String path, String pkgName) {
        super(context, path, pkgName);
    }

    @Override
    protected void install(String apkPath, String pkgName) {
        // The BEGIN state is posted before any work, so observers see the start even if the zip
        // cannot be opened.
        InstallResult installResult = InstallResult.instance();
        installResult.setSilence(true);
        installResult.setState(InstallResult.INSTALL_STATE_BEGIN);
        installResult.setPackageName(pkgName);
        Installer.postValue(installResult);

        PackageInstaller packageInstaller = mContext.getPackageManager().getPackageInstaller();
        ZipFile xapk = null;
        PackageInstaller.Session session = null;
        // This stays UNKNOW for any I/O failure and changes only when the zip holds no APK.
        int code = InstallResult.INSTALL_FAILED_UNKNOW;
        try {
            xapk = new ZipFile(apkPath);
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(pkgName);
            // createSession returns an id, and openSession opens that session for writing.
            session = packageInstaller.openSession(packageInstaller.createSession(params));
            int apkCount = 0;
            Enumeration<? extends ZipEntry> entries = xapk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Only the file name is kept, so no entry can write outside its folder.
                String name = new File(entry.getName()).getName();
                if (name.toLowerCase().endsWith(".apk")) {
                    // Each split is written under its file name, with entry.getSize() as the
                    // expected length.
                    OutputStream out = session.openWrite(name, 0, entry.getSize());
                    try {
                        copy(xapk.getInputStream(entry), out);
                        // fsync flushes the split to disk before the stream is closed and the
                        // session is committed.
                        session.fsync(out);
                    } finally {
                        closeQuietly(out);
                    }
                    apkCount++;
                } else if (name.toLowerCase().endsWith(".obb")) {
                    // OBB files bypass the session and go straight to external storage, for
                    // example Android/obb/<pkgName>/main.obb.
                    File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkgName);
                    obbDir.mkdirs();
                    OutputStream obb = new FileOutputStream(new File(obbDir, name));
                    try {
                        copy(xapk.getInputStream(entry), obb);
                    } finally {
                        closeQuietly(obb);
                    }
                }
            }
            Log.i(TAG, "wrote " + apkCount + " apks of " + apkPath);
            // An APK-free archive is sent down the catch path with INVALID_APK, so the empty
            // session is abandoned and not committed.
            if (apkCount == 0) {
                code = InstallResult.INSTALL_FAILED_INVALID_APK;
                throw new IOException("no apk in " + apkPath);
            }
            Intent intentBroadcast = new Intent(mContext, InstallReceiverFor28.class);
            intentBroadcast.putExtra("path", apkPath);
            intentBroadcast.putExtra("pkg", pkgName);
            // Request code 1 with FLAG_UPDATE_CURRENT means every install reuses this
            // PendingIntent, updated with the latest path and package extras.
            final PendingIntent pi = PendingIntent.getBroadcast(mContext,
                    1,
                    intentBroadcast,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // commit returns at once; the system reports the result to InstallReceiverFor28.
            session.commit(pi.getIntentSender());
        } catch (IOException e) {
            e.printStackTrace();
            if (session != null) {
                // Abandoning discards the splits written so far.
                session.abandon();
            }
            installResult.setState(InstallResult.INSTALL_STATE_RESULT);
            installResult.setCode(code);
            Installer.postValue(installResult);
            // Returning here skips waitResult, since the failure has already been posted.
            return;
        } finally {
            // Runs on both paths: it closes the session after a commit or an abandon, and closes
            // the zip.
            closeQuietly(session);
            closeQuietly(xapk);
        }
        // commit returns before the install finishes; the package broadcast wakes this thread.
        Installer.waitResult();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // The copy uses a 64 KiB buffer.
            byte[] buffer = new byte[65536];
            int c;
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
        } finally {
            // Only the input is closed here; the caller closes the output.
            in.close();
        }
    }

    private void closeQuietly(Closeable io) {
        try {
            if (io != null) {
                io.close();
            }
        } catch (Exception e) {
            // Close failures are only logged and do not change the install result.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Split APKs have no manual fallback, so this only logs.
     */
    @Override
    protected void manualInstall(String apkPath) {
        // The system installer screen takes one APK, so a split package has no manual fallback.
        Log.i(TAG, "no manual install for split apks: " + apkPath);
    }
}

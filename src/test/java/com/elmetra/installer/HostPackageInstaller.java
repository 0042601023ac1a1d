package com.elmetra.installer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowPackageParser;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the package installer, which Robolectric leaves out: a committed session is
 * installed when every APK written to it is a zip with an AndroidManifest.xml (the package is
 * added from its first APK, as {@link #install} does, PACKAGE_ADDED is sent, the session's result
 * intent carries STATUS_SUCCESS), else it fails
 * with STATUS_FAILURE_INVALID; an uninstall removes an installed package and sends PACKAGE_REMOVED,
 * or fails when the package is absent. Results go out on the main looper once the committing thread
 * has moved on (as a device answers later). Use with
 * {@code @Config(shadows = {HostPackageInstaller.class, HostPackageInstaller.HostSession.class})}.
 */
@Implements(PackageInstaller.class)
public class HostPackageInstaller extends ShadowPackageInstaller {
    /** package -> names of the APKs written to its last committed session */
    public static final Map<String, List<String>> COMMITTED = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void uninstall(String packageName, IntentSender statusReceiver) {
        super.uninstall(packageName, statusReceiver);
        new Handler(Looper.getMainLooper()).post(() -> deliver(statusReceiver,
                remove(packageName) ? PackageInstaller.STATUS_SUCCESS : PackageInstaller.STATUS_FAILURE, packageName));
    }

    /** Removes an installed package and sends PACKAGE_REMOVED; false when the package is absent. */
    public static boolean remove(String packageName) {
        PackageManager pm = context().getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        shadowOf(pm).deletePackage(packageName);
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        return true;
    }

    /**
     * Installs an APK as the TV's package manager does: its manifest gives the package, the versions,
     * the label and the activities (a launcher among them), and the file is the app's source dir. A
     * versionCode above 0 that differs from the manifest's stands for another build of the same app.
     */
    public static PackageInfo install(File apk, int versionCode) {
        PackageParser.Package parsed = ShadowPackageParser.callParsePackage(apk.toPath());
        if (versionCode > 0 && versionCode != parsed.mVersionCode) {
            parsed.mVersionCode = versionCode;
            parsed.mVersionName = String.valueOf(versionCode);
        }
        parsed.applicationInfo.sourceDir = apk.getAbsolutePath();
        parsed.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(context().getPackageManager()).addPackageInternal(parsed);
        try {
            return context().getPackageManager().getPackageInfo(parsed.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void deliver(IntentSender receiver, int status, String packageName) {
        Intent result = new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName);
        try {
            receiver.sendIntent(context(), 0, result, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(PackageInstaller.Session.class)
    public static class HostSession extends ShadowPackageInstaller.ShadowSession {
        private final Map<String, ByteArrayOutputStream> written = new LinkedHashMap<>();

        @Implementation
        @Override
        protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) throws IOException {
            OutputStream sink = super.openWrite(name, offsetBytes, lengthBytes);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            written.put(name, bytes);
            return new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    bytes.write(b);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    bytes.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    sink.close();
                }
            };
        }

        @Implementation
        @Override
        protected void commit(IntentSender statusReceiver) {
            int sessionId = ReflectionHelpers.getField(this, "sessionId");
            ShadowPackageInstaller installer = ReflectionHelpers.getField(this, "shadowPackageInstaller");
            Map<Integer, PackageInstaller.SessionInfo> sessions = ReflectionHelpers.getField(installer, "sessionInfos");
            boolean valid = !written.isEmpty();
            for (ByteArrayOutputStream apk : written.values()) {
                valid &= hasManifest(apk.toByteArray());
            }
            // the first APK is the base: its manifest must parse; a session that does not name its app
            // installs the package that APK names, as on a device
            String named = sessions.get(sessionId).getAppPackageName();
            String parsed = valid ? archivePackage(written.values().iterator().next().toByteArray()) : null;
            String packageName = named != null ? named : parsed;
            valid &= parsed != null;
            COMMITTED.put(packageName, new ArrayList<>(written.keySet()));
            Thread committer = Thread.currentThread();
            boolean success = valid;
            new Handler(Looper.getMainLooper()).post(() -> {
                awaitMovedOn(committer);
                if (success) {
                    // the APKs go where Android keeps them (/data/app/<package>/); the first one is the base
                    File dir = new File(context().getDataDir().getParentFile(), "app/" + packageName);
                    dir.mkdirs();
                    for (Map.Entry<String, ByteArrayOutputStream> apk : written.entrySet()) {
                        try {
                            Files.write(new File(dir, apk.getKey()).toPath(), apk.getValue().toByteArray());
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    PackageInfo info = install(new File(dir, written.keySet().iterator().next()), 0);
                    System.out.println("(the package installer: " + packageName + " " + info.versionName + " installed from " + written.keySet() + ")");
                    context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
                }
                Set<?> callbacks = ReflectionHelpers.getField(installer, "callbackInfos");
                for (Object callback : callbacks) {
                    PackageInstaller.SessionCallback cb = ReflectionHelpers.getField(callback, "callback");
                    Handler handler = ReflectionHelpers.getField(callback, "handler");
                    handler.post(() -> cb.onFinished(sessionId, success));
                }
                deliver(statusReceiver, success ? PackageInstaller.STATUS_SUCCESS : PackageInstaller.STATUS_FAILURE_INVALID, packageName);
            });
        }

        /** The staging progress an installer reports; nothing reads it here. */
        @Implementation
        protected void setStagingProgress(float progress) {
        }

        private static String archivePackage(byte[] apk) {
            try {
                File file = File.createTempFile("session", ".apk");
                Files.write(file.toPath(), apk);
                PackageInfo info = context().getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                file.delete();
                return info == null ? null : info.packageName;
            } catch (IOException e) {
                return null;
            }
        }

        private static boolean hasManifest(byte[] apk) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().equals("AndroidManifest.xml")) {
                        return true;
                    }
                }
            } catch (IOException e) {
                return false;
            }
            return false;
        }

        /** Waits (at most 2 s) until the committing thread has stopped running, e.g. parks in Installer.waitResult. */
        private static void awaitMovedOn(Thread thread) {
            if (thread == Thread.currentThread()) {
                return;
            }
            long end = System.currentTimeMillis() + 2000;
            while (thread.getState() == Thread.State.RUNNABLE && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}

/*
 * Drives Installer through three steps in turn: a single-APK install, an .xapk install with two
 * splits, and an uninstall. Every InstallListener callback is echoed both to standard output and
 * to the seen list. Each step waits on seen for its own success line before the next begins, so
 * the steps never overlap. HostPackageInstaller and its session shadow supply the commit, result
 * and broadcast behaviour the installer waits on.
 */
package com.elmetra.installer;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.elmetra.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Example caller of the installer (not a test): installs the stand-in store's chess .apk silently,
 * then an .xapk of two splits, then uninstalls the chess app, and prints each listener callback.
 * The host's part (sessions, package broadcasts) is HostPackageInstaller. Run: see README ("The installer").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {HostPackageInstaller.class, HostPackageInstaller.HostSession.class})
public class InstallerExample {
    // Synchronized because callbacks may be added from the install thread while idleUntil reads
    // the list from the test thread.
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    private void print(String line) {
        // Recorded before printing, so a waiting idleUntil sees the line as soon as it exists.
        seen.add(line);
        System.out.println("[installer] " + line);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // deliver every posted result (LiveData would merge quick posts from the install thread)
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            // Both task kinds run inline on the caller's thread instead of being queued.
            public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            public void postToMainThread(Runnable runnable) { runnable.run(); }
            // Answering true lets LiveData's main-thread checks pass whichever thread posts a
            // value.
            public boolean isMainThread() { return true; }
        });
        Installer installer = new Installer(app);
        installer.setInstallListener(new InstallListener() {
            public void onWaitingInstall(String packageName) { print("waiting " + packageName); }
            public void onBeginInstall(String packageName) { print("begin " + packageName); }
            public void onInstallSuccess(String packageName) { print("success " + packageName); }
            public void onUninstallSuccess(String packageName) { print("uninstall success " + packageName); }
            public void onInstallFailed(String packageName, boolean isSilence, int code) { print("install failed " + packageName + ", code " + code); }
            public void onUninstallFailed(String packageName) { print("uninstall failed " + packageName); }
        });

        print("1. addInstallApk stubs/standin/files/chess.apk");
        // The second argument is the package name that the listener callbacks are expected to
        // report.
        installer.addInstallApk(new File("stubs/standin/files/chess.apk").getAbsolutePath(), "org.standin.chess");
        Loopback.idleUntil(() -> seen.contains("success org.standin.chess"));

        print("2. addInstallApk weather.xapk (base.apk + split_config.xhdpi.apk)");
        // Both zip entries reuse the same APK bytes, so each one holds an AndroidManifest.xml,
        // which HostSession requires of every APK in a commit.
        byte[] apk = Files.readAllBytes(new File("stubs/standin/files/weather.apk").toPath());
        File xapk = new File(app.getFilesDir(), "weather.xapk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(xapk))) {
            for (String split : new String[]{"base.apk", "split_config.xhdpi.apk"}) {
                out.putNextEntry(new ZipEntry(split));
                out.write(apk);
            }
            // The empty manifest.json completes the .xapk layout; only the .apk entries are
            // expected to reach the session.
            out.putNextEntry(new ZipEntry("manifest.json"));
        }
        installer.addInstallApk(xapk.getPath(), "org.standin.weather");
        Loopback.idleUntil(() -> seen.contains("success org.standin.weather"));
        // COMMITTED keeps the APK names of the last session committed for a package, so this
        // prints both splits from a single session.
        print("one session held " + HostPackageInstaller.COMMITTED.get("org.standin.weather"));

        print("3. uninstallApk org.standin.chess");
        installer.uninstallApk("org.standin.chess");
        Loopback.idleUntil(() -> seen.contains("uninstall success org.standin.chess"));
        // Only packages with the org.standin. prefix are printed, so the listing is limited to the
        // ones this run installed.
        print("installed now: " + app.getPackageManager().getInstalledPackages(0).stream()
                .map(p -> p.packageName).filter(p -> p.startsWith("org.standin.")).collect(java.util.stream.Collectors.toList()));
        installer.release();
        // Resetting the delegate to null restores the default executor for any later test in the
        // same process.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }
}

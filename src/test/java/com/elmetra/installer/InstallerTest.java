/*
 * Tests Installer end to end under Robolectric, with HostPackageInstaller shadowing
 * PackageInstaller and its sessions. setUp makes LiveData deliver each value synchronously and
 * records every listener callback as a short string in events, in arrival order. Each test drives
 * installs or uninstalls, then polls with idleUntil, which runs the main looper, until the
 * expected events appear. The cases cover a plain APK, an .xapk with splits and an OBB, a failed
 * session that falls back to the system install screen, a missing source file, and uninstalling a
 * present and an absent package.
 */
package com.elmetra.installer;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {HostPackageInstaller.class, HostPackageInstaller.HostSession.class})
public class InstallerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Synchronized because callbacks arrive from the install thread and the main looper while the
    // test thread reads the list.
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    // Created fresh in setUp for each test and released in tearDown.
    private Installer installer;

    @Before
    public void setUp() {
        // every posted result reaches the listener (LiveData would merge quick posts from two threads)
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                // Disk work runs on the calling thread instead of a pool.
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                // Running posts inline means each postValue reaches observers at once, so two
                // quick posts stay as two callbacks.
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting the main thread keeps LiveData's main-thread assertions from failing
                // when the install thread sets values.
                return true;
            }
        });
        installer = new Installer(app);
        // Each callback appends one tagged line, and the tests compare these exact strings, so
        // changing a format here means updating the assertions.
        installer.setInstallListener(new InstallListener() {
            @Override
            public void onWaitingInstall(String packageName) {
                events.add("waiting " + packageName);
            }

            @Override
            public void onBeginInstall(String packageName) {
                events.add("begin " + packageName);
            }

            @Override
            public void onInstallSuccess(String packageName) {
                events.add("success " + packageName);
            }

            @Override
            public void onUninstallSuccess(String packageName) {
                events.add("uninstalled " + packageName);
            }

            @Override
            public void onInstallFailed(String packageName, boolean isSilence, int code) {
                events.add("failed " + packageName + " " + code);
            }

            @Override
            public void onUninstallFailed(String packageName) {
                events.add("uninstall failed " + packageName);
            }
        });
    }

    @After
    public void tearDown() {
        // Releases the installer while the inline delegate is still set, then clears the delegate
        // for the next test.
        installer.release();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void apkInstallsSilentlyThroughOneSession() throws Exception {
        installer.addInstallApk(new File("stubs/standin/files/chess.apk").getAbsolutePath(), "org.standin.chess");
        // Waits for the count because the full sequence is four events (waiting, begin and two
        // successes), not just the first success.
        idleUntil(() -> events.size() == 4);
        // the package broadcast and the session's result receiver each report the package
        assertEquals(Arrays.asList("waiting org.standin.chess", "begin org.standin.chess",
                "success org.standin.chess", "success org.standin.chess"), events);
        // installed as its manifest says, from the APK the session wrote
        assertEquals("1.1.0", packageInfo("org.standin.chess").versionName);
        // The length check shows that publicSourceDir points at a real file written from the
        // session's bytes, not just at a recorded path.
        assertEquals(823, new File(packageInfo("org.standin.chess").applicationInfo.publicSourceDir).length());
        // The session's only entry has this name rather than the source file's, so the installer
        // renames the APK as it writes it.
        assertEquals(Collections.singletonList("elmetra_launcher.apk"), HostPackageInstaller.COMMITTED.get("org.standin.chess"));
    }

    @Test
    public void xapkPutsAllSplitsInOneSessionAndCopiesObb() throws Exception {
        // the stand-in store's .xapk (base.apk, split_config.xhdpi.apk, manifest.json) with an OBB added
        File xapk = new File(app.getFilesDir(), "music.xapk");
        // Every entry of the served .xapk is copied into a new archive so that an extra OBB entry
        // can be appended.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(xapk));
             java.util.zip.ZipFile served = new java.util.zip.ZipFile("stubs/standin/files/music.xapk")) {
            for (ZipEntry entry : Collections.list(served.entries())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(readAll(served.getInputStream(entry)));
            }
            // The OBB path follows the main.<version>.<package>.obb pattern under Android/obb/.
            out.putNextEntry(new ZipEntry("Android/obb/org.standin.music/main.4.org.standin.music.obb"));
            out.write(new byte[]{1, 2, 3});
        }
        installer.addInstallApk(xapk.getPath(), "org.standin.music");
        idleUntil(() -> events.contains("success org.standin.music"));
        // Only the two .apk entries reach the session; manifest.json and the OBB are left out.
        assertEquals(Arrays.asList("base.apk", "split_config.xhdpi.apk"), HostPackageInstaller.COMMITTED.get("org.standin.music"));
        // The installed versionCode matches the 4 in the OBB's file name.
        assertEquals(4, packageInfo("org.standin.music").versionCode);
        // The OBB lands at the same relative path under external storage with its three bytes
        // intact.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/org.standin.music/main.4.org.standin.music.obb");
        assertEquals(3, obb.length());
    }

    @Test
    public void failedSessionOpensSystemInstallerAndItsInstallCompletes() throws Exception {
        // an install before it has ended, and does not answer this session's failure
        installer.addInstallApk(new File("stubs/standin/files/chess.apk").getAbsolutePath(), "org.standin.chess");
        idleUntil(() -> events.contains("success org.standin.chess"));
        // This archive holds classes.dex but no AndroidManifest.xml, so HostSession fails its
        // commit with STATUS_FAILURE_INVALID.
        File notAnApk = zip("broken.apk", "classes.dex");
        installer.addInstallApk(notAnApk.getPath(), "com.example.broken");
        // The session failure makes the installer open the system install screen, and that
        // activity start is the signal to go on.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent manual = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        assertEquals("application/vnd.android.package-archive", manual.getType());
        // The APK is offered through a content URI rather than a plain file path.
        assertEquals("content", manual.getData().getScheme());
        assertTrue(manual.getDataString(), manual.getDataString().endsWith("broken.apk"));
        // the user installs it on the system screen; the waiting install thread then reports it
        shadowOf(app.getPackageManager()).installPackage(info("com.example.broken"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.broken")));
        idleUntil(() -> events.contains("success com.example.broken"));
        // Any further started activities must also point at broken.apk, so no other install screen
        // was opened along the way.
        for (Intent other; (other = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(other.getDataString(), other.getDataString().endsWith("broken.apk"));
        }
    }

    @Test
    public void apkThatCannotBeCopiedFailsAndTheNextInstallStillRuns() throws Exception {
        // gone.apk is never created, so this install fails, while the chess install queued right
        // after it must still complete.
        installer.addInstallApk(new File(app.getFilesDir(), "gone.apk").getPath(), "com.example.gone");
        installer.addInstallApk(new File("stubs/standin/files/chess.apk").getAbsolutePath(), "org.standin.chess");
        idleUntil(() -> events.contains("success org.standin.chess"));
        // Checked after the chess success, which shows the queue kept going past the failed entry;
        // 6 is the code this failure passes to onInstallFailed.
        assertTrue(events.toString(), events.contains("failed com.example.gone 6"));
    }

    @Test
    public void uninstallRemovesPackageAndFailedUninstallOpensDelete() throws Exception {
        // A PackageInfo with only a name set is enough for the package manager to list the
        // package, so the uninstall can find it.
        shadowOf(app.getPackageManager()).installPackage(info("com.example.old"));
        installer.uninstallApk("com.example.old");
        idleUntil(() -> events.contains("uninstalled com.example.old"));
        // The host's remove deleted the package, so looking it up now fails.
        assertTrue(isAbsent("com.example.old"));

        // No such package exists, so the host uninstall answers STATUS_FAILURE and the installer
        // falls back to the system delete screen.
        installer.uninstallApk("com.example.absent");
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.absent", delete.getDataString());
    }

    // Builds a zip with one entry holding a short text; unless the entry is named
    // AndroidManifest.xml, HostSession rejects it as an APK.
    private File zip(String name, String entry) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("<manifest/>".getBytes());
        }
        return file;
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies 8 KB at a time and stops once read returns no bytes, which at end of stream is
        // -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Only the package name is set, which is all the installPackage and getPackageInfo calls in
    // these tests use.
    private static PackageInfo info(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        return info;
    }

    private PackageInfo packageInfo(String packageName) throws PackageManager.NameNotFoundException {
        return app.getPackageManager().getPackageInfo(packageName, 0);
    }

    // A NameNotFoundException from getPackageInfo is the only sign of absence checked here.
    private boolean isAbsent(String packageName) {
        try {
            packageInfo(packageName);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    // Polls for up to 5 s: each round runs everything queued on the main looper, then sleeps 10 ms
    // so the install thread can progress, and the assertion fails the test once the deadline has
    // passed.
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

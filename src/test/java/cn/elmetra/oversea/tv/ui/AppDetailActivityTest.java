/*
 * Drives the app detail screen end to end under Robolectric, against a LocalServer started for
 * each test. The bridge activity receives a package name and starts AppDetailActivity with the
 * fetched detail, and that screen's action button moves from download through install to open.
 * HostPackageInstaller and its session are registered as shadows, and their COMMITTED map records
 * the files each install committed for a package. setUp resets the download and status singletons
 * and grants storage permission and disk space before any screen is built. await is the shared way
 * to wait for work that finishes off the main thread.
 */
package cn.elmetra.oversea.tv.ui;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.AppHost;
import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.mgr.AppStatusManager;
import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.installer.HostPackageInstaller;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostPackageInstaller.class, HostPackageInstaller.HostSession.class})
public class AppDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        ((StoreApplication) app).initServer();
        // Clearing the static DownloadManager and AppStatusManager fields keeps download and
        // status state left by an earlier test out of this one, so it is done before the first
        // screen is built.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppStatusManager.class, "mAppStatusManager", null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers StatFs numbers for the data directory: 1 << 20 = 1048576 blocks in all, and 1
        // << 19 = 524288 free and available, so a space query there reports half the volume free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Each round first checks the condition, and if it is false runs the tasks queued on the main
    // looper and sleeps 50 ms; main-thread callbacks from background work only run through that
    // idle call. After 200 rounds, about 10 seconds of sleep, the loop stops and the assertion
    // fails on the last check's result.
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 200 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ok);
    }

    /** The external entry: the detail of the package named in the intent, fetched from the store. */
    private AppDetailActivity openFromBridge(String packageName) throws InterruptedException {
        // Waits until the bridge has started another activity or a toast has appeared.
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array, since a lambda can't assign a local. When only a toast came, the
        // method returns null; otherwise the intent is built as a visible activity so its views
        // get laid out.
        Robolectric.buildActivity(BridgeAcitivty.class, new Intent(app, BridgeAcitivty.class)
                .putExtra("packageName", packageName)).setup();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.shownToastCount() > 0);
        return next[0] == null ? null : Robolectric.buildActivity(AppDetailActivity.class, next[0]).setup().visible().get();
    }

    private static String text(AppDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bridgeOpensTheDetailThatDownloadsAndInstalls() throws Exception {
        AppDetailActivity detail = openFromBridge("org.standin.weather");
        assertEquals("Weather Now", text(detail, R.id.tv_app_name));
        assertEquals("Version 1.2.0", text(detail, R.id.tv_app_version));
        HorizontalGridView screens = detail.findViewById(R.id.horizontal_view_screens);
        // The screenshot row has a child to click only because openFromBridge made the activity
        // visible; the click starts the zoom screen with the list of shot URLs (one here) and the
        // clicked index 0.
        screens.getChildAt(0).performClick();
        Intent zoom = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailImgZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(1, zoom.getStringArrayListExtra("ScreenUrl").size());
        assertEquals(0, zoom.getIntExtra("Position", -1));
        Button action = detail.findViewById(R.id.btn_action);
        assertEquals(app.getString(R.string.detail_download), action.getText().toString());

        action.performClick();
        await(() -> app.getString(R.string.detail_open).equals(action.getText().toString()));
        // getPackageInfo throws NameNotFoundException for an absent package, so this line fails
        // the test if the install never reached the package manager.
        assertNotNull(app.getPackageManager().getPackageInfo("org.standin.weather", 0));
        assertEquals(DownloadManager.INSTALLED, DownloadManager.getInstance(app).getDownloadInfo("org.standin.weather").getState());
    }

    @Test
    public void anXapkDownloadInstallsItsSplitsInOneSession() throws Exception {
        AppHost host = new AppHost();
        host.open(new Intent(app, BridgeAcitivty.class).putExtra("packageName", "org.standin.music"));
        host.click(host.settle(5000).findViewById(R.id.btn_action));
        host.settle(8000);
        assertTrue(host.texts(), host.texts().contains(app.getString(R.string.detail_open)));
        // Both files of the xapk must be recorded for the package in this order, base first, in
        // the single commit the shadow session makes.
        assertEquals(java.util.Arrays.asList("base.apk", "split_config.xhdpi.apk"), HostPackageInstaller.COMMITTED.get("org.standin.music"));
    }

    @Test
    public void unknownPackageShowsTheError() throws Exception {
        openFromBridge("org.standin.unknown");
        assertEquals(app.getString(R.string.access_server_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfferedUpdateIsDownloaded() throws Exception {
        new AppHost().install("org.standin.weather", 1);
        AppDetailActivity detail = openFromBridge("org.standin.weather");
        Button action = detail.findViewById(R.id.btn_action);
        assertEquals(app.getString(R.string.detail_open), action.getText().toString());

        // the update check of the main page found a newer version (state 6)
        DownloadManager.getInstance(app).setUpdateTask("org.standin.weather", new AppDetailsModel(), OkGo.get("http://127.0.0.1:9/weather.apk"));
        // A new instance is built from the same intent, so its button is set from the state that
        // now includes the update task.
        detail = Robolectric.buildActivity(AppDetailActivity.class, detail.getIntent()).setup().get();
        Button update = detail.findViewById(R.id.btn_action);
        assertEquals(app.getString(R.string.detail_update), update.getText().toString());
        // With any entry from the earlier install dropped, the containsKey check below can only
        // pass on the update's own commit.
        HostPackageInstaller.COMMITTED.remove("org.standin.weather");
        update.performClick();
        await(() -> app.getString(R.string.detail_open).equals(update.getText().toString()));
        assertTrue(HostPackageInstaller.COMMITTED.containsKey("org.standin.weather"));
        // the update is installed as its manifest says, so the next update check offers it no more
        assertEquals(3, app.getPackageManager().getPackageInfo("org.standin.weather", 0).versionCode);
    }

    @Test
    public void openLaunchesTheInstalledApp() throws Exception {
        new AppHost().install("org.standin.chess", 0);
        AppDetailsModel chess = new AppDetailsModel();
        chess.setPackageName("org.standin.chess");
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra(LoadAppDetailTask.EXTRA_APP_DETAIL, chess)).setup().get();
        Button action = detail.findViewById(R.id.btn_action);
        assertEquals(app.getString(R.string.detail_open), action.getText().toString());

        action.performClick();
        // the launcher activity its manifest names
        assertEquals(new ComponentName("org.standin.chess", "org.standin.chess.Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }
}

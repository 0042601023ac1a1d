/*
 * Tests the client's own upgrade flow under a TV landscape configuration, against one LocalServer
 * shared by the whole class. A check from CheckUpgradeActivity opens ClientUpdateActivity, whose
 * grid of buttons starts a download, goes back, or quits. The server starts once before all tests
 * and stops after them, while initServer is repeated before each test. Screens open either through
 * AppHost or from an intent built by update, and click presses a button in the update screen's
 * grid by adapter position.
 */
package cn.elmetra.oversea.tv.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.net.ServerApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.elmetra.oversea.tv.AppHost;
import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.overseas.tv.hikeen.orion.R;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings > Upgrade: the check against the store stand-in, the update screen, its download and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ClientUpdateTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = LocalServer.start(0);
    }

    @Before
    public void pointAtServers() {
        // as the start screen does before any other screen runs
        StoreApplication.getInstance().initServer();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void newerSignedClientIsDownloadedAndOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host signs the store, and the stand-in's client entry carries that signature's digest
        AppHost host = new AppHost();
        // the installed build is one version older than the stand-in's client
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Activity check = host.open(new Intent(app, CheckUpgradeActivity.class));
        check.findViewById(R.id.tv_check_upgrade).performClick();
        Activity update = host.settle(5000);
        assertTrue(update instanceof ClientUpdateActivity);
        String texts = host.texts();
        assertTrue(texts, texts.contains("Faster start-up and a new home screen.") && texts.contains("1.0.0") && texts.contains("Upgrade"));

        // Position 0 is the upgrade button; the download runs in the background, so settle is
        // given 8000 here, more than the 5000 the check needed.
        click(update, 0);
        host.settle(8000);
        assertTrue(host.texts(), host.texts().contains(update.getString(R.string.install)));
        // Equal lengths show the whole file reached the path the screen keeps in filePath; a
        // shorter file would mean the download stopped early.
        assertEquals(new File("stubs/standin/files/client.apk").length(),
                new File(((ClientUpdateActivity) update).filePath).length());
    }

    @Test
    public void upToDateShowsToastAndFailureShowsError() {
        Application app = RuntimeEnvironment.getApplication();
        // from the start, as a user: the notice, then Settings (the fifth menu entry) > Upgrade
        AppHost host = new AppHost();
        host.launch();
        // Settling after each key lets the next screen or focus change come up before the
        // following key is sent; DPAD_RIGHT moves from the Settings entry into its page before the
        // last ENTER.
        for (String key : new String[]{"ENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "ENTER"}) {
            host.key(key);
            host.settle(3000);
        }
        assertTrue(host.front() instanceof CheckUpgradeActivity);
        host.front().findViewById(R.id.tv_check_upgrade).performClick();
        host.settle(3000);
        assertEquals(app.getString(R.string.about_alert_dialog_title), ShadowToast.getTextOfLatestToast());

        // Points the update library's ServerApi at a path under the server with nothing behind it,
        // so the next check fails and its toast becomes the latest one.
        ServerApi.setServerUrlUse(server.baseUrl() + "none/");
        host.front().findViewById(R.id.tv_check_upgrade).performClick();
        host.settle(3000);
        assertEquals(app.getString(R.string.access_server_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndQuitFollowHowTheScreenWasOpened() {
        Application app = RuntimeEnvironment.getApplication();
        // opened by the start: back goes to the main page
        AppHost host = new AppHost();
        Activity normal = host.open(update(0).putExtra("LoadingActivity", "LoadingActivity"));
        click(normal, 1);
        assertTrue(host.settle(3000) instanceof MainPageActivity);
        // a forced update opened by the start: quit closes the store
        Activity forced = host.open(update(1).putExtra("LoadingActivity", "LoadingActivity"));
        // On a forced update (isForceUpdate 1) the second button reads quit, and pressing it
        // leaves no activity in front.
        assertTrue(host.texts().contains(app.getString(R.string.check_upgrade_quit)));
        click(forced, 1);
        host.settle(3000);
        assertEquals(null, host.front());
    }

    @Test
    public void upgradeWithTheNetworkOffSaysSoAndKeepsTheButtons() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        Activity update = host.open(update(0).putExtra("LoadingActivity", "LoadingActivity"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(update, 0);
        host.settle(3000);
        assertEquals(app.getString(R.string.network_not_good), ShadowToast.getTextOfLatestToast());
        // The choice panel fl_whether_upgrade stays visible after the network toast, so the
        // upgrade press did not move the screen on to its download.
        assertEquals(View.VISIBLE, update.findViewById(R.id.fl_whether_upgrade).getVisibility());
    }

    /**
     * Builds the intent ClientUpdateActivity reads its model from under "client_update": version
     * 2.0.0, a short description, and force 0 for a normal update or 1 for a forced one.
     */
    private static Intent update(int force) {
        ProductUpdateModel model = new ProductUpdateModel();
        model.setVersionName("2.0.0");
        model.setUpdateDesc("new");
        model.setIsForceUpdate(force);
        return new Intent(RuntimeEnvironment.getApplication(), ClientUpdateActivity.class).putExtra("client_update", model);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that isn't laid out, so the
     * grid's items must already be bound; in these tests 0 is upgrade and 1 is back or quit.
     */
    private static void click(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.center_vertical_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}

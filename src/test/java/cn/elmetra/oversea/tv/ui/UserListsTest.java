/*
 * Fills the download manager or the installed-app list directly, then builds each User screen and
 * checks the tiles it shows. setUp initialises OkGo and clears the download manager singleton for
 * each test, so tasks added by one test don't show in another. tileText reads a text view in the
 * first tile of a grid. The uninstall tests go through AppHost, which installs packages and
 * confirms the system's delete request.
 */
package cn.elmetra.oversea.tv.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.AppHost;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.asp_api.model.AvailableUpdatesAppModel;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.mgr.AppInstalledMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
/** The User tab's three lists: Downloads, Updates and Uninstall. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @Before
    public void setUp() {
        OkGo.init(app);
        // Clearing the static field before getDownloadManager keeps the manager used here from
        // being one that holds an earlier test's tasks.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        manager = DownloadService.getDownloadManager();
    }

    private static String tileText(HorizontalGridView grid, int id) {
        // getChildAt(0) is the first laid-out tile, so the grid must have been laid out, through
        // visible() or AppHost, before this is called.
        return ((TextView) grid.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void updatesListsTheOfferedUpdate() {
        AvailableUpdatesAppModel update = new AvailableUpdatesAppModel();
        update.setAppName("Movie Box");
        update.setVersionName("2.0.1");
        // An update task for the package is enough for the Updates screen to list it, with the
        // version shown as "Update to 2.0.1".
        manager.setUpdateTask("org.standin.moviebox", update, OkGo.get("http://127.0.0.1:9/moviebox.apk"));

        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class).setup().visible().get();
        HorizontalGridView grid = activity.findViewById(R.id.horizontal_view_update);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Update to 2.0.1", tileText(grid, R.id.tv_update_version));
    }

    @Test
    public void downloadsListsTheTasks() throws Exception {
        // This local AppDetailsModel named app hides the Application field for the rest of the
        // test.
        AppDetailsModel app = new AppDetailsModel();
        app.setName("Chess Master");
        // nothing listens on port 9, so the download fails at once
        manager.addTask("org.standin.chess", app, OkGo.get("http://127.0.0.1:9/chess.apk"), null);
        // Waits up to 100 × 50 ms = 5 seconds for the task to reach ERROR; the loop itself doesn't
        // assert, so a task still in another state would show a different state text below.
        for (int i = 0; i < 100 && manager.getDownloadInfo("org.standin.chess").getState() != DownloadManager.ERROR; i++) {
            Thread.sleep(50);
        }

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().visible().get();
        HorizontalGridView grid = activity.findViewById(R.id.horizontal_view_download);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Chess Master", tileText(grid, R.id.tv_title));
        assertEquals("Download failed", tileText(grid, R.id.tv_download_state));
    }

    @Test
    public void uninstallAsksTheSystemToDeleteAndDropsTheApp() {
        AppHost host = new AppHost();
        ArrayList<PackageInfo> installed = new ArrayList<>();
        // install returns the PackageInfo, which seeds the installed-app list the Uninstall screen
        // reads.
        installed.add(host.install("org.standin.explorer", 0));
        AppInstalledMgr.getInstance().initInstalledList(installed);

        UninstallActivity activity = (UninstallActivity) host.open(new Intent(app, UninstallActivity.class));
        HorizontalGridView grid = activity.findViewById(R.id.horizontal_view_uninstall);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("File Explorer", tileText(grid, R.id.tv_title));
        // The size label is the file's length in bytes followed by "B"; a 2048-byte file would
        // show "2048B".
        assertEquals(new File("stubs/standin/files/explorer.apk").length() + "B", tileText(grid, R.id.tv_app_size));

        // ACTION_DELETE: the user confirms Android's dialog, the package goes, and so does its tile
        host.click(grid.getChildAt(0));
        host.settle(3000);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void uninstallFillsItsEmptyListOnAnInstall() {
        AppHost host = new AppHost();
        AppInstalledMgr.getInstance().initInstalledList(new ArrayList<>());
        UninstallActivity activity = (UninstallActivity) host.open(new Intent(app, UninstallActivity.class));
        HorizontalGridView grid = activity.findViewById(R.id.horizontal_view_uninstall);
        // With an empty installed list the grid is hidden rather than shown empty.
        assertEquals(View.GONE, grid.getVisibility());

        host.install("org.standin.explorer", 0);
        // The PACKAGE_ADDED broadcast carries a "package:" URI naming the new package; once it
        // settles, the hidden grid becomes visible with the new tile.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.standin.explorer")));
        host.settle(3000);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("File Explorer", tileText(grid, R.id.tv_title));
    }
}

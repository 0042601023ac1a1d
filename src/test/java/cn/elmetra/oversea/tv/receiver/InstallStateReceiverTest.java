/*
 * Checks how the install result broadcasts change a download that DownloadManager knows. setUp
 * initialises OkGo, clears the manager's static instance so each test builds a fresh one, and
 * registers an update task for one package. send() broadcasts the result with that package and an
 * empty app name, then idles the main looper so the receivers run before the assertions. Success
 * must mark the task INSTALLED with a toast. Failure must keep it FINISH with a toast and show it
 * in an open DownloadActivity.
 */
package cn.elmetra.oversea.tv.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.elmetra.oversea.tv.ui.DownloadActivity;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.AppDetailsModel;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallStateReceiverTest {
    /**
     * The Robolectric application of the current test, used both to send the broadcasts and to
     * read strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @Before
    public void setUp() {
        OkGo.init(app);
        // Without this reset the static instance from an earlier test would carry its tasks and
        // states into this one.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        manager = DownloadService.getDownloadManager();
        AppDetailsModel app = new AppDetailsModel();
        app.setName("Weather Now");
        // The task is registered under the same package name that send() puts in the broadcast,
        // which lets the receiver find it.
        manager.setUpdateTask("org.standin.weather", app, OkGo.get("http://127.0.0.1:9/weather.apk"));
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action).putExtra(Const.PKG_NAME, "org.standin.weather").putExtra(Const.APP_NAME, ""));
        // Broadcasts are delivered on the main looper, so it must run before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successMarksTheAppInstalled() {
        send(Const.INSTALL_SUCCESS);
        assertEquals(DownloadManager.INSTALLED, manager.getDownloadInfo("org.standin.weather").getState());
        assertEquals(app.getString(R.string.app_installed_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureKeepsTheDownloadAndRefreshesTheDownloads() {
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Before the broadcast the downloads screen shows its empty text, so the list becoming
        // visible later proves the refresh.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.tv_no_download_apps).getVisibility());

        send(Const.INSTALL_FAIL);

        DownloadInfo info = manager.getDownloadInfo("org.standin.weather");
        // A failed install leaves the task finished rather than removing it, so it can be
        // installed again.
        assertEquals(DownloadManager.FINISH, info.getState());
        assertEquals(app.getString(R.string.silence_install_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.horizontal_view_download).getVisibility());
    }
}

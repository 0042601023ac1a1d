/*
 * Checks three screens through AppHost, with one LocalServer shared by the class. About shows the
 * version and build date strings. BACK on the main page opens ExitActivity, whose grid either
 * returns to the main page or ends the store. The banner web page hides its loading dialog once
 * loaded. backToExit and item are the helpers that reach the exit screen and pick its buttons by
 * position.
 */
package cn.elmetra.oversea.tv.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.elmetra.oversea.tv.AppHost;
import cn.elmetra.oversea.tv.widget.CustomProgressDialog;
import cn.elmetra.overseas.tv.hikeen.orion.R;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, the exit question on the main page and the web page of a banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingsScreensTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void aboutShowsVersionAndBuildDate() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        host.open(new Intent(app, AboutActivity.class));
        // The expected texts are formatted from the app's own resources, version_f with 1.0.0 and
        // about_date with build_time, so they follow the resource files.
        assertTrue(host.texts(), host.texts().contains(app.getString(R.string.version_f, "1.0.0")));
        assertTrue(host.texts(), host.texts().contains(app.getString(R.string.about_date, app.getString(R.string.build_time))));
    }

    @Test
    public void backOnMainPageAsksToExitAndQuitEndsTheStore() {
        AppHost host = new AppHost();
        host.launch();
        host.key("ENTER");
        Activity main = host.settle(8000);
        assertTrue(main instanceof MainPageActivity);
        host.answerTerms(false);
        Activity exit = backToExit(host);
        // Item 0 cancels: the same main page instance is back in front, compared by identity since
        // Activity keeps Object's equals.
        host.click(item(exit, 0));
        assertEquals(main, host.settle(3000));

        exit = backToExit(host);
        // Item 1 quits: the main page and the exit screen are both finishing and nothing is left
        // in front.
        host.click(item(exit, 1));
        assertTrue(main.isFinishing() && exit.isFinishing());
        assertNull(host.front());
    }

    /** BACK on the main page (the first one may only move the focus out of the menu). */
    private static Activity backToExit(AppHost host) {
        // At most two BACK presses, stopping as soon as ExitActivity is in front; the assertion
        // then fails if neither press got there.
        for (int i = 0; i < 2 && !(host.front() instanceof ExitActivity); i++) {
            host.key("BACK");
            host.settle(3000);
        }
        assertTrue(host.front() instanceof ExitActivity);
        return host.front();
    }

    @Test
    public void webPageClosesItsDialogWhenLoaded() {
        AppHost host = new AppHost();
        String url = server.baseUrl() + "files/promo.html";
        Activity page = host.open(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("webview_url", url));
        WebView web = page.findViewById(R.id.wb_detail);
        // The shadow records the last URL given to loadUrl, which must be the one passed in the
        // webview_url extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the TV's WebView has loaded the page (AppHost)
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Alpha 1 means the page is fully shown once loading ends.
        assertEquals(1f, web.getAlpha(), 0f);
        // without an activity the loading dialog is not made
        assertNull(CustomProgressDialog.showDialog(null));
    }

    private static android.view.View item(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.center_vertical_view);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}

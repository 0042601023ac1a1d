/*
 * Checks the launch screen in two cases. With the class's LocalServer reachable, LoadingActivity
 * shows the version and the notice, and ENTER leads to the main page. With a URL on which nothing
 * listens, it shows the access failure prompt. The server is started once for the class, and the
 * second test points the app back at it in finally, because JUnit does not fix the order of the
 * tests.
 */
package cn.elmetra.oversea.tv;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.elmetra.oversea.tv.ui.LoadingActivity;
import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.overseas.tv.hikeen.orion.R;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartTest {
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
    public void startShowsNoticeThenEnterGoesToMainPage() {
        AppHost host = new AppHost();
        Activity loading = host.launch();
        assertTrue(loading instanceof LoadingActivity);
        // The version text is version_f formatted with "1.0.0"; on failure the message prints
        // every text on screen.
        assertTrue(host.texts(), host.texts().contains(loading.getString(R.string.version_f, "1.0.0")));
        assertEquals(View.VISIBLE, loading.findViewById(R.id.ll_notice).getVisibility());
        host.key("ENTER");
        assertTrue(host.settle(8000) instanceof MainPageActivity);
    }

    @Test
    public void unreachableServerShowsErrorOnLoadingScreen() throws Exception {
        // A server is started and stopped at once to obtain a URL on a port where nothing listens.
        LocalServer dead = LocalServer.start(0);
        dead.stop();
        // The property is set before launch, so the loading screen's first request goes to the
        // dead URL.
        System.setProperty(LocalServer.PROPERTY, dead.baseUrl());
        try {
            AppHost host = new AppHost();
            Activity loading = host.launch();
            assertTrue(loading instanceof LoadingActivity);
            TextView prompt = loading.findViewById(R.id.tv_abnormal_prompt);
            assertEquals(View.VISIBLE, prompt.getVisibility());
            assertEquals(loading.getString(R.string.access_server_failed), prompt.getText().toString());
        } finally {
            // Points the property back at the live server, so whichever test runs next starts from
            // it.
            System.setProperty(LocalServer.PROPERTY, server.baseUrl());
        }
    }
}

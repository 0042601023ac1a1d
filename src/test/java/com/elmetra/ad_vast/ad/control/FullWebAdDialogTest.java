/*
 * Checks the full-screen web ad dialog from request to skip. ElmetraAds.showFullWebAd opens the
 * dialog with a bean that points at the page LocalServer serves, and the page loads once the MAC
 * check passes. The test then sends the ready and started events by hand. After the skip delay, a
 * click on the skip button must close the dialog and report exactly one skipped finish. Each test
 * gets its own server, which is stopped afterwards.
 */
package com.elmetra.ad_vast.ad.control;

import android.app.Application;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.elmetra.Loopback;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.ad_vast.webview.OnAdPlayFinishListener;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullWebAdDialogTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        ADHttpMethods.init("pro");
        ElmetraAds.netWorkAvailable = true;
        Robolectric.setupContentProvider(PicassoProvider.class);   // as Android does from the manifest
        WebAdManager.application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageEventsPlayTheAdAndSkipReportsFinish() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADDataBean bean = AdConfig.getDataBean(false);
        bean.setUnitId("Hikeen_Full_Screen");
        bean.setAdWebUrl(server.baseUrl() + "ad/aosp-adentry.html?unitId=[unitId]&mac=[mac]");
        // Each adPlayFinish call adds its skip flag and progress as one string, so the test can
        // count the calls and check the flag from the text.
        List<String> finished = new ArrayList<>();
        OnAdPlayFinishListener listener = new OnAdPlayFinishListener() {
            @Override
            public void adPlayFinish(boolean skipCurrentAD, long progress) {
                finished.add(skipCurrentAD + " " + progress);
            }

            public void onStart() {
            }

            public void onReady() {
            }

            public void onMacSwitchOn(boolean on) {
            }
        };
        BaseWebAdDialog dialog = ElmetraAds.showFullWebAd(activity, "Hikeen_Full_Screen", null, false, bean, true, listener);

        // the MAC verify against the ad server passes, then the page loads
        Loopback.idleUntil(() -> dialog.adView.getWebView() != null
                && shadowOf(dialog.adView.getWebView()).getLastLoadedUrl() != null);
        WebView webView = dialog.adView.getWebView();
        // The unit id must appear in the loaded URL in place of [unitId], followed by further
        // parameters.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.baseUrl() + "ad/aosp-adentry.html?unitId=Hikeen_Full_Screen&"));

        dialog.adView.onVideoEvent("", "ready");
        dialog.adView.onVideoEvent("", "started");
        // Idling runs whatever the two events posted. The dialog is then expected to tell the page
        // to go full screen through a javascript: URL and to make the WebView visible.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:videoAction(\"fullscreen\")", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(dialog.adVideoReady && dialog.adVideoStarted);

        // Advancing the looper clock by exactly the skip delay must be enough for the skip button
        // to appear.
        ShadowLooper.idleMainLooper(AdConfig.getSkipFsMs(), TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, dialog.btnSkip.getVisibility());
        dialog.btnSkip.performClick();
        // One more second lets the finish callback and the dismissal run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, finished.size());
        assertTrue(finished.get(0).startsWith("true "));
        assertTrue(!dialog.isShowing());
    }
}

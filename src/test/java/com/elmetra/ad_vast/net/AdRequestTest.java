/*
 * Checks what an AdRequest hands to its callback for three zones: a VAST zone that is followed
 * through a wrapper to its media and tracking, a GIF zone whose creative is saved to a file, and a
 * zone with no ad. Each test starts its own server. The request helper resets the shared result,
 * fires the request and polls until the callback has stored its answer.
 */
package com.elmetra.ad_vast.net;

import android.app.Application;

import com.elmetra.Loopback;
import com.elmetra.ad_vast.domain.AdFormat;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.utils.AdCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.AdServer;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestTest {
    private LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The request callback writes this field and the polling lambda reads it; it is reset before
     * each request so a stale result is never taken.
     */
    private AdRequestResult result;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        ADHttpMethods.init("pro");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdRequestResult request(String zone) throws InterruptedException {
        result = null;
        new AdRequest(app, zone, r -> result = r).request();
        // time passes: the downloader hands its result to the main thread a little later
        Loopback.idleUntil(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return result != null;
        });
        return result;
    }

    @Test
    public void vastZoneFollowsWrapperToHighestBitrateMediaAndIsCached() throws Exception {
        // AdServer hit counts carry over between tests, so the expected values are relative to
        // these starting counts.
        int monitors = AdServer.hits("monitor:av");
        int vastMonitors = AdServer.hits("monitor:dv");
        AdRequestResult r = request("Hikeen_Full_Screen");

        assertTrue(r.isSuccess());
        String ad = server.baseUrl() + "ad/";
        assertEquals(ad + "media/ad_1080p.mp4", r.getBean().getAdFormatResource());
        assertEquals(AdFormat.VAST, r.getBean().getAdFormat());
        // Tracking URLs are resolved against the server's ad path, and the impression URL is filed
        // under creativeView.
        assertEquals(Collections.singletonList(ad + "t?e=midpoint"), r.getBean().getTrackingMap().get("midpoint"));
        assertEquals(Collections.singletonList(ad + "impression"), r.getBean().getTrackingMap().get("creativeView"));
        // Monitor calls arrive separately from the callback. The test waits for both counters to
        // rise, then checks that each rose by exactly one.
        Loopback.idleUntil(() -> AdServer.hits("monitor:dv") > vastMonitors && AdServer.hits("monitor:av") > monitors);
        assertEquals(monitors + 1, AdServer.hits("monitor:av"));
        assertEquals(vastMonitors + 1, AdServer.hits("monitor:dv"));
        // the answer is kept for offline use
        assertEquals(ad + "media/ad_1080p.mp4",
                AdCacheUtils.getAdResponseBean(app, "Hikeen_Full_Screen").getAdFormatResource());
    }

    @Test
    public void gifZoneIsDownloadedToAFileThatTakesTheLastAnswersPlace() throws Exception {
        // A previous answer for the GIF zone is cached with a real file, so the test can check
        // that this file is deleted once the new download takes its place.
        File last = new File(app.getFilesDir(), "last.gif");
        assertTrue(last.createNewFile());
        AdResponseBean lastAnswer = new AdResponseBean();
        lastAnswer.setAdFormatResource(new AdFormatResource<>(null, last.getPath()));
        AdCacheUtils.put(app, AdServer.GIF_ZONE, lastAnswer);

        AdRequestResult r = request(AdServer.GIF_ZONE);
        assertTrue(r.isSuccess());
        File gif = new File(r.getBean().getAdFormatResource());
        // The first four bytes must be the GIF file signature.
        assertEquals("GIF8", new String(Files.readAllBytes(gif.toPath()), 0, 4, "US-ASCII"));
        assertEquals(gif.getPath(), AdCacheUtils.getAdResponseBean(app, AdServer.GIF_ZONE).getAdFormatResource());
        assertFalse(last.exists());
    }

    @Test
    public void zoneWithoutAdReportsNoFill() throws Exception {
        AdRequestResult r = request("Empty_Zone");
        assertFalse(r.isSuccess());
        assertEquals(AdRequestResult.ERROR_NO_FILL, r.getErrorCode());
    }
}

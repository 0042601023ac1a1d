/*
 * Checks the two AdView dialogs that ElmetraAds opens. One is a full-screen VAST video ad:
 * progress is fed in by hand, and each tracking and event URL must reach AdServer the expected
 * number of times. The other is a pop-up image ad that closes itself after a countdown. The
 * listener records every callback in order in events, and each test gets a fresh server and
 * activity.
 */
package com.elmetra.ad_vast.view;

import android.app.Application;
import android.app.Activity;
import android.app.Dialog;

import com.elmetra.Loopback;
import com.elmetra.ad_vast.FullAdDialog;
import com.elmetra.ad_vast.PopAdDialog;
import com.elmetra.ad_vast.ad.control.ElmetraAds;
import com.elmetra.ad_vast.net.ADHttpMethods;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import standin.AdServer;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewTrackingTest {
    private LocalServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdClicked(String url) { events.add("clicked"); }
        public void onAdPlayComplete() { events.add("complete"); }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        ADHttpMethods.init("pro");
        ElmetraAds.netWorkAvailable = true;
        Robolectric.setupContentProvider(PicassoProvider.class);   // as Android does from the manifest
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to 5 s for a dialog of the given type to become the latest one. If none appears,
     * whatever dialog is latest, possibly null, is returned and later checks fail.
     */
    private Dialog latest(Class<? extends Dialog> type) throws InterruptedException {
        Loopback.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fullAdSendsEachQuartileOnceAndEventUrls() throws Exception {
        // Counts are read first and only the increase is checked. thirdQuartile is not among the
        // keys because its URL is removed below.
        String[] keys = {"t:start", "t:firstQuartile", "t:midpoint", "t:complete", "event:1", "event:3", "event:5"};
        int[] before = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            before[i] = AdServer.hits(keys[i]);
        }
        ElmetraAds.showFullAd(activity, "Hikeen_Full_Screen", 0, listener);
        Dialog dialog = latest(FullAdDialog.class);
        assertTrue(events.contains("loaded"));
        // The dialog's adView is read by reflection so the test can drive its video listener
        // instead of real playback.
        AdView adView = ReflectionHelpers.getField(dialog, "adView");

        adView.videoListener.onProgress(10);   // start
        adView.videoListener.onProgress(60);   // midpoint: the first quartile was jumped over
        adView.videoListener.onProgress(70);   // midpoint again: not sent twice
        adView.trackingUrlMap.remove("thirdQuartile");   // as from a VAST answer that leaves it out
        adView.videoListener.onProgress(80);   // third quartile: nothing to send
        adView.videoListener.onCompletion();   // complete, and the dialog closes
        // Tracking calls reach the server from other threads. The test waits for the last expected
        // hits, then sleeps and idles once more so that a late or duplicate call would also be
        // counted.
        Loopback.idleUntil(() -> AdServer.hits("t:complete") > before[3] && AdServer.hits("event:5") > before[6]);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        // Expected increases in key order: start 1, firstQuartile 0 because progress jumped from
        // 10 to 60, midpoint 1 despite the second report at 70, complete 1, and one each for
        // events 1, 3 and 5.
        int[] sent = {1, 0, 1, 1, 1, 1, 1};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], before[i] + sent[i], AdServer.hits(keys[i]));
        }
        assertFalse(dialog.isShowing());
        assertTrue(events.toString(), events.contains("complete") && events.contains("closed"));
    }

    @Test
    public void popImageAdShowsImageAndClosesAfterCountdown() throws Exception {
        ElmetraAds.showPopAd(activity, "Hikeen_Image", 0, listener);
        Dialog dialog = latest(PopAdDialog.class);
        assertTrue(ElmetraAds.isIsPlayingPopAd());
        AdView adView = ReflectionHelpers.getField(dialog, "adView");
        assertTrue(adView.getChildAt(0) instanceof android.widget.ImageView);

        // Six seconds of looper time covers the countdown. The listener must then have seen
        // loaded, complete and closed, in that order, with no failure or click.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(ElmetraAds.isIsPlayingPopAd());
        assertEquals("[loaded, complete, closed]", events.toString());
    }
}

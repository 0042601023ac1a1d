/*
 * Drives the ad library through six numbered scenes in one run, all from the same visible
 * activity, and prints what happens: listener callbacks, dialog view trees, AdServer hit counts
 * and file details. Time moves forward through short real sleeps mixed with idling the main
 * looper, so that both the server threads and delayed main-thread work make progress. The scenes
 * share the ended set and the library's static state, and the offline scene depends on an answer
 * cached earlier, so the order of the scenes matters.
 */
package com.elmetra.ad_vast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetra.Loopback;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.ad.control.BaseWebAdDialog;
import com.elmetra.ad_vast.ad.control.ElmetraAds;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.ad.control.WebAdView;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.ad_vast.net.AdRequest;
import com.elmetra.ad_vast.net.AdRequestResult;
import com.elmetra.ad_vast.utils.AdCacheUtils;
import com.elmetra.ad_vast.view.AdListener;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.ad_vast.webview.OnAdPlayFinishListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.AdServer;
import standin.LocalServer;

/**
 * Example caller of the ad library (not a test): against the stand-in ad server it shows a
 * full-screen web ad, a full-screen VAST video ad, a pop-up image ad, an empty zone, the offline
 * cache and a GIF ad's creative downloaded to a file, and prints what happens. Run: see README ("Ad library example").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdExample {
    private static void print(String line) {
        System.out.println("[ad] " + line);
    }

    /** The ads whose listener heard them end (played or closed). */
    private static final java.util.Set<String> ended = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Each callback prints under the given name. Closed and play-complete also add the name to
     * ended, which the video scene polls.
     */
    private static AdListener listener(String name) {
        return new AdListener() {
            public void onAdLoaded() { print(name + ": loaded"); }
            public void onAdFailedToLoad(int errorCode) { print(name + ": failed, code " + errorCode); }
            public void onAdClosed() { print(name + ": closed"); ended.add(name); }
            public void onAdClicked(String url) { print(name + ": clicked " + url); }
            public void onAdPlayComplete() { print(name + ": played"); ended.add(name); }
        };
    }

    /**
     * Walks the view tree depth-first into one line of simple class names, with the quoted text
     * for each TextView; a FrameLayout holding a TextView "Skip" gives: FrameLayout TextView
     * "Skip".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" ";
        }
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName() + " ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Runs seconds*10 steps of a 5 ms real sleep plus 100 ms of idled looper time, so run(2) is 20
     * steps and advances the looper clock by 2 s.
     */
    private static void run(long seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void run() throws Exception {
        LocalServer server = LocalServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        WebAdManager.application = app;
        ADHttpMethods.init("pro");
        ElmetraAds.netWorkAvailable = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

        print("1. full-screen web ad, zone Hikeen_Full_Screen");
        ADDataBean bean = AdConfig.getDataBean(false);
        bean.setUnitId("Hikeen_Full_Screen");
        // [unitId] is replaced by the bean's unit id in the URL the WebView loads, as
        // FullWebAdDialogTest asserts.
        bean.setAdWebUrl(server.baseUrl() + "ad/aosp-adentry.html?unitId=[unitId]&mac=[mac]");
        BaseWebAdDialog web = ElmetraAds.showFullWebAd(activity, "Hikeen_Full_Screen", null, false, bean, true,
                new OnAdPlayFinishListener() {
                    public void adPlayFinish(boolean skip, long progress) { print("web ad: finished, progress " + progress); }
                    public void onStart() { print("web ad: started"); }
                    public void onReady() { print("web ad: ready"); }
                    public void onMacSwitchOn(boolean on) { print("web ad: MAC verify " + (on ? "passed" : "failed")); }
                });
        WebAdView webAd = web.findViewById(R.id.adView);
        Loopback.idleUntil(() -> webAd.getWebView() != null);
        print("web ad page: " + org.robolectric.Shadows.shadowOf(webAd.getWebView()).getLastLoadedUrl());
        webAd.onVideoEvent("", "ready");       // what the page's script sends through window.android
        webAd.onVideoEvent("", "started");
        // Integer division drops any part of the skip delay below a whole second; for example,
        // 5500 ms runs only 5 s.
        run(AdConfig.getSkipFsMs() / 1000);
        print("skip button " + (web.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        web.findViewById(R.id.btn_skip).performClick();
        run(2);

        print("2. full-screen VAST video ad, zone Hikeen_Full_Screen");
        ElmetraAds.showFullAd(activity, "Hikeen_Full_Screen", 0, listener("video ad"));
        // The dialog appears only after the request is answered, so the scene polls until a
        // FullAdDialog is the latest dialog.
        Loopback.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FullAdDialog);
        Dialog full = ShadowDialog.getLatestDialog();
        print("screen: " + texts(full.getWindow().getDecorView()));
        // the video plays to its end (at most a minute), then the tracking calls it sent are answered: none open for 0.5 s
        for (long end = System.currentTimeMillis() + 60000, quiet = end; System.currentTimeMillis() < end
                && (!ended.contains("video ad") || System.currentTimeMillis() - quiet < 500); ) {
            // quiet keeps being reset while the ad has not ended or calls are still open. The loop
            // therefore stops once 500 ms pass with the ad ended and no call open, or after 60 s;
            // if the last call closes at 10.0 s, it stops on the first pass after 10.5 s.
            if (!ended.contains("video ad") || cn.elmetra.oversea.tv.AppHost.callsOpen()) {
                quiet = System.currentTimeMillis();
            }
            run(1);
        }
        print("tracking seen by the server: start " + AdServer.hits("t:start") + ", firstQuartile " + AdServer.hits("t:firstQuartile")
                + ", midpoint " + AdServer.hits("t:midpoint") + ", thirdQuartile " + AdServer.hits("t:thirdQuartile")
                + ", complete " + AdServer.hits("t:complete") + ", monitor " + AdServer.hits("monitor:av") + "/" + AdServer.hits("monitor:dv"));
        if (full.isShowing()) {
            full.dismiss();
        }

        print("3. pop-up image ad, zone " + AdServer.IMAGE_ZONE);
        ElmetraAds.showPopAd(activity, AdServer.IMAGE_ZONE, 0, listener("image ad"));
        Loopback.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PopAdDialog);
        print("screen: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Seven seconds lets the pop-up's countdown close it; AdViewTrackingTest sees it closed
        // after six.
        run(7);

        print("4. empty zone");
        // AdRequestTest shows that this zone yields ERROR_NO_FILL, which the listener prints as a
        // failure code.
        ElmetraAds.showPopAd(activity, "Empty_Zone", 0, listener("empty zone"));
        run(2);

        print("5. offline: the cached answer of Hikeen_Image");
        // With the flag off, the answer cached for the image zone in scene 3 is expected to be
        // shown instead of a server request.
        ElmetraAds.netWorkAvailable = false;
        ElmetraAds.showPopAd(activity, AdServer.IMAGE_ZONE, 0, listener("cached ad"));
        run(7);

        print("6. GIF ad, zone " + AdServer.GIF_ZONE + ": the request downloads the creative and hands on its file");
        AdRequestResult[] gif = new AdRequestResult[1];
        // The request is made directly rather than through a dialog, so its bean can be inspected.
        // The one-element array lets the lambda store the result.
        new AdRequest(app, AdServer.GIF_ZONE, result -> gif[0] = result).request();
        Loopback.idleUntil(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return gif[0] != null;
        });
        // For a GIF ad, getAdFormatResource() holds the local file path, and the cached bean is
        // expected to hold that same path.
        File file = new File(gif[0].getBean().getAdFormatResource());
        print("gif ad: handed on " + file + " (" + file.length() + " bytes), cached as "
                + AdCacheUtils.getAdResponseBean(app, AdServer.GIF_ZONE).getAdFormatResource());
        server.stop();
    }
}

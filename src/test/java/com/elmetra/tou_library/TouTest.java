/*
 * Drives TouUtil's terms-of-use flow under Robolectric against a local HTTP server. Each test
 * starts the flow for its own MAC address and answers the documents through the page's JavaScript
 * bridge. It then checks the listener callbacks, the cached answer and which document URL the
 * dialog loads next. Robolectric gives each test a new application while static fields survive, so
 * setUp clears TouUtil's static references and the preferences cache, and tearDown releases the
 * flow. The server starts once per class, and the portal answer URL carries the MAC, so the
 * distinct MACs keep one test's answers out of another's.
 */
package com.elmetra.tou_library;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.dpapi.base.error.ErrorType;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.brand.Hikeen;
import com.elmetra.tou_library.bean.TouResultBean;
import com.elmetra.tou_library.view.TouWebview;
import com.elmetra.tou_library.web.Config;
import com.elmetra.tou_library.web.DpListener;
import com.elmetra.tou_library.web.WebTouDialogBuilder;
import com.elmetra.tou_library.web.bean.TouDpBean;
import com.elmetra.tou_library.web.utils.DpUtils;
import com.elmetra.tou_library.web.utils.TOUSharedPreferencesUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TouTest {
    /**
     * Shared by every test and by the static helpers; its baseUrl() is the prefix the loaded
     * document URLs are compared against.
     */
    private static LocalServer server;
    /**
     * The current test's application, used for the connectivity broadcast, the package manager and
     * the connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in setUp so every TouUtil call gets a live host for its dialog.
     */
    private Activity activity;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the system choose a free port.
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Before
    public void setUp() {
        // the preferences of an earlier test's application stay cached in this static
        ReflectionHelpers.setStaticField(TOUSharedPreferencesUtils.class, "sp", null);
        // Built after the static preferences are cleared, so anything read during setup comes from
        // this test's application.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a receiver registered with an earlier test's application
        TouUtil.netWorkStateReceiver = null;
        // Cleared with the receiver so no client from an earlier test is reused.
        TouUtil.dpClient = null;
    }

    @After
    public void tearDown() {
        // Nulling touHelper after the release keeps the anonymous helper that the settings test
        // installs from reaching later tests.
        TouUtil.releaseTou();
        TouUtil.touHelper = null;
    }

    @Test
    public void firstStartResetsDeviceThenTermsAndPrivacyAcceptedAreNotShownAgain() throws Exception {
        String mac = "00:11:22:33:44:01";
        answer("tc", mac, true); // accepted before: the first start's device reset forgets it
        // start() also sends the connectivity broadcast and returns once the dialog shows or
        // noTouShown fires.
        Recorder first = start(mac, null);
        TouWebview page = page();
        assertTrue(shadowOf((WebView) page).getLastLoadedUrl().startsWith(server.baseUrl() + "dp/tou?doc=tc&mac="));
        // The service list from onDpListResult has the ad switch on when no SDK name is given, but
        // not for "other_sdk".
        assertTrue(DpUtils.hasADSwitchOn(first.services, null));
        assertFalse(DpUtils.hasADSwitchOn(first.services, "other_sdk"));

        // the page's script: ask the portal, pass its answer to the bridge, then privacy, then close
        TouWebview bridge = (TouWebview) shadowOf((WebView) page).getJavascriptInterface("android");
        // The bridge receives the portal's raw JSON reply, as the page's script would pass it.
        bridge.onTouResult(answer("tc", mac, true));
        assertFalse(shadowOf(TouUtil.webTouDialogBuilder.mDialog).isCancelable()); // accepted: back no longer closes it
        bridge.onTouResult(answer("priv", mac, true));
        bridge.closeTou();
        // Runs the main-looper work queued by closeTou before the result is read.
        idle();
        // The result bean holds strings, so acceptance is compared with "true" rather than a
        // boolean.
        assertEquals("true", first.result.getTcaccepted());
        assertEquals("true", first.result.getPrivaccepted());
        assertEquals("true", first.result.getStatistics());
        // Set because this was the device's first start.
        assertTrue(first.result.isFirstShowTou());
        assertFalse(first.closed.isShowing());
        assertFalse(Config.getSpTouResult().isEmpty());

        // Both documents are now accepted, so this start must end in noTouShown with no dialog
        // builder.
        Recorder next = start(mac, null);
        idleUntil(() -> next.noTouShown);
        assertNull(TouUtil.webTouDialogBuilder);

        // the settings' Privacy: one document, shown although accepted
        start(mac, new String[]{"privurl"});
        // The single requested entry "privurl" turns into doc=priv in the loaded URL.
        assertTrue(shadowOf((WebView) page()).getLastLoadedUrl().startsWith(server.baseUrl() + "dp/tou?doc=priv&mac="));
    }

    @Test
    public void declinedTermsShowAgainAndAPageThatNeverLoadsCloses() throws Exception {
        String mac = "00:11:22:33:44:02";
        Recorder first = start(mac, null);
        TouWebview bridge = (TouWebview) shadowOf((WebView) page()).getJavascriptInterface("android");
        bridge.onTouResult(answer("tc", mac, false));
        bridge.closeTou();
        idle();
        // A declined answer is kept as the string "false".
        assertEquals("false", first.result.getTcaccepted());

        // Declined terms are asked for again on the next start, so the tc document loads.
        Recorder next = start(mac, null);
        assertTrue(shadowOf((WebView) page()).getLastLoadedUrl().startsWith(server.baseUrl() + "dp/tou?doc=tc&mac="));
        // Kept in a local variable so it can still be checked after the timeout has run.
        Dialog dialog = TouUtil.webTouDialogBuilder.mDialog;
        // Advances the main-looper clock a second past WEBVIEW_FINISH_DURATION_MS. The shadow
        // WebView never finishes loading, so the builder's timeout must report onError and dismiss
        // the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebTouDialogBuilder.WEBVIEW_FINISH_DURATION_MS + 1000));
        assertTrue(next.errors > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appUpdateClearsTheCachedAnswer() throws Exception {
        String mac = "00:11:22:33:44:03";
        Recorder first = start(mac, null);
        TouWebview bridge = (TouWebview) shadowOf((WebView) page()).getJavascriptInterface("android");
        bridge.onTouResult(answer("tc", mac, true));
        bridge.closeTou();
        idle();
        assertFalse(Config.getSpTouResult().isEmpty());

        // Reinstalling the package info with versionCode raised by one makes the next start see an
        // app update.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode++;
        shadowOf(app.getPackageManager()).installPackage(info);
        start(mac, null);
        // The update empties the cached answer to "".
        assertEquals("", Config.getSpTouResult());
        // the cleared cache means a device reset, so the terms accepted before show again
        assertTrue(shadowOf((WebView) page()).getLastLoadedUrl().startsWith(server.baseUrl() + "dp/tou?doc=tc&mac="));
    }

    @Test
    public void dpListForAdsFollowsServiceList() throws Exception {
        List<List<Service>> lists = new ArrayList<>();
        Thread.sleep(600); // WidgetUtils' double-click guard
        // Delivers the service list through DpListener without going through the dialog flow.
        TouUtil.requestDpList(activity, bean("00:11:22:33:44:04", null), new DpListener() {
            @Override
            public void onDpListResult(List<Service> dpList) {
                lists.add(dpList);
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
            }
        });
        idleUntil(() -> !lists.isEmpty());
        // The same ad-switch rule as in the first test holds for the list delivered here.
        assertTrue(DpUtils.hasADSwitchOn(lists.get(0), null));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-television")
    public void settingScreenOpensDocumentsAndNeedsNetwork() throws Exception {
        List<String> opened = new ArrayList<>();
        // Records which action each click reaches instead of opening anything. showTou and
        // requestDpList do nothing, and the device type is "tv".
        TouUtil.touHelper = new TouHelper("tou", "1.0") {
            @Override
            public void openAdSetting(Activity activity) {
                opened.add("ad");
            }

            @Override
            public void showSettingTou(Activity activity, String[] url_txt2, TouCloseListener listener) {
                opened.add(url_txt2[0]);
            }

            @Override
            protected void showTou(Activity activity, String[] url_txt2, WebTouDialogBuilder.TouListener touListener) {
            }

            @Override
            public void requestDpList(Activity mContext, DpListener listener) {
            }

            @Override
            public String getDeviceType() {
                return "tv";
            }
        };
        // visible() lays out the grid, so findViewByPosition can return the item views below.
        TouSettingActivity setting = Robolectric.buildActivity(TouSettingActivity.class).setup().visible().get();
        RecyclerView options = setting.findViewById(R.id.gridview_content);
        // With this helper and the television configuration, the grid has three options.
        assertEquals(3, options.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            android.view.View item = options.getLayoutManager().findViewByPosition(i);
            titles.add(((android.widget.TextView) item.findViewById(R.id.tv_title)).getText().toString());
            // Clicks in grid order: ad options, then terms, then privacy.
            item.performClick();
        }
        assertEquals(java.util.Arrays.asList(setting.getString(R.string.tou_ad_options),
                setting.getString(R.string.tou_terms_of_use), setting.getString(R.string.tou_privacy_setting)), titles);
        // The terms and privacy clicks pass "tcurl" and "privurl" as url_txt2[0].
        assertEquals(java.util.Arrays.asList("ad", "tcurl", "privurl"), opened);

        // A null active network means the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        options.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(setting.getString(R.string.tou_network_bad), ShadowToast.getTextOfLatestToast());
        // With no network, the terms click shows only the toast, so nothing is added to opened.
        assertEquals(3, opened.size());
    }

    /** What TouHelperImpl does at the start (T1) or for one document (T2), then the connectivity broadcast. */
    private Recorder start(String mac, String[] specificTous) throws InterruptedException {
        Thread.sleep(600); // WidgetUtils' double-click guard
        Recorder recorder = new Recorder();
        // The Recorder is the listener, so every callback of this start lands in a fresh object.
        TouUtil.whetherShowTouDialog(activity, bean(mac, specificTous), recorder);
        // Sent after whetherShowTouDialog so any receiver it registered gets the broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for either outcome: noTouShown, or a builder whose dialog is showing. Because &&
        // binds tighter than ||, the null checks guard only the second alternative.
        idleUntil(() -> recorder.noTouShown || TouUtil.webTouDialogBuilder != null
                && TouUtil.webTouDialogBuilder.mDialog != null && TouUtil.webTouDialogBuilder.mDialog.isShowing());
        return recorder;
    }

    private static TouDpBean bean(String mac, String[] specificTous) {
        // Only the MAC and the requested documents vary between calls; the other arguments are
        // fixed.
        return new TouDpBean(false, "release", new Hikeen(), "tv", mac, "35", specificTous, true);
    }

    private static TouWebview page() {
        // Needs a builder with a dialog, otherwise it throws NullPointerException.
        return TouUtil.webTouDialogBuilder.mDialog.findViewById(R.id.webview);
    }

    /** The portal call of the TOU page's script: records the answer, returns the JSON for the bridge. */
    private static String answer(String doc, String mac, boolean accepted) throws Exception {
        // Only the MAC is URL-encoded; the doc values and the boolean are plain ASCII words.
        URL url = new URL(server.baseUrl() + "dp/tou/answer?doc=" + doc + "&mac=" + URLEncoder.encode(mac, "UTF-8") + "&accepted=" + accepted);
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The portal's reply is decoded as UTF-8 into the JSON string that the bridge gets.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void idle() {
        // Runs tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s of wall-clock time and fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // Lets background threads such as HTTP calls make progress between idles.
            Thread.sleep(10);
        }
    }

    /**
     * Keeps only the latest value of each callback, except onError, which is counted.
     */
    private static class Recorder implements WebTouDialogBuilder.TouListener {
        List<Service> services;
        TouResultBean result;
        Dialog closed;
        boolean noTouShown;
        int errors;

        @Override
        public void onError(Dialog dialog, boolean isNetworkError) {
            errors++;
        }

        @Override
        public void noTouShown(Dialog dialog) {
            noTouShown = true;
        }

        @Override
        public void onUserOperator(Dialog dialog, TouResultBean result) {
            this.result = result;
        }

        @Override
        public void closeTou(Dialog dialog) {
            closed = dialog;
        }

        @Override
        public void onDpListResult(List<Service> services) {
            this.services = services;
        }
    }
}

/*
 * Checks that a HomeLargeGridView handed banner data places the shared WebAdManager ad view into
 * the row that holds the grid, and that this view's WebView then loads the ad page served by
 * LocalServer. The test first sets the app server, the ad network mode and the AdConfig switches.
 * It then builds the activity and row and registers the launcher listener with WebAdManager, all
 * before the grid gets its banners. The finally block releases the manager and stops the server so
 * later tests in the process start clean.
 */
package cn.elmetra.oversea.tv.widget;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.elmetra.oversea.tv.application.StoreApplication;

import com.elmetra.Loopback;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.ad.control.AdViewBuilder;
import com.elmetra.ad_vast.ad.control.ElmetraAds;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.ad.control.WebAdView;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.asp_api.model.BannerAppsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.LocalServer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeLargeGridViewAdTest {

    @Test
    public void bannerRowHostsTheWebAd() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            ((StoreApplication) RuntimeEnvironment.getApplication()).initServer();
            ADHttpMethods.init("pro");
            ElmetraAds.netWorkAvailable = true;
            AdConfig.agreeTouProtocol(true);
            AdConfig.setAdDpSwitchOn(true);
            AdConfig.setAdMacSwitchOn(true);
            AdConfig.saveLastBannerADPlayMS(0);   // a banner ad played by an earlier test in this process
            AdConfig.setAdVideoWebUrl(server.baseUrl() + "ad/aosp-adentry.html?unitId=Hikeen_Home_Screen%fs_unitid=Hikeen_Full_Screen&mac=[mac]");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            HomeLargeGridView grid = new HomeLargeGridView(activity);
            grid.setOnItemFocusListener(focus -> { });
            row.addView(grid);
            activity.setContentView(row);
            WebAdManager.getInstance().release();   // a main page left by an earlier test
            // what HomeFragment does on create
            WebAdManager.getInstance().initAdData(activity, new WebAdManager.AdLaucherListener() {
                // Describes the banner ad: the zone id and data bean that AdConfig gives for
                // banners, with MAC switch verification asked for.
                public AdViewBuilder updateWebAdViewData() {
                    AdViewBuilder builder = new AdViewBuilder();
                    builder.setAdUnitId(AdConfig.getAdBannerZoneId());
                    builder.setAdDataBean(AdConfig.getDataBean(true));
                    builder.setNeedMacSwitchVerify(true);
                    return builder;
                }

                public void adChangeSourceState(boolean state) {
                }
            }, null);

            // A one-entry list is deserialised with Gson into BannerAppsModel objects and handed
            // to the grid as its banner data.
            List<BannerAppsModel> banners = new Gson().fromJson("[{\"bannerName\":\"x\",\"bannerType\":3,\"position\":1,\"url\":\"u\"}]",
                    new TypeToken<List<BannerAppsModel>>() { }.getType());
            grid.setHomeLargeData(banners);

            WebAdView ad = WebAdManager.getInstance().getWebAdView();
            // The ad view is expected as a direct child of the same row that holds the grid, not
            // inside the grid.
            assertSame(row, ad.getParent());
            // The page loads asynchronously, so the main looper is run until the WebView exists
            // and has loaded a URL, for at most 5 s.
            Loopback.idleUntil(() -> ad.getWebView() != null && shadowOf(ad.getWebView()).getLastLoadedUrl() != null);
            // The loaded URL must begin with the configured page and the home-screen unit id; the
            // assertion message prints the actual URL on failure.
            assertTrue(shadowOf(ad.getWebView()).getLastLoadedUrl(),
                    shadowOf(ad.getWebView()).getLastLoadedUrl().startsWith(server.baseUrl() + "ad/aosp-adentry.html?unitId=Hikeen_Home_Screen&"));
        } finally {
            // Releasing in finally keeps the singleton's ad view out of later tests even when an
            // assertion above fails.
            WebAdManager.getInstance().release();
            server.stop();
        }
    }
}

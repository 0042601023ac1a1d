package cn.elmetra.oversea.tv;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.ad_vast.ad.ADTouActivity;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.ad.control.WebAdView;
import com.elmetra.tou_library.TouSettingActivity;
import com.elmetra.tou_library.TouUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.overseas.tv.hikeen.orion.R;
import standin.AdServer;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ads from the start: the MAC-verify request, the home banner's web ad and the ad options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AdStartTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        WebAdManager.getInstance().release();
        server.stop();
    }

    @Test
    public void acceptedTermsBringTheBannerAdTheVerifyRequestAndTheAdOptions() {
        TouUtil.isTouDialogInit = false;
        TouUtil.webTouDialogBuilder = null;
        AppHost host = new AppHost();
        host.launch();
        host.key("ENTER");
        Activity main = host.settle(8000);
        assertTrue(String.valueOf(main), main instanceof MainPageActivity);
        host.answerTerms(true);
        host.settle(5000);
        assertTrue(AdConfig.isAgreeTouProtocol() && AdConfig.adDpSwitchOn());

        // the banner row hosts the web ad, whose page from the stand-in plays to its end: the play time is
        // saved, then the ad is released and leaves the row
        WebAdView ad = WebAdManager.getInstance().getWebAdView();
        assertNotNull(ad);
        host.settle(30000);
        assertTrue(AdConfig.getLastBannerADPlayMS() > 0);
        assertNull(ad.getWebView());
        assertNull(ad.getParent());

        // Settings > Terms > Ad options
        for (int i = 0; i < 4; i++) {
            host.key("DPAD_DOWN");
            host.settle(3000);
        }
        RecyclerView settings = main.findViewById(R.id.setting_gridview);
        host.click(settings.getChildAt(2));
        Activity terms = host.settle(5000);
        assertTrue(String.valueOf(terms), terms instanceof TouSettingActivity);
        host.click(((RecyclerView) terms.findViewById(com.elmetra.tou_library.R.id.gridview_content)).getChildAt(0));
        Activity options = host.settle(5000);
        assertTrue(String.valueOf(options), options instanceof ADTouActivity);
        RecyclerView rows = (RecyclerView) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        // the switch off, then on again: the terms page opened inside the screen shows, and accepting it turns it on
        host.click(rows.getChildAt(0));
        host.settle(3000);
        assertFalse(AdConfig.isAgreeTouProtocol());
        host.click(rows.getChildAt(0));
        host.settle(5000);
        host.answerTerms(true);
        host.settle(3000);
        assertTrue(AdConfig.isAgreeTouProtocol());

        // back on the main page: the banner ad played less than its interval ago, so no new ad request
        int verifies = AdServer.hits("request:" + AdServer.VAST_ZONES[1]);
        host.key("BACK");
        host.settle(3000);
        host.key("BACK");
        assertTrue(host.settle(5000) instanceof MainPageActivity);
        assertEquals(verifies, AdServer.hits("request:" + AdServer.VAST_ZONES[1]));
    }
}

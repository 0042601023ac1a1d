/*
 * Runs the factory test screen against a LocalServer that is started and stopped inside the single
 * test. A token is first fetched from the server and stored where the app keeps it. The screen
 * enables its start button when ready, then downloads its batch and reports the MD5 success rate
 * in the top tip, which await polls for.
 */
package cn.elmetra.oversea.tv.ui;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.net.ServerApi;
import com.lzy.okserver.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The factory test screen: it downloads the store's apps and checks each file's MD5. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Up to 200 checks, with a main-looper idle and a 50 ms sleep between them, about 10 seconds
     * in all before the assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 200 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ok);
    }

    @Test
    public void downloadsTheBatchAndChecksTheMd5s() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            ((StoreApplication) app).initServer();
            ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
            // queryToken returns an Rx observable; toBlocking().first() waits on this thread for
            // its first result, so TOKEN is set before the screen is built.
            SharedPreferencesUtil.TOKEN = ServerApi.queryToken(Const.PRODUCT_ID, Const.CATEGORY_ID, Const.MANUFACTURERID,
                    null, null, null, "", app.getPackageName()).toBlocking().first().datas.getQueryToken();

            TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
            // The start button's id comes from the leanback library's R, not the app's.
            Button start = activity.findViewById(androidx.leanback.R.id.start);
            await(start::isEnabled);
            start.performClick();
            TextView tip = activity.findViewById(R.id.toptip);
            await(() -> tip.getText().toString().endsWith("MD5校验成功率: 100%"));
        } finally {
            // Kept in finally so the port is released even when an await fails.
            server.stop();
        }
    }
}

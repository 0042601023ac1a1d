/*
 * Checks that TrackerManager sends events only after consent. Each tracking call runs once with
 * consent "false" and once with "true", pointed at a local server. The server's TRACKED list must
 * then hold exactly one report per event type plus one file upload, seven posts in all. Each
 * report is parsed as JSON and reduced to its event name and the joined optional fields, so the
 * result can be compared with one expected map.
 */
package com.elmetra.tracker_api;

import android.app.Application;
import android.view.View;

import com.elmetra.Loopback;
import com.elmetra.tracker_api.config.TrackerConfig;
import com.elmetra.tracker_api.observer.BaseObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import standin.LocalServer;
import standin.StoreServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerManagerTest {

    @Test
    public void eventsAreSentOnlyOnceConsentIsTrue() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            TrackerManager.Builder builder = new TrackerManager.Builder(app)
                    .buildProductId("10", "3", "TV").buildCategoryId("c1").buildServerUrl("prod");
            // Pointed at the local server before build() so the built manager posts there.
            TrackerConfig.SAAS_URL = server.baseUrl() + "trk/";
            TrackerManager tracker = builder.build();
            View button = new View(app);
            button.setId(android.R.id.button1);
            File log = File.createTempFile("tracker", ".log");
            // 1234 zero bytes, so the recorded upload ends with that size.
            Files.write(log.toPath(), new byte[1234]);
            // Cleared so that posts from earlier runs in this process do not count.
            StoreServer.TRACKED.clear();

            for (String consent : Arrays.asList("false", "true")) {
                // Consent is set before the calls of each round, and the round also passes the
                // same string to each call.
                tracker.setTouAgree(consent);
                tracker.actPageShow(consent).subscribe(new BaseObserver<>());
                tracker.actClick(button, "ok", consent).subscribe(new BaseObserver<>());
                tracker.actLaunch(consent).subscribe(new BaseObserver<>());
                tracker.alexaAwake().subscribe(new BaseObserver<>());
                tracker.actAppInstall(consent).subscribe(new BaseObserver<>());
                tracker.actAppRemove(consent).subscribe(new BaseObserver<>());
                tracker.logFileReport(log.getPath()).subscribe(new BaseObserver<>());
            }
            // After the seventh post, waits another 200 ms so a stray post from the "false" round
            // would arrive and fail the size check.
            Loopback.idleUntil(() -> StoreServer.TRACKED.size() >= 7);
            Thread.sleep(200);

            Map<String, String> got = new TreeMap<>();
            for (String post : StoreServer.TRACKED) {
                // Uploads are recorded as "file <name> <size>", and every other post as "report "
                // followed by its JSON body.
                if (post.startsWith("file ")) {
                    got.put("file", post);
                    continue;
                }
                JSONObject body = new JSONObject(post.substring("report ".length()));
                assertEquals("SIMPLE", body.getString("logType"));
                assertEquals("ANDROID_TERMINAL_EVENT", body.getString("busiType"));
                JSONObject data = body.getJSONObject("data");
                assertEquals("10", data.getString("productId"));
                // optString gives "" for absent fields, so the joined value holds only the fields
                // that are present. For example, click joins "true" and "id/button1" into
                // "trueid/button1".
                got.put(data.getString("event"), data.optString("page") + data.optString("source")
                        + data.optString("app") + data.optString("beforeOnClick") + data.optString("viewTag"));
            }
            Map<String, String> want = new TreeMap<>();
            want.put("page_show", "true");
            want.put("click", "trueid/button1");
            want.put("launch", "true");
            want.put("alexa_awake", "");
            want.put("app_install", "true");
            want.put("app_remove", "true");
            want.put("file", "file " + log.getName() + " 1234");
            assertEquals(want, got);
            // Exactly seven, so no event with consent "false" was sent, and neither were the
            // duplicate alexa_awake and file calls.
            assertEquals(7, StoreServer.TRACKED.size());
        } finally {
            server.stop();
        }
    }
}

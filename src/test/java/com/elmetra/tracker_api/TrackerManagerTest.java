package com.elmetra.tracker_api;

import android.app.Application;

import com.elmetra.Loopback;
import com.elmetra.tracker_api.config.TrackerConfig;
import com.elmetra.tracker_api.observer.BaseObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerManagerTest {

    @Test
    public void eventsAreSentOnlyOnceConsentIsTrue() throws Exception {
        try (Loopback server = new Loopback(call -> "{\"errorCode\":\"0\",\"errorMsg\":\"success\"}")) {
            TrackerManager.Builder builder = new TrackerManager.Builder(RuntimeEnvironment.getApplication())
                    .buildProductId("10", "3", "TV").buildCategoryId("c1").buildServerUrl("prod");
            TrackerConfig.SAAS_URL = server.base + "trk/";
            TrackerManager tracker = builder.build();

            tracker.setTouAgree("false");
            tracker.actPageShow("Refused").subscribe(new BaseObserver<>());
            tracker.setTouAgree("true");
            tracker.actPageShow("Agreed").subscribe(new BaseObserver<>());
            Loopback.idleUntil(() -> !server.calls.isEmpty());
            Thread.sleep(200);

            assertEquals(1, server.calls.size());
            assertEquals("/trk/log/open/report", server.calls.get(0).path);
            JSONObject body = new JSONObject(server.calls.get(0).body);
            assertEquals("SIMPLE", body.getString("logType"));
            assertEquals("Agreed", body.getJSONObject("data").getString("page"));
            assertEquals("10", body.getJSONObject("data").getString("productId"));
        }
    }
}

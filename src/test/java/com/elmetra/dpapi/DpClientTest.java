/*
 * Runs DpClient's service-list call against a local Loopback server, then checks both the parsed
 * reply and the request that was sent. The server's base URL is handed over through the
 * elmetra.server system property, which is set before the client is built and cleared after each
 * test. The test rebuilds the expected Authorization header from the recorded body and the brand's
 * key pair, so any change in how requests are signed shows up as a mismatch.
 */
package com.elmetra.dpapi;

import android.app.Application;

import com.elmetra.Loopback;
import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.brand.Hikeen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DpClientTest {

    @After
    public void clearServer() {
        // Clearing the property keeps this server's address out of later tests running in the same
        // JVM.
        System.clearProperty("elmetra.server");
    }

    @Test
    public void serviceListIsSignedWithZAuthAndParsed() throws Exception {
        try (Loopback server = new Loopback(call -> "{\"error\":0,\"message\":\"ok\",\"data\":[{\"tag\":\"basictou\","
                + "\"urls\":[\"http://h/tou\"],\"properties\":[{\"name\":\"AOSPTOU\",\"value\":\"tcaccepted=true\"}]}]}")) {
            System.setProperty("elmetra.server", server.base);
            Brand brand = new Hikeen();
            DpClient client = new DpClient.Builder().logDebug(false).buildType("release").brand(brand).mac("00:11:22:33:44:55").build();
            // A one-slot array lets the anonymous observer hand its result back, since inner
            // classes can only capture effectively final locals.
            Object[] services = new Object[1];
            client.getService().subscribe(new BaseObserver<List<Service>>() {
                @Override
                public void onSuccess(List<Service> data, String message) {
                    services[0] = data;
                }
            });
            // Waits until onSuccess has filled the slot, because the request completes
            // asynchronously.
            Loopback.idleUntil(() -> services[0] != null);

            assertEquals("tcaccepted=true", ((List<Service>) services[0]).get(0).getProperties().get(0).getValue());
            Loopback.Call call = server.calls.get(0);
            assertEquals("/dp/service/list", call.path);
            // The signed string is POST, the full request URL and the body's MD5 as 32 lowercase
            // hex digits; %032x keeps the leading zeros that BigInteger's own formatting would
            // drop.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(call.body.getBytes(StandardCharsets.UTF_8))));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(brand.getAccessSecretKey().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // That string is HMAC-SHA1 signed with the brand's secret key and Base64 encoded, and
            // the header reads ZAuth, the access key, a colon and this signature.
            String sign = Base64.getEncoder().encodeToString(mac.doFinal(("POST " + server.base + "dp/service/list " + md5).getBytes(StandardCharsets.UTF_8)));
            assertEquals("ZAuth " + brand.getAccessKey() + ":" + sign, call.headers.getFirst("Authorization"));
            assertTrue(call.headers.getFirst("Cookie").contains("productid=35"));
        }
    }
}

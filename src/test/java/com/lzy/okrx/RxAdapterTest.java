/*
 * Sends OkGo requests through RxAdapter to a loopback HttpServer and blocks on each Observable for
 * its single value or its error. The server's reply is one space-separated line built from the
 * request, with status 500 for the /fail path. One test checks how params become a form body for
 * POST and a query for GET. The other checks that HTTP errors, converter exceptions and bad URLs
 * all arrive as errors.
 */
package com.lzy.okrx;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The OkGo stand-in's requests through RxAdapter against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxAdapterTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // echoes method, query, header X-T and body; "/fail" answers 500
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] b = new byte[1024];
                // The whole body is read before responding, so it can be echoed.
                for (int n; (n = in.read(b)) != -1; ) body.write(b, 0, n);
            }
            // A missing query or header prints as "null". A POST to "p?" has an empty query, which
            // gives two spaces after "POST".
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-T") + " " + body.toString("UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            // Content length is the exact byte count of the echo.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Every test builds its URLs on this base.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static HttpParams params() {
        HttpParams params = new HttpParams();
        params.put("a", "x y");
        // A null value, which the POST test expects to be left out of the form.
        params.put("skip", (String) null);
        params.put("n", 3);
        return params;
    }

    @Test
    public void postSendsFormWithoutNullsAndGetSendsQuery() {
        Observable<String> post = OkGo.post(base + "p?").params(params()).headers(new HttpHeaders("X-T", "h"))
                .getCall(response -> response.body().string(), RxAdapter.create());
        // Traced: "x y" is encoded as x%20y, skip is dropped and n becomes "3", giving body
        // a=x%20y&n=3 with an empty query and header h.
        assertEquals("POST  h a=x%20y&n=3", post.toBlocking().single());
        Observable<String> get = OkGo.get(base + "g").params(params())
                .getCall(response -> response.body().string(), RxAdapter.create());
        // The GET carries the same pairs in its query, has no X-T header ("null") and an empty
        // body, so the line ends with a space.
        assertEquals("GET a=x%20y&n=3 null ", get.toBlocking().single());
    }

    @Test
    public void httpErrorConverterErrorAndBadUrlGoToOnError() {
        // The 500 status must show in the error message.
        assertError(OkGo.get(base + "fail").getCall(response -> response.body().string(), RxAdapter.create()), "500");
        assertError(OkGo.get(base + "ok").getCall(response -> {
            // A converter exception must reach onError with its message intact.
            throw new IllegalStateException("bad sign/3");
        }, RxAdapter.<String>create()), "bad sign/3");
        // A URL with no scheme fails before any request; the message mentions "scheme".
        assertError(OkGo.get("com.example.pkg").getCall(response -> "", RxAdapter.<String>create()), "scheme");
    }

    private static void assertError(Observable<String> observable, String expected) {
        try {
            observable.toBlocking().single();
            fail("no error");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }
}

/*
 * Runs a JDK HttpServer on the loopback address. It records every request in calls and answers
 * each one with status 200, a Content-Type of application/json and the text the caller's function
 * builds from the recorded call. Requests arrive on the server's own thread, so calls is a
 * copy-on-write list that the test thread can read while requests come in.
 */
package com.elmetra;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import cn.elmetra.oversea.tv.AppHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: an HTTP server on 127.0.0.1 that records each request and answers it with JSON. */
public class Loopback implements AutoCloseable {

    public static class Call {
        public String method, path, body;
        public Headers headers;
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final String base;
    private final HttpServer server;

    public Loopback(Function<Call, String> answer) throws IOException {
        // Port 0 asks the system for any free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath();
            call.headers = exchange.getRequestHeaders();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] b = new byte[4096];
                // Reads the whole body in 4 KB chunks until the end of the stream, so the recorded
                // body is complete before answer sees it.
                for (int n; (n = in.read(b)) != -1; ) body.write(b, 0, n);
            }
            call.body = body.toString("UTF-8");
            calls.add(call);
            byte[] out = answer.apply(call).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // Sending the exact byte length gives a fixed-length response rather than a chunked
            // one.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The real port is read only after start, because 0 was requested. base ends with "/" so
        // paths can be appended to it directly.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs the main looper (where the answers are delivered) until done holds, at most 5 s, and starts the
     * services the code asks for (FileDownloader's), as Android does.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // done is checked before each pass, so a condition that is already true returns at once.
        // On timeout the method returns without error, so the caller's next assertion reports the
        // failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

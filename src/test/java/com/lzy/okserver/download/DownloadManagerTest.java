/*
 * Downloads a 300 KiB seeded random file from a loopback HttpServer through DownloadManager. It
 * checks the listener calls, the saved DownloadInfo and the bytes on disk. The server answers a
 * "bytes=N-" Range header with 206 and the remaining bytes, and records every Range value it sees,
 * so a resumed download can be checked. Clearing the manager's static instance by reflection makes
 * DownloadService.getDownloadManager() build a new one from the database, as a new process would.
 * Records and files therefore cross a manager restart, while the server and the static instance
 * are torn down after each test.
 */
package com.lzy.okserver.download;

import android.app.Application;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.db.DownloadDBManager;
import com.lzy.okserver.listener.DownloadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads of the okserver stand-in over a loopback server, and their records across restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    /**
     * Task key shared by the task and the database lookups.
     */
    private static final String KEY = "com.example.app";
    /**
     * 307200 bytes, refilled in setUp from Random(1), so every test serves the same content.
     */
    private final byte[] apk = new byte[300 * 1024];
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;
    private Application app;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf records a missing header as "null".
            ranges.add(String.valueOf(range));
            // "bytes=1000-" becomes 1000; with no header the whole file is sent.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            if (from > 0) {
                // For from = 1000 the header reads "bytes 1000-307199/307200".
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
            // Content length is the remaining byte count, 306200 for from = 1000.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, apk.length - from);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/app.apk";
        app = RuntimeEnvironment.getApplication();
        // OkGo must be initialised with the application before any request is built.
        OkGo.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Keeps this test's manager from reaching the next test.
        forgetManager();
    }

    private static void forgetManager() throws Exception {
        // Reflection reaches the private static field that caches the manager.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Forgets the process's manager, as a new process would, and loads a new one from the database. */
    private DownloadManager newManager() throws Exception {
        forgetManager();
        return DownloadService.getDownloadManager();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls 20 ms apart, about 10 s, idling the main looper so posted callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if the condition is still false after the last poll.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadFinishesWithBytesOnDiskAndStateOutlivesTheManager() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                // Records whether the callback ran on the main thread; the test expects "progress
                // true".
                calls.add("progress " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onFinish(DownloadInfo info) {
                calls.add("finish " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onError(DownloadInfo info, String errorMsg, Exception e) {
                calls.add("error " + errorMsg);
            }
        };
        // The data string "details" must come back from the database later.
        newManager().addTask(KEY, "details", OkGo.get(url), listener);
        waitFor(() -> calls.contains("finish true"));
        assertTrue(calls.contains("progress true"));

        // A second new manager reads the finished task back from the database.
        DownloadInfo info = newManager().getDownloadInfo(KEY);
        // State 4 is what a finished task reads after the restart.
        assertEquals(4, info.getState());
        assertEquals("details", info.getData());
        assertEquals(apk.length, info.getTotalLength());
        // The target file name is the URL's last path segment.
        assertTrue(info.getTargetPath().endsWith("app.apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(info.getTargetPath()).toPath()));
    }

    @Test
    public void interruptedDownloadComesBackPausedAndContinuesWithRange() throws Exception {
        // The first 1000 bytes are written where the manager itself would put the file.
        File file = new File(newManager().getTargetFolder(), "app.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk, 0, 1000);
        }
        DownloadInfo running = new DownloadInfo();
        running.setTaskKey(KEY);
        running.setUrl(url);
        running.setTargetPath(file.getAbsolutePath());
        running.setDownloadLength(1000);
        running.setTotalLength(apk.length);
        // Saved with state 2 and 1000 of 307200 bytes done.
        running.setState(2);
        // Written before the manager is created, so the new manager loads it at startup.
        DownloadDBManager.INSTANCE.replace(running);

        DownloadManager manager = newManager();
        // A record saved with state 2 comes back from the new manager as 3.
        assertEquals(3, manager.getDownloadInfo(KEY).getState());
        manager.addTask(KEY, null, OkGo.get(url), null);
        waitFor(() -> manager.getDownloadInfo(KEY).getState() == 4);
        // A single request starting at byte 1000 proves that the bytes already on disk were kept
        // and appended to.
        assertEquals(Arrays.asList("bytes=1000-"), ranges);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}

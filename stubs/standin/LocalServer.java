package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in, not the real servers: one HTTP server on the loopback address that hosts the small working
 * replacements of the store, self-update, tracker, device-portal and ad servers, each under its own path.
 * The app reaches it through the system property {@link #PROPERTY}, which StoreApplication reads.
 */
public final class LocalServer {
    /** The one setting: the base URL (ending in "/") that the app's servers are pointed at. */
    public static final String PROPERTY = "elmetra.server";

    private static final java.util.concurrent.atomic.AtomicInteger OPEN = new java.util.concurrent.atomic.AtomicInteger();

    private final HttpServer server;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-ins on 127.0.0.1 (port 0 picks a free one) and sets {@link #PROPERTY}. */
    public static LocalServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer local = new LocalServer(server);
        String base = local.baseUrl();
        // each stand-in registers its contexts here
        StoreServer.register(server, base);
        DpServer.register(server, base);
        AdServer.register(server, base);
        // each exchange runs on the server's thread, as it would without an executor; counted while it runs
        server.setExecutor(exchange -> {
            OPEN.incrementAndGet();
            try {
                exchange.run();
            } finally {
                OPEN.decrementAndGet();
            }
        });
        server.start();
        System.setProperty(PROPERTY, base);
        return local;
    }

    /** How many exchanges (a request and its answer) the servers are in now. */
    public static int exchangesOpen() {
        return OPEN.get();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in, not the real device portal: a plain replacement under "/dp/" that lets the
 * terms-of-use flow and the ad switch run. It keeps, per device MAC, which documents were accepted.
 * <ul>
 * <li>POST service/list: a "basictou" service whose urls[0] is the TOU page below and whose
 * properties are the documents (tcurl, privurl) plus AOSPTOU carrying the accepted flags, and the
 * "Whale_adsdk" ad service; envelope {"error":0,"message","data"}.</li>
 * <li>POST component/update: no component updates (empty data).</li>
 * <li>GET device/reset?mac=: forgets the device's accepted flags; answers {"error":0}.</li>
 * <li>GET tou?doc=tc|priv&amp;mac=: the TOU page. Its script asks tou/answer and hands that answer to
 * the app's JS bridge (android.onTouResult, then the next document or android.closeTou).</li>
 * <li>GET tou/answer?doc=&amp;mac=&amp;accepted=true|false: records the answer and returns the
 * result JSON the page passes to onTouResult.</li>
 * </ul>
 * The ZAuth header and the cookies the app sends are not checked.
 */
public final class DpServer {
    private static final String[][] DOCS = {{"tc", "tcurl", "tcaccepted"}, {"priv", "privurl", "privaccepted"}};

    /** MAC -> accepted flags ("tcaccepted", "privaccepted") */
    private final Map<String, Set<String>> accepted = new ConcurrentHashMap<>();
    private final String dp;

    private DpServer(String base) {
        dp = base + "dp/";
    }

    public static void register(HttpServer server, String base) {
        DpServer dpServer = new DpServer(base);
        server.createContext("/dp/", exchange -> {
            try {
                dpServer.handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/dp/".length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (path.equals("service/list")) {
            String mac = form(body(exchange)).get("mac");
            JsonArray services = new JsonArray();
            services.add(touService(mac));
            services.add(service("Whale_adsdk"));
            reply(exchange, "application/json", envelope(services).toString());
        } else if (path.equals("component/update")) {
            reply(exchange, "application/json", envelope(new JsonArray()).toString());
        } else if (path.equals("device/reset")) {
            accepted.remove(String.valueOf(query.get("mac")));
            reply(exchange, "application/json", "{\"error\":0}");
        } else if (path.equals("tou")) {
            reply(exchange, "text/html", page(query.get("doc"), String.valueOf(query.get("mac"))));
        } else if (path.equals("tou/answer")) {
            String[] doc = doc(query.get("doc"));
            boolean yes = "true".equals(query.get("accepted"));
            Set<String> flags = accepted.computeIfAbsent(String.valueOf(query.get("mac")), k -> ConcurrentHashMap.newKeySet());
            if (yes) {
                flags.add(doc[2]);
            } else {
                flags.remove(doc[2]);
            }
            JsonObject result = new JsonObject();
            result.addProperty(doc[2], yes);
            if (doc[0].equals("priv")) {
                // the privacy page also carries the tracking and ad choices
                result.addProperty("statistics", yes);
                result.addProperty("relAdvert", yes);
            }
            reply(exchange, "application/json", result.toString());
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private JsonObject touService(String mac) throws UnsupportedEncodingException {
        JsonObject tou = service("basictou");
        tou.getAsJsonArray("urls").add(dp + "tou");
        Set<String> flags = accepted.getOrDefault(String.valueOf(mac), Collections.<String>emptySet());
        StringBuilder aosp = new StringBuilder();
        for (String[] doc : DOCS) {
            tou.getAsJsonArray("properties").add(property(doc[1], "doc=" + doc[0] + "&mac=" + URLEncoder.encode(String.valueOf(mac), "UTF-8")));
            aosp.append(aosp.length() == 0 ? "" : "&").append(doc[2]).append('=').append(flags.contains(doc[2]));
        }
        tou.getAsJsonArray("properties").add(property("AOSPTOU", aosp.toString()));
        return tou;
    }

    private String page(String docName, String mac) throws UnsupportedEncodingException {
        String[] doc = doc(docName);
        String next = doc[0].equals("tc") ? "location.href='" + dp + "tou?doc=priv&mac=" + URLEncoder.encode(mac, "UTF-8") + "'" : "android.closeTou()";
        String answer = dp + "tou/answer?doc=" + doc[0] + "&mac=" + URLEncoder.encode(mac, "UTF-8") + "&accepted=";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + doc[1] + "</title></head><body>"
                + "<h1>" + (doc[0].equals("tc") ? "Terms of use" : "Privacy policy") + "</h1>"
                + "<p>Stand-in document of the device portal.</p>"
                + "<button onclick=\"answer(true)\">Accept</button> <button onclick=\"answer(false)\">Decline</button>"
                + "<script>function answer(yes){fetch('" + answer + "'+yes).then(function(r){return r.text();})"
                + ".then(function(t){android.onTouResult(t);if(yes){" + next + ";}else{android.closeTou();}});}</script>"
                + "</body></html>";
    }

    private static String[] doc(String name) {
        return "priv".equals(name) ? DOCS[1] : DOCS[0];
    }

    private static JsonObject service(String tag) {
        JsonObject service = new JsonObject();
        service.addProperty("tag", tag);
        service.add("urls", new JsonArray());
        service.add("properties", new JsonArray());
        return service;
    }

    private static JsonObject property(String name, String value) {
        JsonObject property = new JsonObject();
        property.addProperty("name", name);
        property.addProperty("value", value);
        return property;
    }

    private static JsonObject envelope(JsonArray data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error", 0);
        envelope.addProperty("message", "ok");
        envelope.add("data", data);
        return envelope;
    }

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

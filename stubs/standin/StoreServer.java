package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in, not the real store server: a small working replacement of the app store's server, its
 * client self-update server and its event tracker, answering from the catalogue file
 * stubs/standin/catalogue.json and the files beside it (stubs/standin/files/).
 * <ul>
 * <li>"/asp/": every call of com.elmetra.asp_api.net.ServerApi (form POSTs, envelopes
 * {"error","message","data"|"datas"}); a query token is issued by api/app/regist and required by every
 * call that sends one. As an app store it answers unpaid: every app is free, nothing is bought.
 * Sign-in calls are a plain in-memory stand-in.</li>
 * <li>"/upd/": productupdatelib's client/info/update, comparing the posted versionNum with the
 * catalogue's client entry.</li>
 * <li>"/trk/": the tracker's event posts and log-file upload, recorded in {@link #TRACKED}.</li>
 * <li>"/files/": icons, screenshots, APKs (with Range), the black-list XML and the client update APK.</li>
 * </ul>
 */
public final class StoreServer {
    /** What the tracker stand-in received, oldest first: "report &lt;json&gt;" or "file &lt;name&gt; &lt;bytes&gt;". */
    public static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    static final int AUTH_FAILED = 1001;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    static final int ACCOUNT_ERROR = 2001;

    private static final File DIR = new File("stubs/standin");
    private static final Gson GSON = new Gson();

    private final String base;
    private final File files = new File(DIR, "files");
    private final JsonObject catalogue;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    /** account -> {password, userCode, and the fields set by modUserInfo} */
    private final Map<String, Map<String, String>> members = new ConcurrentHashMap<>();

    private StoreServer(String base) throws IOException {
        this.base = base;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(DIR, "catalogue.json")), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement app : catalogue.getAsJsonArray("apps")) {
            downloads.put(str(app, "packageName"), app.getAsJsonObject().get("downloads").getAsInt());
        }
    }

    public static void register(HttpServer server, String base) {
        StoreServer store;
        try {
            store = new StoreServer(base);
        } catch (IOException e) {
            throw new IllegalStateException("catalogue not readable from " + DIR.getAbsolutePath(), e);
        }
        server.createContext("/asp/", store.handler("/asp/", store::asp));
        server.createContext("/upd/", store.handler("/upd/", store::update));
        server.createContext("/trk/", store.handler("/trk/", store::tracker));
        server.createContext("/files/", store::file);
    }

    private interface Route {
        Object answer(String path, Map<String, String> params, HttpExchange exchange) throws IOException;
    }

    /** Runs a route and writes its answer as JSON (an exception becomes a 500 error envelope). */
    private HttpHandler handler(String context, Route route) {
        return exchange -> {
            Object answer;
            int status = 200;
            try {
                String path = exchange.getRequestURI().getPath().substring(context.length());
                answer = route.answer(path, params(exchange), exchange);
                if (answer == null) {
                    status = 404;
                    answer = error(NOT_FOUND, "no such call: " + path);
                }
            } catch (RuntimeException e) {
                status = 500;
                answer = error(500, String.valueOf(e));
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    // ------------------------------------------------------------------ /asp/

    private Object asp(String path, Map<String, String> p, HttpExchange exchange) {
        switch (path) {
            case "api/app/regist":
                if (isEmpty(p.get("productId"))) {
                    return error(BAD_REQUEST, "productId required");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                return datas(map("queryToken", token));
            case "api/mem/regist":
            case "api/mem/login":
            case "api/mem/userinfo":
            case "api/mem/modUserInfo":
            case "api/uct/retrpwd":
            case "api/mem/chanagePassword":
            case "api/mem/isregist":
                return member(path, p);
            case "porduct/info/clientBgi":
                return datas(map("productId", p.get("productId"), "imgAddr", fileUrl(str(catalogue, "clientBackground"))));
            case "api/memdownload/tobepaid":
                return app("id", p.get("appId")) == null ? error(NOT_FOUND, "app not found") : ok("unpaid");
            case "api/memdownload/mybuyapps":
                return datas(new ArrayList<>());
            default:
                if (path.startsWith("api/uct/logout/")) {
                    return userByCode(path.substring("api/uct/logout/".length())) == null ? error(ACCOUNT_ERROR, "unknown user") : ok("success");
                }
        }
        if (!tokens.contains(String.valueOf(p.get("queryToken")))) {
            return error(AUTH_FAILED, "authority failed");
        }
        switch (path) {
            case "api/app/notice":
                List<Object> notices = new ArrayList<>();
                for (JsonElement notice : catalogue.getAsJsonArray("notices")) {
                    notices.add(map("notice", notice.getAsString()));
                }
                return datas(map("noticies", notices));
            case "blackFile/get":
                return data(map("address", base + "files/blacklist.xml"));
            case "api/app/index":
                return datas(home());
            case "api/app/subject":
                return datas(subjects());
            case "api/app/search":
                return datas(search(p.get("keyWord"), "1".equals(p.get("usePinyin"))));
            case "api/app/detail":
                JsonObject app = p.containsKey("packageName") ? app("packageName", p.get("packageName")) : app("id", p.get("appId"));
                if (app == null || (p.containsKey("appVersionId") && !p.get("appVersionId").equals(str(app, "appVersionId")))) {
                    return error(NOT_FOUND, "app not found");
                }
                return data(details(app, p.get("langCode")));
            case "api/app/updateapps":
            case "systemApp/getSystemApps":
                return updates(path, p);
            case "api/app/download":
                return download(p);
            case "api/app/appDownloadTimes":
                return data(new TreeMap<>(downloads));
            case "api/app/searchHotwords":
                return datas(catalogue.getAsJsonArray("hotWords"));
            case "api/app/userAction":
                if (isEmpty(p.get("actionId"))) {
                    return error(BAD_REQUEST, "actionId required");
                }
                return app("id", p.get("appId")) == null ? error(NOT_FOUND, "app not found") : ok("success");
            default:
                return null;
        }
    }

    private Map<String, Object> home() {
        List<Object> top = new ArrayList<>();
        List<Object> fresh = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("top").getAsBoolean()) {
                top.add(appData(app));
            }
            if (app.get("new").getAsBoolean()) {
                fresh.add(appData(app));
            }
        }
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> banner = map("bannerName", str(b, "bannerName"), "iconAddr", fileUrl(str(b, "image")),
                    "bannerType", b.get("bannerType").getAsInt(), "position", b.get("position").getAsInt(),
                    "url", !b.has("url") ? "" : str(b, "url").startsWith("ad/") ? base + str(b, "url") : fileUrl(str(b, "url")));
            if (b.has("app")) {
                banner.put("bannerApp", appData(app("id", str(b, "app"))));
            }
            if (b.has("subject")) {
                banner.put("subjectId", b.get("subject").getAsInt());
            }
            banners.add(banner);
        }
        List<Object> categories = new ArrayList<>();
        List<Object> menus = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(map("id", c.get("id").getAsInt(), "name", str(c, "name")));
            List<Object> inMenu = new ArrayList<>();
            for (JsonElement a : catalogue.getAsJsonArray("apps")) {
                if (str(a, "categoryId").equals(str(c, "id"))) {
                    inMenu.add(appData(a.getAsJsonObject()));
                }
            }
            menus.add(map("cid", c.get("id").getAsInt(), "cname", str(c, "name"), "parentId", "0", "data", inMenu));
        }
        return map("topApps", top, "newApps", fresh, "bannerApps", banners, "categories", categories, "menuApps", menus);
    }

    private Map<String, Object> subjects() {
        List<Object> subject = new ArrayList<>();
        List<Object> subjectApp = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            List<Object> apps = new ArrayList<>();
            for (JsonElement id : s.getAsJsonArray("apps")) {
                apps.add(appData(app("id", id.getAsString())));
            }
            subject.add(map("id", s.get("id").getAsInt(), "subjectName", str(s, "subjectName")));
            subjectApp.add(map("id", s.get("id").getAsInt(), "subjectName", str(s, "subjectName"),
                    "subjectIcon1", fileUrl(str(s, "image")), "subjectIcon2", fileUrl(str(s, "image")),
                    "startTime", 0, "endTime", 0, "specificity", 0, "enableTime", 0, "appCount", apps.size(),
                    "rule", str(s, "rule"), "subjectApps", apps));
        }
        return map("subject", subject, "subjectApp", subjectApp);
    }

    /** Apps whose name (or, with usePinyin, whose pinyin) holds the keyword, ignoring case. */
    private List<Object> search(String keyWord, boolean pinyin) {
        List<Object> found = new ArrayList<>();
        if (isEmpty(keyWord)) {
            return found;
        }
        String key = keyWord.trim().toLowerCase();
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            String text = pinyin ? str(app, "pinyin") : str(app, "name");
            if (text.toLowerCase().contains(key)) {
                found.add(appData(app));
            }
        }
        return found;
    }

    /**
     * Catalogue apps newer than the posted installed versions: api/app/updateapps posts
     * installedPkgs={"pkgs":[{"pkg","version"}]}, systemApp/getSystemApps posts jsonParam=[{"appPkg","versionCode"}].
     */
    private Object updates(String path, Map<String, String> p) {
        boolean system = path.startsWith("systemApp");
        JsonArray installed;
        try {
            JsonElement posted = JsonParser.parseString(String.valueOf(p.get(system ? "jsonParam" : "installedPkgs")));
            installed = system ? posted.getAsJsonArray() : posted.getAsJsonObject().getAsJsonArray("pkgs");
        } catch (RuntimeException e) {
            return error(BAD_REQUEST, "installed packages not readable");
        }
        List<Object> newer = new ArrayList<>();
        for (JsonElement e : installed) {
            JsonObject pkg = e.getAsJsonObject();
            JsonObject app = app("packageName", str(pkg, system ? "appPkg" : "pkg"));
            String version = str(pkg, system ? "versionCode" : "version");
            if (app == null || !version.matches("\\d+") || Long.parseLong(version) >= app.get("versionCode").getAsInt()) {
                continue;
            }
            File apk = new File(files, str(app, "apk"));
            if (system) {
                newer.add(map("appId", app.get("id").getAsInt(), "appVersionId", app.get("appVersionId").getAsInt(),
                        "appPkg", str(app, "packageName"), "appName", str(app, "name"), "versionCode", str(app, "versionCode"),
                        "versionName", str(app, "versionName"), "fileAddress", fileUrl(str(app, "apk")),
                        "iconAddr", fileUrl(str(app, "icon")), "fileSize", apk.length(), "md5", md5(apk)));
            } else {
                // the app reads the update's id as its appVersionId
                newer.add(map("id", app.get("appVersionId").getAsInt(), "appId", app.get("id").getAsInt(),
                        "pkg", str(app, "packageName"), "fileAddress", fileUrl(str(app, "apk")), "sign", "",
                        "currentVersion", app.get("versionCode").getAsInt(), "downloadSize", apk.length(),
                        "installSize", apk.length(), "appName", str(app, "name"), "versionName", str(app, "versionName"),
                        "iconAddr", fileUrl(str(app, "icon"))));
            }
        }
        return datas(newer);
    }

    /** The keyed download: counts it and names the APK. Without an app id: the address the store's files are served under. */
    private Object download(Map<String, String> p) {
        if (isEmpty(p.get("appId"))) {
            return datas(map("fileAddress", fileUrl("")));
        }
        JsonObject app = app("id", p.get("appId"));
        if (app == null || (p.containsKey("appVersionId") && !p.get("appVersionId").equals(str(app, "appVersionId")))) {
            return error(NOT_FOUND, "app not found");
        }
        downloads.merge(str(app, "packageName"), 1, Integer::sum);
        File apk = new File(files, str(app, "apk"));
        return datas(map("appId", app.get("id").getAsInt(), "appVersionId", app.get("appVersionId").getAsInt(),
                "packageName", str(app, "packageName"), "fileAddress", fileUrl(str(app, "apk")),
                "size", apk.length(), "md5", md5(apk)));
    }

    /** Sign-in stand-in: accounts live in memory while the server runs. */
    private Object member(String path, Map<String, String> p) {
        String account = p.containsKey("account") ? p.get("account") : p.get("email");
        Map<String, String> user = p.containsKey("userCode") ? userByCode(p.get("userCode")) : account == null ? null : members.get(account);
        switch (path) {
            case "api/mem/regist":
                if (isEmpty(account) || isEmpty(p.get("password"))) {
                    return error(BAD_REQUEST, "account and password required");
                }
                if (members.containsKey(account)) {
                    return error(ACCOUNT_ERROR, "account exists");
                }
                Map<String, String> created = new ConcurrentHashMap<>();
                created.put("account", account);
                created.put("password", p.get("password"));
                created.put("userCode", "u" + (members.size() + 1));
                members.put(account, created);
                return ok("success");
            case "api/mem/login":
                if (user == null || !user.get("password").equals(p.get("password"))) {
                    return error(ACCOUNT_ERROR, "wrong account or password");
                }
                return data(map("userCode", user.get("userCode"), "account", account));
            case "api/mem/isregist":
                return user == null ? error(ACCOUNT_ERROR, "not registered") : ok("registered");
            default:
                break;
        }
        if (user == null) {
            return error(ACCOUNT_ERROR, "unknown user");
        }
        switch (path) {
            case "api/mem/userinfo":
                Map<String, String> info = new HashMap<>(user);
                info.remove("password");
                return data(info);
            case "api/mem/modUserInfo":
                for (String key : new String[]{"email", "nickName", "birthday", "country", "sex", "mobile"}) {
                    if (p.containsKey(key)) {
                        user.put(key, p.get(key));
                    }
                }
                return ok("success");
            case "api/mem/chanagePassword":
                if (!user.get("password").equals(p.get("oldPassword")) || isEmpty(p.get("newPassword"))) {
                    return error(ACCOUNT_ERROR, "wrong password");
                }
                user.put("password", p.get("newPassword"));
                return ok("success");
            default: // api/uct/retrpwd: a reset mail would go to the account
                return ok("success");
        }
    }

    private Map<String, String> userByCode(String userCode) {
        for (Map<String, String> user : members.values()) {
            if (user.get("userCode").equals(userCode)) {
                return user;
            }
        }
        return null;
    }

    /** An app as the lists carry it (asp_api AppsDataModel): free, not installed. */
    private Map<String, Object> appData(JsonObject app) {
        String shot = app.getAsJsonArray("screens").size() > 0 ? fileUrl(app.getAsJsonArray("screens").get(0).getAsString()) : "";
        return map("id", app.get("id").getAsInt(), "name", str(app, "name"), "iconAddr", fileUrl(str(app, "icon")),
                "versionCode", app.get("versionCode").getAsInt(), "appVersionId", app.get("appVersionId").getAsInt(),
                "installed", "0", "payType", 0, "currency", "", "isDiscount", 0, "price", "0", "discountPrice", "0",
                "packageName", str(app, "packageName"), "appSize", new File(files, str(app, "apk")).length(),
                "downloadTimes", String.valueOf(downloads.get(str(app, "packageName"))), "screenShot", shot,
                "createTime", str(app, "createTime"), "stars", app.get("stars").getAsInt(), "bannerIcon", fileUrl(str(app, "icon")));
    }

    /** An app's detail page (asp_api AppDetailsModel); screens are comma-separated URLs. */
    private Map<String, Object> details(JsonObject app, String langCode) {
        Map<String, Object> d = appData(app);
        File apk = new File(files, str(app, "apk"));
        List<String> screens = new ArrayList<>();
        for (JsonElement s : app.getAsJsonArray("screens")) {
            screens.add(fileUrl(s.getAsString()));
        }
        String category = "";
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            if (str(c, "id").equals(str(app, "categoryId"))) {
                category = str(c, "name");
            }
        }
        d.remove("appSize");
        d.remove("downloadTimes");
        d.remove("screenShot");
        d.remove("createTime");
        d.remove("bannerIcon");
        d.put("installed", 0);
        d.putAll(map("downloads", downloads.get(str(app, "packageName")), "versionName", str(app, "versionName"),
                "size", apk.length(), "fileAddress", fileUrl(str(app, "apk")), "appDesc", str(app, "desc"),
                "screenshot", screens.isEmpty() ? "" : screens.get(0), "isUpdate", 0, "isBuy", 0, "forceUpdate", 0,
                "screens", String.join(",", screens), "sign", "", "langCode", langCode == null ? "" : langCode,
                "updateTime", LocalDate.parse(str(app, "createTime")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), "defaultMenu", category, "menu", category, "md5", md5(apk)));
        return d;
    }

    // ------------------------------------------------------------------ /upd/

    /** client/info/update: an update when the posted versionNum is older than the catalogue's client. */
    private Object update(String path, Map<String, String> p, HttpExchange exchange) {
        if (!path.equals("client/info/update")) {
            return null;
        }
        String versionNum = p.get("versionNum");
        if (versionNum == null || !versionNum.matches("\\d+")) {
            return error(BAD_REQUEST, "versionNum required");
        }
        JsonObject client = catalogue.getAsJsonObject("client");
        Map<String, Object> answer = map("productId", intOr(p.get("productId")), "channelId", intOr(p.get("channelId")),
                "clientPackageName", p.get("clientPackageName"), "downloadUrl", "");
        if (str(client, "clientPackageName").equals(p.get("clientPackageName"))
                && Long.parseLong(versionNum) < client.get("versionNum").getAsInt()) {
            File apk = new File(files, str(client, "apk"));
            answer.putAll(map("id", client.get("id").getAsInt(), "clientSize", apk.length(),
                    "versionNum", client.get("versionNum").getAsInt(), "versionName", str(client, "versionName"),
                    "isRollback", 0, "isForceUpdate", client.get("isForceUpdate").getAsInt(), "isPull", 0,
                    "downloadUrl", fileUrl(str(client, "apk")), "updateDesc", str(client, "updateDesc"),
                    "digitalSign", str(client, "digitalSign"), "md5", md5(apk)));
        } else {
            answer.put("versionNum", Integer.parseInt(versionNum));
        }
        return data(answer);
    }

    // ------------------------------------------------------------------ /trk/

    /** The tracker's posts, answered as its http.BaseResponse {errorCode, errorMsg, timestamp}. */
    private Object tracker(String path, Map<String, String> p, HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String problem = null;
        if (path.equals("log/open/report")) {
            String json = new String(body, StandardCharsets.UTF_8);
            try {
                JsonParser.parseString(json).getAsJsonObject();
                TRACKED.add("report " + json);
            } catch (RuntimeException e) {
                problem = "body is not a JSON object";
            }
        } else if (path.equals("log/open/report/file")) {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Matcher part = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\n]+\\n)*?\\r?\\n").matcher(text);
            if (!boundary.find() || !part.find()) {
                problem = "no file part";
            } else {
                int end = text.indexOf("\r\n--" + boundary.group(1), part.end());
                TRACKED.add("file " + part.group(1) + " " + ((end < 0 ? text.length() : end) - part.end()));
            }
        } else {
            return null;
        }
        return map("errorCode", problem == null ? "0" : String.valueOf(BAD_REQUEST), "errorMsg",
                problem == null ? "success" : problem, "timestamp", String.valueOf(System.currentTimeMillis()));
    }

    // ------------------------------------------------------------------ /files/

    /** Serves stubs/standin/files/ (GET and HEAD, single byte ranges) and the black-list XML built from the catalogue. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] generated = name.equals("blacklist.xml") ? blackListXml().getBytes(StandardCharsets.UTF_8) : null;
        File file = new File(files, name);
        long length = generated != null ? generated.length : file.length();
        if (generated == null && (name.contains("..") || name.contains("/") || !file.isFile())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= length || from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        long count = to - from + 1;
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
        }
        exchange.sendResponseHeaders(status, head ? -1 : count == 0 ? -1 : count);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                if (generated != null) {
                    out.write(generated, (int) from, (int) count);
                } else {
                    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                        in.seek(from);
                        byte[] buf = new byte[8192];
                        for (long left = count; left > 0; ) {
                            int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                            out.write(buf, 0, n);
                            left -= n;
                        }
                    }
                }
            }
        }
        exchange.close();
    }

    /** &lt;apps&gt;&lt;app&gt;&lt;PACKAGENAME&gt;..&lt;/PACKAGENAME&gt;&lt;ISSHOW&gt;0&lt;/ISSHOW&gt;...&lt;/app&gt;&lt;/apps&gt;, one element per entity.Apps field. */
    private String blackListXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apps>\n");
        for (JsonElement e : catalogue.getAsJsonArray("blackList")) {
            xml.append("  <app>\n");
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                xml.append("    <").append(field.getKey()).append('>').append(field.getValue().getAsString())
                        .append("</").append(field.getKey()).append(">\n");
            }
            xml.append("  </app>\n");
        }
        return xml.append("</apps>\n").toString();
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (name.endsWith(".xml")) {
            return "text/xml;charset=UTF-8";
        } else if (name.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject app(String key, String value) {
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            if (str(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String fileUrl(String name) {
        return base + "files/" + name;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int intOr(String s) {
        return s != null && s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> datas(Object datas) {
        return map("error", 0, "message", "success", "datas", datas);
    }

    private static Map<String, Object> data(Object data) {
        return map("error", 0, "message", "success", "data", data);
    }

    private static Map<String, Object> ok(String message) {
        return map("error", 0, "message", message);
    }

    private static Map<String, Object> error(int code, String message) {
        return map("error", code, "message", message);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(read(in));
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query string and, for form POSTs, the form body; parameters that were not sent are absent. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return Collections.unmodifiableMap(params);
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (isEmpty(encoded)) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}

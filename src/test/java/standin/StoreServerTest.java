/*
 * Runs the app's two ServerApi clients against a LocalServer started once for the class, so each
 * request goes over real HTTP and comes back through the app's own parsing. The static setup
 * points the store client at the server's "asp/" path and the update client at its "upd/" path
 * before any test runs, and a new token is fetched before each test. Tests turn each Observable
 * into one value with call(), or into its error text with failure(). Errors carry text of the form
 * "message/code". Raw files are read with fetch() outside the app's clients.
 */
package standin;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.model.AvailableUpdatesAppModel;
import com.elmetra.asp_api.model.HomeModel;
import com.elmetra.asp_api.model.InstalledPkgsModel;
import com.elmetra.asp_api.model.PkgsListModel;
import com.elmetra.asp_api.model.SystemApkModel;
import com.elmetra.asp_api.model.SystemAppModel;
import com.elmetra.asp_api.net.ServerApi;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The store stand-in's rules, reached through the app's own asp_api and productupdatelib ServerApi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreServerTest {
    private static LocalServer server;
    private String token;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() then carries that port, so the
        // URLs set below must be built from it and not from a fixed number.
        server = LocalServer.start(0);
        ServerApi.SERVER = server.baseUrl() + "asp/";
        com.elmetra.product.update.productupdatelib.net.ServerApi.setServerUrlUse(server.baseUrl() + "upd/");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void token() {
        // Each test gets its own token, and every store call below except registration and user
        // calls passes it; a token the server never issued is refused.
        token = call(ServerApi.queryToken("10", "c1", "0008C6", null, null, null, "TV", "pkg")).datas.getQueryToken();
    }

    @Test
    public void tokenNoticeBlackListHomeAndSubjects() throws Exception {
        // Any string the server did not hand out, such as "stale", gives the authority error with
        // code 1001.
        assertEquals("authority failed/1001", failure(ServerApi.getNotice("stale")));
        assertTrue(call(ServerApi.getNotice(token)).datas.getNoticies().get(0).getNotice().startsWith("Welcome"));
        // A null range makes fetch send a plain GET for the whole list file.
        String xml = fetch(call(ServerApi.getBlackFile(token, "true")).data.getAddress(), null).body().string();
        assertTrue(xml, xml.contains("<PACKAGENAME>org.standin.blocked</PACKAGENAME>"));
        HomeModel home = call(ServerApi.getHome(token)).datas;
        assertEquals(4, home.getTopApps().size());
        assertEquals(4, home.getBannerApps().size());
        assertEquals("org.standin.moviebox", home.getBannerApps().get(0).getBannerApp().getPackageName());
        // The second menu entry's cid equals the second category's id, so menus and categories
        // match by position.
        assertEquals(home.getCategories().get(1).getId(), home.getMenuApps().get(1).getCid());
        assertEquals(3, call(ServerApi.getSubject(token)).datas.getSubjectApp().get(0).getSubjectApps().size());
    }

    @Test
    public void searchFiltersNamesAndPinyin() {
        // The upper-case query still finds exactly one app, so name matching ignores case.
        List<AppsDataModel> found = call(ServerApi.searchApps(token, "MOVIE")).datas;
        assertEquals(1, found.size());
        assertEquals("org.standin.moviebox", found.get(0).getPackageName());
        assertEquals("Chess Master", call(ServerApi.searchAppsForPinYin(token, "xiang")).datas.get(0).getName());
        assertEquals(3, call(ServerApi.getHotWord(token)).datas.size());
    }

    @Test
    public void detailsByIdOrPackageAndUnknownId() {
        AppDetailsModel byId = call(ServerApi.getAppDetail(token, "2", "205", null, null, null)).data;
        assertEquals("org.standin.moviebox", byId.getPackageName());
        assertEquals(0, byId.getIsBuy());
        assertEquals(302, call(ServerApi.getAppDetail(token, "org.standin.chess", null, null, null)).data.getAppVersionId());
        // An id the catalogue lacks gives an error with code 404 rather than an empty result.
        assertEquals("app not found/404", failure(ServerApi.getAppDetail(token, "99", "1", null, null, null)));
    }

    @Test
    public void updatesOnlyForOlderInstalledVersions() {
        PkgsListModel installed = new PkgsListModel();
        // Both apps are reported at version 2, but only weather comes back, with id 103, so only
        // an installed version older than the server's gets an update.
        installed.setPkgs(java.util.Arrays.asList(pkg("org.standin.weather", "2"), pkg("org.standin.chess", "2")));
        List<AvailableUpdatesAppModel> updates = call(ServerApi.getUpdateApps(token, installed)).datas;
        assertEquals(1, updates.size());
        assertEquals("org.standin.weather", updates.get(0).getPkg());
        assertEquals(103, updates.get(0).getId());
        SystemApkModel system = new SystemApkModel();
        system.setAppPkg("org.standin.explorer");
        // At 7 the explorer matches the server's version and nothing is offered; at 6 one entry
        // with version 7 comes back, so equal versions count as current.
        system.setVersionCode("7");
        assertEquals(0, call(ServerApi.getsystemApp(token, "1", Collections.singletonList(system), "TV")).datas.size());
        system.setVersionCode("6");
        SystemAppModel newer = call(ServerApi.getsystemApp(token, "1", Collections.singletonList(system), "TV")).datas.get(0);
        assertEquals("7", newer.getVersionCode());
    }

    @Test
    public void keyedDownloadIsCountedAndServedWithRange() throws Exception {
        // The unboxing throws if the counts map has no chess entry, so the app must already be
        // listed before any download.
        int before = call(ServerApi.AppDownloadTimes(token)).data.get("org.standin.chess");
        String url = call(ServerApi.getDownApps("3", "302", token)).datas.getFileAddress();
        assertEquals(before + 1, (int) call(ServerApi.AppDownloadTimes(token)).data.get("org.standin.chess"));
        // The address prefix is everything up to and including the last slash of the file URL; for
        // ".../files/chess.apk" that is ".../files/".
        assertEquals(url.substring(0, url.lastIndexOf('/') + 1), call(ServerApi.getAppDownloadUrl(token, 1, 1)).datas.getFileAddress());
        // The range 10-19 is inclusive, so the body must be 10 bytes and the status 206 Partial
        // Content.
        Response part = fetch(url, "bytes=10-19");
        assertEquals(206, part.code());
        byte[] expected = new byte[10];
        // The file path is relative to the working directory, which has to be the project root for
        // this to open.
        try (RandomAccessFile apk = new RandomAccessFile("stubs/standin/files/chess.apk", "r")) {
            apk.seek(10);
            apk.readFully(expected);
            assertEquals("bytes 10-19/" + apk.length(), part.header("Content-Range"));
        }
        assertArrayEquals(expected, part.body().bytes());
    }

    @Test
    public void signInStandInAndUnpaidStore() {
        call(ServerApi.regist("ann@example.org", "pw1", "10", "email", "26", "", ""));
        // A second registration of the same address fails with code 2001.
        assertEquals("account exists/2001", failure(ServerApi.regist("ann@example.org", "pw1", "10", "email", "26", "", "")));
        call(ServerApi.isRegist("ann@example.org", "10"));
        String userCode = call(ServerApi.login("ann@example.org", "pw1", "10")).data.getUserCode();
        call(ServerApi.modifyUserInfo(null, "Ann", userCode, null, null, null, null, "10"));
        assertEquals("Ann", call(ServerApi.getUserInfo(userCode)).data.getNickName());
        assertEquals("wrong password/2001", failure(ServerApi.changePwd(userCode, "nope", "pw2")));
        call(ServerApi.changePwd(userCode, "pw1", "pw2"));
        call(ServerApi.retrPwd("ann@example.org", "10", "x"));
        call(ServerApi.logOut(userCode));
        // A pending order that was never paid does not show up in the bought list, which stays
        // empty.
        call(ServerApi.toBePaid("205", "m1", "2", "10", "o1", userCode));
        assertEquals(0, call(ServerApi.getMyBuyApps("205", "10", "m1", userCode)).datas.size());
        assertTrue(call(ServerApi.getClientBg("10")).datas.getImgAddr().endsWith(".png"));
        call(ServerApi.sendUserAction(token, "1", "205", "2"));
    }

    @Test
    public void clientUpdateOnlyForOlderVersionNum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At the app's own version the server offers nothing and returns an empty download URL.
        assertEquals("", update(app).getDownloadUrl());
        PackageInfo older = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Reinstalling the package info with version 0 through the Robolectric shadow makes the
        // update client report an older version on the next call.
        older.versionCode = 0;
        shadowOf(app.getPackageManager()).installPackage(older);
        ProductUpdateModel model = update(app);
        assertEquals(server.baseUrl() + "files/client.apk", model.getDownloadUrl());
        // instanceof is false for null, so this also asserts that the description is present.
        assertTrue(model.getUpdateDesc() instanceof String);
    }

    private static ProductUpdateModel update(Application app) {
        return call(com.elmetra.product.update.productupdatelib.net.ServerApi.getProductUpdate("10", "3", app, "TV", "1", "26")).data;
    }

    private static InstalledPkgsModel pkg(String name, String version) {
        InstalledPkgsModel pkg = new InstalledPkgsModel();
        pkg.setPkg(name);
        pkg.setVersion(version);
        return pkg;
    }

    private static <T> T call(Observable<T> call) {
        // single() errors unless the Observable emits exactly one item, and an error from the call
        // is rethrown here.
        return call.toBlocking().single();
    }

    private static String failure(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
        fail("no error");
        // fail() always throws, so this return only satisfies the compiler.
        return null;
    }

    private static Response fetch(String url, String range) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (range != null) {
            request.header("Range", range);
        }
        // A new client per call keeps these requests apart from the app's own client settings and
        // cookies.
        return new OkHttpClient().newCall(request.build()).execute();
    }
}

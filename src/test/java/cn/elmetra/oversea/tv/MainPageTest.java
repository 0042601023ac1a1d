/*
 * Drives the store's main page under Robolectric in a landscape television configuration, checking
 * the menu's five tabs, the rows each tab fills from the server, the remote's focus path, search,
 * the retry button and two adapter edge cases. One LocalServer per class answers the app's
 * requests, and every test gets its own AppHost. Most tests start with mainPage(), which launches,
 * passes the notice and waits for MainPageActivity. tab(), press() and keys() then send real key
 * events and let the host settle after each step, so the assertions read the views laid out after
 * every move. Two tests point the static ServerApi.SERVER at a closed port and restore it in
 * finally, because later tests read the same field.
 */
package cn.elmetra.oversea.tv;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.elmetra.oversea.tv.adapter.BundleAdapter;
import cn.elmetra.oversea.tv.fragment.AppsFragment;
import cn.elmetra.oversea.tv.fragment.BundleFragment;
import cn.elmetra.oversea.tv.fragment.HomeFragment;
import cn.elmetra.oversea.tv.fragment.MenuFragment;
import cn.elmetra.oversea.tv.fragment.SettingFragment;
import cn.elmetra.oversea.tv.fragment.UserFragment;
import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.ui.AboutActivity;
import cn.elmetra.oversea.tv.ui.AppDetailActivity;
import cn.elmetra.oversea.tv.ui.AppUpdateActivity;
import cn.elmetra.oversea.tv.ui.CheckUpgradeActivity;
import cn.elmetra.oversea.tv.ui.DetailImgZoomActivity;
import cn.elmetra.oversea.tv.ui.DownloadActivity;
import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.oversea.tv.ui.SearchActivity;
import cn.elmetra.oversea.tv.ui.UninstallActivity;
import cn.elmetra.oversea.tv.ui.WebviewActivity;
import cn.elmetra.overseas.tv.hikeen.orion.R;
import com.elmetra.asp_api.model.SubjectAppModel;
import com.elmetra.asp_api.net.ServerApi;
import com.google.gson.Gson;
import com.elmetra.tou_library.TouSettingActivity;
import com.elmetra.tou_library.TouUtil;
import standin.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page's jobs from the start: the menu, the five tabs, search and the retry path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainPageTest {
    /**
     * Shared by every test of the class; it is started once before the first test and stopped
     * after the last.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the system pick a free port, so runs do not depend on a fixed one being
        // available.
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    /**
     * JUnit creates a new instance for each test, so each test drives its own host and
     * application.
     */
    private final AppHost host = new AppHost();

    /** Each test has a new application: forget the TOU receiver that the last one registered. */
    @Before
    public void forgetLastApplication() {
        // All three fields are static, so they outlive the application that Robolectric builds for
        // one test; clearing them gives the next test the same starting state as the first.
        TouUtil.netWorkStateReceiver = null;
        TouUtil.isTouDialogInit = false;
        TouUtil.webTouDialogBuilder = null;
    }

    /** A remote's key, through the front window's input stages (which move the focus) once it has the focus. */
    private void press(String name) {
        // The name is the constant without its prefix, e.g. "DPAD_DOWN" gives KEYCODE_DPAD_DOWN;
        // an unknown name yields KEYCODE_UNKNOWN rather than an error.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        try {
            // The root is held as Object, so its methods are looked up by name and invoked
            // reflectively.
            Object root = host.front().getWindow().getDecorView().getViewRootImpl();
            if (!host.front().hasWindowFocus()) {
                root.getClass().getMethod("windowFocusChanged", boolean.class).invoke(root, true);
            }
            Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
            // Down and then up make a full press; views that act when the key is released would
            // miss a lone down.
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_UP, code));
        } catch (ReflectiveOperationException e) {
            // Reflection failures become test failures, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    /** From the start to the main page, as a new user: past the notice with ENTER. */
    private MainPageActivity mainPage() {
        host.launch();
        press("ENTER");
        // settle returns the screen in front after the host has let pending work run; the message
        // names the wrong screen if the main page did not come up.
        Activity front = host.settle(8000);
        assertTrue(String.valueOf(front), front instanceof MainPageActivity);
        return (MainPageActivity) front;
    }

    /** Moves down the menu to tab n (0 Home .. 4 Settings) and returns the tab shown. */
    private Fragment tab(MainPageActivity main, int n) {
        // n counts from the current menu position, not from Home: from Home, tab(main, 3) presses
        // down three times and lands on the user tab, while tab(main, 1) moves just one step.
        for (int i = 0; i < n; i++) {
            press("DPAD_DOWN");
            host.settle(3000);
        }
        return shown(main);
    }

    /**
     * Returns the first visible fragment other than the menu, or null if none is visible, so
     * instanceof checks fail instead of throwing.
     */
    private static Fragment shown(Activity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isVisible() && !(f instanceof MenuFragment)) {
                return f;
            }
        }
        return null;
    }

    /**
     * The target type is inferred from the return type, so an id that names another kind of view
     * fails with ClassCastException at the call.
     */
    private static RecyclerView grid(View root, int id) {
        return root.findViewById(id);
    }

    /** The tile titles (tv_title or tv_userType) of the grid laid out under the view. */
    private static List<String> tiles(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only children that are laid out are read, so items scrolled off screen are absent from
        // the list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title == null) {
                // User tab tiles have no tv_title; a tile with neither id ends in a
                // NullPointerException.
                title = grid.getChildAt(i).findViewById(R.id.tv_userType);
            }
            names.add(title.getText().toString());
        }
        return names;
    }

    private static RecyclerView row(Fragment tab, int position, int gridId) {
        RecyclerView rows = grid(tab.getView(), R.id.vertical_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which
        // surfaces here as a NullPointerException.
        return grid(rows.findViewHolderForAdapterPosition(position).itemView, gridId);
    }

    @Test
    public void menuMovesBetweenTheTabsWithTheDpad() {
        MainPageActivity main = mainPage();
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(tab(main, 1) instanceof AppsFragment);
        assertTrue(tab(main, 1) instanceof BundleFragment);
        assertTrue(tab(main, 1) instanceof UserFragment);
        assertTrue(tab(main, 1) instanceof SettingFragment);
        // One step up from the settings tab returns to the user tab.
        press("DPAD_UP");
        host.settle(3000);
        assertTrue(shown(main) instanceof UserFragment);
    }

    /** Presses the remote's keys one after another through the host, as the start does; returns the front screen. */
    private Activity keys(String... names) {
        // Unlike press(), the key goes through the host, and each key gets its own settle so the
        // next key meets the screen the last one opened.
        for (String name : names) {
            host.key(name);
            host.settle(5000);
        }
        return host.front();
    }

    @Test
    public void remoteOpensTheBannersDetailWithItsScreenshotFullScreenAndWebPage() {
        mainPage();
        // The terms page is refused before the remote is used, as terms=refuse does in the host
        // run.
        host.answerTerms(false);
        assertTrue(keys("DPAD_RIGHT", "DPAD_CENTER") instanceof AppDetailActivity);
        Activity zoom = keys("DPAD_DOWN", "DPAD_CENTER");
        assertTrue(String.valueOf(zoom), zoom instanceof DetailImgZoomActivity);
        RecyclerView pages = zoom.findViewById(R.id.horizontal_view);
        // The first screenshot page being exactly as wide as the window is what shows it full
        // screen.
        assertEquals(zoom.getWindow().getDecorView().getWidth(), pages.getChildAt(0).getWidth());
        // The two BACKs leave the zoom and the detail screen; RIGHT and CENTER then open the next
        // banner's web page.
        Activity web = keys("BACK", "BACK", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(String.valueOf(web), web instanceof WebviewActivity);
    }

    @Test
    public void remoteMovesBetweenMenuRowsAndOrbAndOpensResults() {
        MainPageActivity main = mainPage();
        host.answerTerms(false);
        keys("DPAD_DOWN", "DPAD_RIGHT");
        // From Home, DOWN selects Apps in the menu and RIGHT moves into the tab, whose container
        // then holds the focus.
        assertEquals(R.id.fl_apps_sub_view, main.getWindow().getDecorView().findFocus().getId());
        keys("DPAD_LEFT", "DPAD_DOWN");
        assertTrue(shown(main) instanceof BundleFragment);
        assertTrue(keys("DPAD_RIGHT", "DPAD_CENTER") instanceof AppDetailActivity);
        // BACK leaves the detail screen, LEFT returns to the menu on Bundles, and three UPs pass
        // Apps and Home to reach the search orb.
        keys("BACK", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_UP");
        assertTrue(main.findViewById(R.id.custom_search_orb).isFocused());
        // CENTER opens the search screen; ENTER there puts the focus in the text field.
        Activity search = keys("DPAD_CENTER", "ENTER");
        assertEquals(R.id.edit_search, search.getWindow().getDecorView().findFocus().getId());
        host.type("Movie");
        keys("ENTER");
        assertEquals(Arrays.asList("Movie Box"), tiles(search.findViewById(R.id.horizontal_view)));
        assertTrue(keys("DPAD_DOWN", "DPAD_CENTER") instanceof AppDetailActivity);
    }

    @Test
    public void homeShowsBannersTopAndNewApps() {
        Fragment home = shown(mainPage());
        // Home has three rows: banners, top apps and new apps.
        assertEquals(3, grid(home.getView(), R.id.vertical_view).getAdapter().getItemCount());
        // banner type 1 at position 0 and type 3 stay; the bundle banner (type 0) is dropped
        assertEquals(Arrays.asList("Movie Box", "What's new"), tiles(row(home, 0, R.id.horizontal_large_view)));
        // Row 1 holds the top apps; one app from the server's list is expected to be left out of
        // it.
        List<String> top = tiles(row(home, 1, R.id.horizontal_view));
        assertTrue(top.toString(), top.contains("Weather Now") && !top.contains("Blocked Player"));
        // host.texts() collects the texts on screen, so the row heading must be among them.
        assertTrue(host.texts().contains(home.getString(R.string.home_title_top)));
    }

    @Test
    public void appsShowsOneRowPerCategory() {
        Fragment apps = tab(mainPage(), 1);
        // One row per category, three in the server's answer; the category names appear as row
        // headings.
        assertEquals(3, grid(apps.getView(), R.id.vertical_view).getAdapter().getItemCount());
        assertTrue(host.texts().contains("Tools"));
        assertEquals(Arrays.asList("Weather Now", "File Explorer"), tiles(row(apps, 0, R.id.horizontal_view)));
    }

    @Test
    public void bundlesShowTheSubjectsApps() {
        Fragment bundles = tab(mainPage(), 2);
        assertEquals(1, grid(bundles.getView(), R.id.vertical_view).getAdapter().getItemCount());
        assertTrue(host.texts().contains("Starter pack"));
        assertEquals(Arrays.asList("Weather Now", "File Explorer", "Chess Master"),
                tiles(row(bundles, 0, R.id.horizontal_view)));
    }

    /** Clicks each tile of the tab's row and returns the screens asked for. */
    private static List<String> opened(Fragment tab, int gridId) {
        // Tiles are clicked in layout order, and each click must start exactly one activity.
        RecyclerView grid = grid(tab.getView(), gridId);
        List<String> started = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent from the queue, so each click reads its
            // own; a click that starts nothing gives null and fails on the next line.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void userTabOpensDownloadsUpdatesAndUninstall() {
        Fragment user = tab(mainPage(), 3);
        assertEquals(Arrays.asList("Downloads", "Updates", "Uninstall"), tiles(grid(user.getView(), R.id.user_gridview)));
        assertEquals(Arrays.asList(DownloadActivity.class.getName(), AppUpdateActivity.class.getName(),
                UninstallActivity.class.getName()), opened(user, R.id.user_gridview));
    }

    @Test
    public void settingsOpensUpgradeAboutAndTerms() {
        Fragment settings = tab(mainPage(), 4);
        // The settings grid lays out three tiles: upgrade, about and terms.
        assertEquals(3, grid(settings.getView(), R.id.setting_gridview).getChildCount());
        assertEquals(Arrays.asList(CheckUpgradeActivity.class.getName(), AboutActivity.class.getName(),
                TouSettingActivity.class.getName()), opened(settings, R.id.setting_gridview));
    }

    private void search(String keyword) {
        // The field is looked up on the front screen each call, so the search screen must still be
        // in front.
        EditText field = host.front().findViewById(R.id.edit_search);
        field.setText(keyword);
        // IME_ACTION_NEXT is the editor action sent to start the search; settle then waits for the
        // answer.
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        host.settle(5000);
    }

    @Test
    public void searchShowsTheMatchingAppsOrTheNoResultText() {
        MainPageActivity main = mainPage();
        main.findViewById(R.id.custom_search_orb).performClick();
        Activity search = host.settle(5000);
        assertTrue(search instanceof SearchActivity);
        search("chess");
        RecyclerView results = search.findViewById(R.id.horizontal_view);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("Chess Master"), tiles(results));
        // The focus moves up out of the results before the next search.
        press("DPAD_UP");
        host.settle(3000);
        search("no such app");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_resutl).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        // a failed search gives the field back
        press("DPAD_UP");
        host.settle(3000);
        String store = ServerApi.SERVER;
        // Port 1 on loopback refuses the connection, so the search fails quickly.
        ServerApi.SERVER = "http://127.0.0.1:1/asp/"; // nothing answers there
        try {
            search("chess");
        } finally {
            // Restored in finally because SERVER is static: an assertion failure inside would
            // otherwise break the tests that run later.
            ServerApi.SERVER = store;
        }
        // After a failed search the field is visible again and the searching indicator is gone.
        assertEquals(View.VISIBLE, search.findViewById(R.id.edit_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_searching).getVisibility());
    }

    @Test
    public void bundlesRetryLoadsOnceTheServerIsBack() {
        MainPageActivity main = mainPage();
        String store = ServerApi.SERVER;
        ServerApi.SERVER = "http://127.0.0.1:1/asp/"; // nothing answers there
        Fragment bundles;
        try {
            // The tab loads while the server is unreachable, so it shows the retry view.
            bundles = tab(main, 2);
        } finally {
            // Restored before the retry click, so the retry reaches the working server.
            ServerApi.SERVER = store;
        }
        View retry = bundles.getView().findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        bundles.getView().findViewById(R.id.btn_retry).performClick();
        host.settle(5000);
        assertEquals(View.GONE, retry.getVisibility());
        // One row, as in bundlesShowTheSubjectsApps once the load succeeds.
        assertEquals(1, grid(bundles.getView(), R.id.vertical_view).getAdapter().getItemCount());
    }

    @Test
    public void emptyHomeAnswerLeavesAppsTabWithoutRows() {
        AppsFragment apps = (AppsFragment) tab(mainPage(), 1);
        // homeModel is static; with it null, setData must give an adapter with no rows rather than
        // throw.
        DataProVider.homeModel = null;
        apps.setData();
        assertEquals(0, grid(apps.getView(), R.id.vertical_view).getAdapter().getItemCount());
    }

    private static SubjectAppModel subject(String name, String... apps) {
        // For subject("Two", "b", "c") this builds
        // {"subjectName":"Two","subjectApps":[{"name":"b","packageName":"org.example.b"},{"name":"c","packageName":"org.example.c"}]}.
        StringBuilder json = new StringBuilder("{\"subjectName\":\"" + name + "\",\"subjectApps\":[");
        for (String app : apps) {
            // The comma is left out only for names equal to apps[0], so the app names passed in
            // must differ from the first.
            json.append(app.equals(apps[0]) ? "" : ",").append("{\"name\":\"").append(app)
                    .append("\",\"packageName\":\"org.example.").append(app).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), SubjectAppModel.class);
    }

    @Test
    public void recycledBundleRowShowsItsOwnApps() {
        MainPageActivity main = mainPage();
        // The adapter is built and bound by hand, outside any RecyclerView, so holders can be
        // reused at will.
        BundleAdapter adapter = new BundleAdapter(main);
        adapter.setData(new ArrayList<>(Arrays.asList(subject("One", "a"), subject("Two", "b", "c"))));
        ViewGroup parent = new FrameLayout(main);
        BundleAdapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        BundleAdapter.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        // The first holder, bound to "One" with one app, is rebound to "Two" with two apps; the
        // count must show the new row's number, not the old one.
        adapter.onBindViewHolder(first, 1);
        TextView count = first.itemView.findViewById(R.id.tv_app_number);
        assertEquals("2 " + main.getString(R.string.tab_apps), count.getText().toString());
        assertFalse(count.getText().toString().startsWith("1 "));
    }
}

/*
 * Uses each class the way a caller would: a pausable countdown timer, two broadcast receivers, the
 * login history database and user preferences, a config parser, the date picker, the custom toast,
 * asset copying, animations and package helpers. Time moves only through idle(ms), which advances
 * the paused main looper's clock, so tick counts, deliveries and animation end values are fixed.
 * Callbacks append labelled strings to got, and each test compares the whole list, which checks
 * both what was called and in what order.
 */
package cn.elmetra.oversea.tv.server;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.config.AbsConfigParser;
import cn.elmetra.oversea.tv.config.UserSharedPreferences;
import cn.elmetra.oversea.tv.db.LoginHistorySqliteHelper;
import cn.elmetra.oversea.tv.mgr.AppDataManager;
import cn.elmetra.oversea.tv.mgr.AppStatusManager;
import cn.elmetra.oversea.tv.receiver.LoginSuccessReceiver;
import cn.elmetra.oversea.tv.receiver.MainPageUpdateReceiver;
import cn.elmetra.oversea.tv.ui.AccountCenterActivity;
import cn.elmetra.oversea.tv.utils.AnimationUtils;
import cn.elmetra.oversea.tv.utils.ApkUtils;
import cn.elmetra.oversea.tv.utils.CopyAssestFile;
import cn.elmetra.oversea.tv.utils.CustomToast;
import cn.elmetra.oversea.tv.widget.DatePicker;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts that no screen of the store calls, each used as a caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UncalledPartsTest {
    /**
     * The application of the current test, shared by all calls in it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a new instance, so the list starts empty.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Advances the main looper's clock by ms and runs everything that falls due; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void timerTicksPausesResumesAndCancels() {
        // onTick receives elapsed time, not time remaining: a 10000 ms timer with a 1000 ms
        // interval first reports 1000.
        MyCountDownTimer timer = new MyCountDownTimer(10000, 1000) {
            public void onFinish() { got.add("finish"); }
            public void onTick(long elapsed) { got.add("tick " + elapsed); }
            public void onPauseTick(int paused) { got.add("pause " + paused); }
        }.start();
        idle(2000);
        timer.pause();
        idle(1000);
        timer.resume();
        idle(0);
        timer.cancel();
        idle(3000);
        // Trace: two ticks in the first 2000 ms, pause counts 1 and 2 during the 1000 ms pause,
        // tick 3000 due at once on resume, and nothing after cancel despite 3000 more ms.
        assertEquals(Arrays.asList("tick 1000", "tick 2000", "pause 1", "pause 2", "tick 3000"), got);

        new MyCountDownTimer(0, 1000) {
            public void onFinish() { got.add("finish"); }
            public void onTick(long elapsed) { got.add("tick"); }
            public void onPauseTick(int paused) { }
        }.start();
        // A zero duration finishes during start() itself; the clock was not advanced.
        assertEquals("finish", got.get(got.size() - 1));

        // a running timer stops ticking and finishes once its time is used up
        got.clear();
        new MyCountDownTimer(2000, 1000) {
            public void onFinish() { got.add("finish"); }
            public void onTick(long elapsed) { got.add("tick " + elapsed); }
            public void onPauseTick(int paused) { }
        }.start();
        idle(5000);
        // With 2000 ms and a 1000 ms interval, one tick at 1000 is followed by finish instead of a
        // tick at 2000, even though 5000 ms pass.
        assertEquals(Arrays.asList("tick 1000", "finish"), got);
    }

    @Test
    public void receiversPassEachBroadcastToTheirCallbacks() {
        // Each receiver registers itself on the application and passes each broadcast to the
        // matching overridden callback.
        new LoginSuccessReceiver() {
            public void accountLoginResult(int flag) { got.add("account " + flag); }
            public void appdetailPageLoginResult(String pkg, int flag) { got.add("detail " + pkg + " " + flag); }
        }.register(app);
        new MainPageUpdateReceiver() {
            protected void updateUserName(String name) { got.add("user " + name); }
            protected void updateAppCount(int count) { got.add("count " + count); }
            protected void closeLoadingPage() { got.add("close"); }
            protected void onMarketIntent(String pkg) { got.add("market " + pkg); }
            protected void onSearchIntent(String key) { got.add("search " + key); }
        }.register(app);
        LoginSuccessReceiver.sendLoginSuccessReceiver(app, LoginSuccessReceiver.DOWNLOAD_FLAG);
        LoginSuccessReceiver.sendLoginSuccessReceiver(app, "org.standin.chess", LoginSuccessReceiver.PAY_GENERAL_DL_FLAG);
        MainPageUpdateReceiver.sendUpdateUserName(app, "ann");
        MainPageUpdateReceiver.sendUpdateAppCount(app, 3);
        MainPageUpdateReceiver.sendCloseLoadingPage(app);
        MainPageUpdateReceiver.sendMarketIntent(app, "org.standin.chess");
        MainPageUpdateReceiver.sendSearchIntent(app, "chess");
        // Broadcasts sent through the application arrive on the main looper, so nothing is
        // recorded until it runs; they arrive in send order.
        idle(0);
        // DOWNLOAD_FLAG arrives as 1 and PAY_GENERAL_DL_FLAG as 2.
        assertEquals(Arrays.asList("account 1", "detail org.standin.chess 2", "user ann", "count 3", "close",
                "market org.standin.chess", "search chess"), got);
    }

    @Test
    public void loginHistoryAndUserSettingsAreKept() {
        LoginHistorySqliteHelper history = new LoginHistorySqliteHelper(app);
        history.recordHistory("ann", "p1");
        history.recordHistory("bob", "p2");
        // Recording a name again keeps one entry for it, so three records give two entries, and
        // ann's later password p3 is the one kept.
        history.recordHistory("ann", "p3");
        assertEquals(2, history.listHistory().size());
        assertTrue(history.contains("bob"));
        // deleteHistory and deleteAllHistory return the number of rows removed; after bob's
        // removal only ann's row is left.
        assertEquals(1, history.deleteHistory("bob"));
        assertArrayEquals(new String[]{"ann", "p3"}, history.getNearestLoginHistory());
        assertEquals(1, history.deleteAllHistory());
        // With no history left, the nearest entry is null, not an empty array.
        assertNull(history.getNearestLoginHistory());

        UserSharedPreferences prefs = UserSharedPreferences.getInstance();
        // Both settings are true before anything is written, and setting one leaves the other
        // unchanged.
        assertTrue(prefs.getAutoLogin(app) && prefs.getAutoUpdate(app));
        prefs.setAutoLogin(app, false);
        assertFalse(prefs.getAutoLogin(app));
        assertTrue(prefs.getAutoUpdate(app));
    }

    @Test
    public void configParserFallsBackToDefaults() {
        AbsConfigParser config = new AbsConfigParser(app) {
            protected void initDefaultMap(Map<String, String> defaults) { defaults.put("channel", "tv"); }
            protected String getXmlName() { return "store_config.xml"; }
        };
        // The default map supplies the value for a key that the parser does not otherwise resolve.
        assertEquals("tv", config.getValue("channel"));
        try {
            config.getValue("unknown");
            // Reached only if getValue returned for a key with no default; the expected exception
            // skips it.
            throw new AssertionError("no default");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void datePickerOffersTheDaysOfTheChosenMonth() {
        Activity activity = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        DatePicker picker = new DatePicker(activity);
        // The picker finds its three grids by id, so they are added under those ids before
        // initView.
        for (int id : new int[]{R.id.vgv_year, R.id.vgv_month, R.id.vgv_day}) {
            VerticalGridView grid = new VerticalGridView(activity);
            grid.setId(id);
            picker.addView(grid, new DatePicker.LayoutParams(200, 300));
        }
        activity.setContentView(picker);
        picker.initView();
        picker.setOnDatePickerClickLintener(() -> got.add("click"));
        // Each idle lets the grids lay out and the picker react before the next value is set.
        idle(100);
        picker.setCurrentYear(2024);
        picker.setCurrentMonth(2);
        idle(100);
        picker.setCurrentDay(29);
        idle(100);
        assertEquals(2024, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(29, picker.getDay());
        VerticalGridView days = picker.findViewById(R.id.vgv_day);
        // February 2024 is in a leap year, so the day grid offers 29 days.
        assertEquals(29, days.getAdapter().getItemCount());

        // Position 28 is day 29; clicking its date text reaches the listener once.
        days.findViewHolderForAdapterPosition(28).itemView.findViewById(R.id.tv_date).performClick();
        assertEquals(Arrays.asList("click"), got);
        // The day grid ends up taller than the year grid.
        assertTrue(days.getLayoutParams().height > picker.findViewById(R.id.vgv_year).getLayoutParams().height);
    }

    @Test
    public void toastsAssetsAndAnimations() {
        CustomToast toast = new CustomToast(app);
        toast.setText("saved");
        toast.showToast();
        // The toast is shown through the main looper, so it appears only once the looper runs.
        idle(0);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("saved", text.getText().toString());
        toast.stopToast();

        Uri[] copied = new Uri[1];
        File dest = new File(app.getFilesDir(), "copy");
        // The asset is copied to test.apk inside the destination folder, and the callback gets
        // that file's Uri.
        CopyAssestFile.copyAssetsFile(app, "tou_loading.json", dest.getPath(), uri -> copied[0] = uri);
        assertEquals(Uri.fromFile(new File(dest, "test.apk")), copied[0]);
        assertTrue(new File(dest, "test.apk").length() > 0);
        // getInstallAPKInfo answers 1 for an installed package and 0 for one that is not
        // installed.
        assertEquals(1, CopyAssestFile.getInstallAPKInfo(app, app.getPackageName()));
        assertEquals(0, CopyAssestFile.getInstallAPKInfo(app, "org.none"));

        View view = new View(app);
        AnimationUtils.startScaleObjectAnimation(view, 1.2f, true);
        AnimationUtils.startTranslateAnimation(view, 10);
        idle(500);
        // After 500 ms the scale animation has reached its target of 1.2.
        assertEquals(1.2f, view.getScaleX(), 0.01f);
        AnimationUtils.startAnimation(view, 1.1f, false);
        // With false, startAnimation leaves no animation attached to the view.
        assertNull(view.getAnimation());
    }

    @Test
    public void packageHelpersAnswerForInstalledAndMissingApps() {
        String own = app.getPackageName();
        StoreApplication.getInstance().initServer();
        assertTrue(ApkUtils.isAvailable(app, own));
        assertNotNull(ApkUtils.getCurApp(app, own));
        assertNull(ApkUtils.getCurApp(app, "org.none"));
        assertEquals("", ApkUtils.getChannelFromApk(app, "ch_"));
        assertTrue(AppStatusManager.getInstance().isPkgInstalled(app, own));
        assertEquals(1, AppStatusManager.getVersionCode(app, own));
        assertFalse(AppStatusManager.getInstance().isSystemApp("org.none", app));
        // The list of installed apps excludes the store's own package.
        assertTrue(AppDataManager.getAllInstalledApp(app).stream().noneMatch(m -> m.getAppPkg().equals(own)));

        // the hidden installer of the platform is missing here: the install reports failure
        Message[] result = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            // The Looper recycles a message after handleMessage returns, so a copy is kept instead
            // of the original.
            public void handleMessage(Message msg) { result[0] = Message.obtain(msg); }
        };
        ApkUtils.installFSApk(app, new File(app.getFilesDir(), "a.apk").getPath(), "org.a", handler);
        idle(200);
        assertEquals(ApkUtils.MSG_WHAT_INSTALL, result[0].what);
        // The failure comes back on the handler as MSG_WHAT_INSTALL with arg1 -1.
        assertEquals(-1, result[0].arg1);
    }
}

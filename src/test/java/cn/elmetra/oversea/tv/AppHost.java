package cn.elmetra.oversea.tv;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elmetra.installer.HostPackageInstaller;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part that Android does on a device: the user's permission answer is "allow", the
 * launcher activity is resolved from the manifest and started, the main looper runs, every activity the
 * app asks for is started (as the activity manager does), and keys and text reach the front screen.
 */
public class AppHost {
    /** The store's signing certificate as the TV holds it; the stand-in catalogue's client entry carries its MD5. */
    public static final Signature STORE_SIGNATURE = new Signature("308201a2a003020102020452f0a1b3");

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    {
        // the TV's own settings, there before the app's process starts (with @LazyApplication): its device type
        ShadowSystemProperties.override("persist.sys.devicetype", "orion_tv");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;
    private int toasts;
    private List<ShadowApplication.Wrapper> receivers = new ArrayList<>();
    private android.webkit.WebView adPage;
    private final java.util.Map<android.webkit.WebView, String> pages = new java.util.WeakHashMap<>();
    private String adPageUrl;
    private com.google.android.exoplayer2.ExoPlayer adVideo;

    public AppHost() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Android creates the content providers that the manifest names when the app's process starts
        try {
            for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                if (provider.grantUriPermissions) {
                    continue; // a FileProvider: it starts on first use, and keeps its paths for the process
                }
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the installed store is signed, as every installed app is
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{STORE_SIGNATURE};
        // a TV has no touch screen: focus moves with the keys
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // the device's free storage (Robolectric reports none): 4 GB, half of it free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // a fresh process: the terms-of-use receiver of an earlier run was registered with another application
        com.elmetra.tou_library.TouUtil.netWorkStateReceiver = null;
        // Robolectric registers manifest receivers without their <data>: package broadcasts carry a
        // package: URI, so the filters get the scheme their manifest entries declare
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED) && receiver.intentFilter.countDataSchemes() == 0) {
                receiver.intentFilter.addDataScheme("package");
            }
        }
    }

    /** Installs an app of the store's catalogue on the TV from its APK in stubs/standin/files, as the given versionCode. */
    public PackageInfo install(String packageName, int versionCode) {
        for (File apk : new File("stubs/standin/files").listFiles((dir, name) -> name.endsWith(".apk"))) {
            PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
            if (info != null && packageName.equals(info.packageName)) {
                return HostPackageInstaller.install(apk, versionCode);
            }
        }
        throw new IllegalArgumentException("no APK of " + packageName + " in stubs/standin/files");
    }

    /** Starts the activity the launcher would start, then lets the app run. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        start(intent);
        return settle(8000);
    }

    /** Starts an activity of the app (as another screen of it would), then lets the app run. */
    public Activity open(Intent intent) {
        start(intent);
        return settle(3000);
    }

    /** The activity in front, or null when none is left. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper and starts what the app asks for, until nothing happens for a while: no call of
     * the app to a server is open, and the main looper has had nothing to do for 1.5 s and 15 turns.
     */
    public Activity settle(long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        long quietSince = System.currentTimeMillis();
        int quietTurns = 0;
        while (System.currentTimeMillis() < end) {
            if (turn()) {
                quietSince = System.currentTimeMillis();
                quietTurns = 0;
            } else if (++quietTurns >= 15 && System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
        }
        return front();
    }

    /** One turn of the host: 100 ms of the main looper, and what the app asked for. True when something happened. */
    private boolean turn() {
        boolean busy = tellNetwork() || !shadowOf(Looper.getMainLooper()).isIdle() || callsOpen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            start(next);
            busy = true;
        }
        busy |= startService(shadowOf(app).getNextStartedService());
        busy |= dropFinished();
        busy |= playAdPage();
        busy |= loadPages();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return busy;
    }

    /**
     * Whether a call of the app to a server is open: a stand-in server is in an exchange, or a thread of the
     * app is in a call of its HTTP clients (OkHttp's, Retrofit's, OkGo's Rx adapter's, an HttpURLConnection):
     * a call the server has not seen yet, or an answer still being read.
     */
    public static boolean callsOpen() {
        if (LocalServer.exchangesOpen() > 0) {
            return true;
        }
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("okhttp3.internal.connection.RealCall")
                        || frame.getClassName().startsWith("retrofit2.OkHttpCall")
                        || frame.getClassName().startsWith("com.lzy.okrx.RxAdapter")
                        || frame.getClassName().startsWith("sun.net.www.protocol.http.HttpURLConnection")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The network is up, a sticky state: Android hands it to a receiver of it as soon as it is registered,
     * once the code that registered it has run (Robolectric would hand it over inside registerReceiver,
     * before the app has set its listener, e.g. the terms page's).
     */
    private boolean tellNetwork() {
        List<ShadowApplication.Wrapper> now = new ArrayList<>(shadowOf(app).getRegisteredReceivers());
        List<ShadowApplication.Wrapper> added = new ArrayList<>(now);
        added.removeAll(receivers);
        receivers = now;
        for (ShadowApplication.Wrapper receiver : added) {
            if (receiver.intentFilter.hasAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                receiver.broadcastReceiver.onReceive(receiver.context, new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        return !added.isEmpty();
    }

    /** Presses a key (a KeyEvent name without "KEYCODE_", e.g. DPAD_DOWN, ENTER, BACK) on the front screen. */
    public void key(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        // while a dialog shows, the keys go to its window, else to the front screen's
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : front().getWindow();
        run(() -> {
            boolean handled = window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            // an arrow nobody handled moves the focus, as the window's input stage does on a device
            int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = window.getDecorView().findFocus();
            if (!handled && direction != 0 && focused != null) {
                View next = focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
        });
    }

    /** Clicks a view of the front screen. */
    public void click(View view) {
        run(view::performClick);
    }

    /** Runs a user action; when the app ends its process (System.exit), ends the app's activities as Android would. */
    private void run(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(PROCESS);
        try {
            action.run();
        } catch (ProcessEnd end) {
            System.out.println("(the app's process ended)");
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.remove(i).pause().stop().destroy();
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Thrown in place of the app's System.exit, which on a device ends the app's process, not this JVM. */
    static final class ProcessEnd extends SecurityException {
    }

    /** Set during a user action only: the app's System.exit throws ProcessEnd; everything else is allowed. */
    private static final SecurityManager PROCESS = new SecurityManager() {
        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkPermission(java.security.Permission permission, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new ProcessEnd();
        }
    };

    /** Types text into the focused text field of the front screen. */
    public void type(String text) {
        View focus = front().getWindow().getDecorView().findFocus();
        if (focus instanceof EditText) {
            ((EditText) focus).append(text);
        } else {
            System.out.println("(no text field has the focus)");
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (Intent.ACTION_DELETE.equals(intent.getAction()) && intent.getData() != null) {
            // Android's uninstall dialog, which the user confirms
            String pkg = intent.getData().getSchemeSpecificPart();
            System.out.println("(Android's uninstall dialog for " + pkg + ": OK -> "
                    + (HostPackageInstaller.remove(pkg) ? "removed, PACKAGE_REMOVED sent)" : "not installed)"));
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(outside the app: " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (!top.get().isFinishing()) {
                    top.pause();
                }
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup().visible());
        } catch (ClassNotFoundException e) {
            System.out.println("(no such activity: " + component.getClassName() + ")");
        }
    }

    /** Creates and starts a service of the app that the app asked to start (e.g. FileDownloader's). */
    public static boolean startService(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        try {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            System.out.println("(no such service: " + intent.getComponent().getClassName() + ")");
        }
        return true;
    }

    private boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                changed = true;
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).resume();
                }
            }
        }
        return changed;
    }

    /** The texts of the visible views of the front screen, one a line. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        Activity activity = front();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The user answers the terms page that shows: its script (which a page runs in a WebView on the TV,
     * and not here) asks the portal for each document's answer and hands it to the page's "android"
     * bridge: the terms, then, when accepted, privacy; then it closes.
     */
    public void answerTerms(boolean accepted) {
        // the page shows once the portal has answered: the user waits for it, at most 10 s
        long end = System.currentTimeMillis() + 10000;
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        while ((dialog == null || !dialog.isShowing() || pageUrl(dialog) == null) && System.currentTimeMillis() < end) {
            turn();
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        String url = dialog == null || !dialog.isShowing() ? null : pageUrl(dialog);
        if (url == null) {
            System.out.println("(no terms page shows)");
            return;
        }
        com.elmetra.tou_library.view.TouWebview bridge = (com.elmetra.tou_library.view.TouWebview)
                shadowOf(findPage(dialog.getWindow().getDecorView())).getJavascriptInterface("android");
        String answers = url.substring(0, url.indexOf("dp/tou")) + "dp/tou/answer?mac="
                + android.net.Uri.encode(android.net.Uri.parse(url).getQueryParameter("mac")) + "&accepted=" + accepted + "&doc=";
        run(() -> {
            bridge.onTouResult(fetch(answers + "tc"));
            if (accepted) {
                bridge.onTouResult(fetch(answers + "priv"));
            }
            bridge.closeTou();
        });
    }

    /**
     * The web pages of the front screen and its dialog load, as in the TV's WebView (which draws them; here
     * nothing is drawn): each page's client hears once that it finished, or that it failed.
     */
    private boolean loadPages() {
        Activity activity = front();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        boolean loaded = loadPage(activity == null ? null : activity.getWindow().getDecorView());
        return loadPage(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null) || loaded;
    }

    private boolean loadPage(View root) {
        android.webkit.WebView page = root == null ? null : findPage(root);
        String url = page == null ? null : shadowOf(page).getLastLoadedUrl();
        android.webkit.WebViewClient client = page == null ? null : shadowOf(page).getWebViewClient();
        if (client == null || url == null || !url.startsWith("http") || url.equals(pages.put(page, url))) {
            return false;
        }
        try {
            fetch(url);
            client.onPageStarted(page, url, null);
            client.onPageFinished(page, url);
        } catch (IllegalStateException e) {
            client.onReceivedError(page, android.webkit.WebViewClient.ERROR_CONNECT, e.getMessage(), url);
        }
        return true;
    }

    private static String fetch(String url) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String pageUrl(android.app.Dialog dialog) {
        android.webkit.WebView page = findPage(dialog.getWindow().getDecorView());
        return page == null ? null : shadowOf(page).getLastLoadedUrl();
    }

    private static android.webkit.WebView findPage(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView page = findPage(((ViewGroup) view).getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * The web ad's page plays (its script runs in a WebView on the TV, and not here): as it loads it tells
     * its "android" bridge "ready" and its video plays (autoplay); it tells "started" when the video plays
     * and "complete" when it ends, and the app's videoAction("pause") pauses the video, another action
     * plays it. Busy while the video plays.
     */
    private boolean playAdPage() {
        if (adPage == null) {
            Activity activity = front();
            android.webkit.WebView page = activity == null ? null : findPage(activity.getWindow().getDecorView());
            String url = page == null ? null : shadowOf(page).getLastLoadedUrl();
            if (url == null || !url.startsWith("http")
                    || !(shadowOf(page).getJavascriptInterface("android") instanceof com.elmetra.ad_vast.ad.control.WebAdView)) {
                return false;
            }
            adPage = page;
            adPageUrl = url;
            String html = fetch(url);
            adEvent("", "ready");
            java.util.regex.Matcher video = java.util.regex.Pattern.compile("<video[^>]* src=\"([^\"]+)\"").matcher(html);
            if (video.find()) {
                adVideo = new com.google.android.exoplayer2.ExoPlayer.Builder(app).build();
                adVideo.addListener(new com.google.android.exoplayer2.Player.Listener() {
                    @Override
                    public void onIsPlayingChanged(boolean playing) {
                        if (playing) {
                            adEvent("", "started");
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(int state) {
                        if (state == com.google.android.exoplayer2.Player.STATE_ENDED) {
                            adEvent("", "complete");
                        }
                    }

                    @Override
                    public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
                        adEvent("AdError", "true");
                    }
                });
                adVideo.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(video.group(1)));
                adVideo.setPlayWhenReady(html.contains(" autoplay"));
                adVideo.prepare();
            }
            return true;
        }
        String url = shadowOf(adPage).getLastLoadedUrl();
        if (url.startsWith("javascript:videoAction(")) {
            if (adVideo != null) {
                adVideo.setPlayWhenReady(!url.contains("\"pause\""));
            }
        } else if (!url.equals(adPageUrl)) {
            System.out.println("(the ad page closes: " + url + ")");
            if (adVideo != null) {
                adVideo.release();
            }
            adVideo = null;
            adPage = null;
            return true;
        }
        return adVideo != null && adVideo.isPlaying();
    }

    private void adEvent(String action, String event) {
        System.out.println("(the ad page tells the app: " + action + (action.isEmpty() ? "" : " ") + event + ")");
        ((com.elmetra.ad_vast.ad.control.WebAdView) shadowOf(adPage).getJavascriptInterface("android")).onVideoEvent(action, event);
    }

    /** Prints the front activity and its texts and writes a PNG of the screen under target/. */
    public void report(String step) {
        Activity activity = front();
        System.out.println("== " + step + " -> " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        System.out.print(texts());
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (String last = null; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                collect(toast.getView(), text);
            } else {
                text.append((String) ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
            if (!text.toString().trim().equals(last)) {
                last = text.toString().trim();
                System.out.println("(toast: " + last + ")");
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder out = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), out);
            String page = pageUrl(dialog);
            System.out.print("(a dialog shows" + (page == null ? "" : ", page " + page) + ")\n" + out);
        }
        View focus = activity == null ? null : activity.getWindow().getDecorView().findFocus();
        System.out.println("(focus: " + (focus == null ? "none" : focus.getClass().getSimpleName() + (focus.getId() > 0 ? " " + activity.getResources().getResourceEntryName(focus.getId()) : "")) + ")");
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + String.format("%02d", ++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            System.out.println("(screen: " + file + ")");
        } catch (java.io.IOException e) {
            System.out.println("(no screen: " + e + ")");
        }
    }
}

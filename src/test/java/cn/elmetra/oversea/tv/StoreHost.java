package cn.elmetra.oversea.tv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import com.elmetra.installer.HostPackageInstaller;

import standin.LocalServer;

/**
 * The program's start, as Android starts it on a TV (not a test: surefire's patterns leave it out).
 * Starts the stand-in servers on loopback, launches the app, then passes each key or text of the
 * property "keys" (comma separated: DPAD_DOWN, ENTER, BACK, ..., text=words, or terms=accept or
 * terms=refuse to answer the terms page) to the front screen,
 * printing the front activity and its texts and writing a PNG after each step.
 * Apps already on the TV are given as -Dinstalled=package:versionCode,...; -Dstart=&lt;activity class&gt;
 * with -Dextras=key=value,... and -Ddata=&lt;uri&gt; starts that screen instead of the launcher.
 * Run: mvn -B test -Dtest=StoreHost -Dkeys=DPAD_DOWN,ENTER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app's process starts after the host has set up the TV
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {HostPackageInstaller.class, HostPackageInstaller.HostSession.class})
public class StoreHost {
    private static LocalServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void run() {
        AppHost host = new AppHost();
        // apps already on the TV: -Dinstalled=package:versionCode,... (installed from the store's APK of the package)
        for (String app : System.getProperty("installed", "").split(",")) {
            if (app.contains(":")) {
                host.install(app.substring(0, app.indexOf(':')), Integer.parseInt(app.substring(app.indexOf(':') + 1)));
            }
        }
        String start = System.getProperty("start");
        if (start == null) {
            host.launch();
        } else {
            // another app opens one of the store's screens, as "am start -n <package>/<class> -e key value -d uri" does
            android.content.Intent intent = new android.content.Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), start)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            if (System.getProperty("data") != null) {
                intent.setData(android.net.Uri.parse(System.getProperty("data")));
            }
            host.open(intent);
            host.settle(5000);
        }
        host.report("start");
        String keys = System.getProperty("keys", "");
        for (String step : keys.split(",")) {
            if (step.trim().isEmpty() || host.front() == null) {
                continue;
            }
            if (step.startsWith("terms=")) {
                host.answerTerms("accept".equals(step.substring(6)));
            } else if (step.startsWith("text=")) {
                host.type(step.substring(5));
            } else {
                host.key(step.trim());
            }
            host.settle(5000);
            host.report(step.trim());
        }
    }
}

package cn.elmetra.oversea.tv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.elmetra.installer.HostPackageInstaller;

import standin.LocalServer;

/**
 * The program's start, as Android starts it on a TV (not a test: surefire's patterns leave it out).
 * Starts the stand-in servers on loopback, launches the app, then passes each key or text of the
 * property "keys" (comma separated: DPAD_DOWN, ENTER, BACK, ..., text=words, or terms=accept or
 * terms=refuse to answer the terms page) to the front screen,
 * printing the front activity and its texts and writing a PNG after each step.
 * Apps already on the TV are given as -Dinstalled=package:versionCode,...
 * Run: mvn -B test -Dtest=StoreHost -Dkeys=DPAD_DOWN,ENTER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // apps already on the TV: -Dinstalled=package:versionCode,...
        for (String app : System.getProperty("installed", "").split(",")) {
            if (app.contains(":")) {
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = app.substring(0, app.indexOf(':'));
                info.versionCode = Integer.parseInt(app.substring(app.indexOf(':') + 1));
                info.applicationInfo = new android.content.pm.ApplicationInfo();
                info.applicationInfo.packageName = info.packageName;
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
        }
        host.launch();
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

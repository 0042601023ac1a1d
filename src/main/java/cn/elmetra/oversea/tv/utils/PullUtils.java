package cn.elmetra.oversea.tv.utils;

import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import cn.elmetra.oversea.tv.entity.Apps;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the black-list XML and parses it with XmlPullParser into a list of {@link Apps}. Each app
 * is an element whose children are its fields, e.g.
 * {@code <apps><app><PACKAGENAME>a.b</PACKAGENAME><ISSHOW>0</ISSHOW>...</app></apps>}; a field
 * that is missing or not a number keeps its default.
 */
public class PullUtils {
    private static final int MSG_BLACK_LIST = 1001;
    private static PullUtils instance;

    public static synchronized PullUtils getInstance() {
        if (instance == null) {
            instance = new PullUtils();
        }
        return instance;
    }

    /**
     * Downloads and parses the list off the main thread, then sends it to the handler as message
     * 1001 with the List&lt;Apps&gt; as obj. A failure is only logged.
     */
    public void getXml(String url, Handler handler) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    List<Apps> apps = parse(in);
                    handler.obtainMessage(MSG_BLACK_LIST, apps).sendToTarget();
                }
            } catch (Exception e) {
                Log.e("PullUtils", "black list failed: " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    static List<Apps> parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        List<Apps> list = new ArrayList<>();
        Apps current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (isField(parser.getName())) {
                if (current == null) {
                    current = new Apps();
                    list.add(current);
                }
                setField(current, parser.getName(), parser.nextText());
            } else {
                // the element of the next app
                current = null;
            }
        }
        return list;
    }

    private static boolean isField(String name) {
        return "PACKAGENAME".equals(name) || "ISSHOW".equals(name) || "PERMITRUN".equals(name)
                || "PERMITINSTALL".equals(name) || "PERMITBEINSTALLED".equals(name);
    }

    private static void setField(Apps app, String name, String value) {
        value = value == null ? "" : value.trim();
        if ("PACKAGENAME".equals(name)) {
            app.PACKAGENAME = value;
            return;
        }
        int number;
        try {
            number = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return;
        }
        switch (name) {
            case "ISSHOW":
                app.ISSHOW = number;
                break;
            case "PERMITRUN":
                app.PERMITRUN = number;
                break;
            case "PERMITINSTALL":
                app.PERMITINSTALL = number;
                break;
            default:
                app.PERMITBEINSTALLED = number;
                break;
        }
    }
}

package cn.elmetra.oversea.tv.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToastUtils {

    /** The store server's refusals arrive as "message/error code". */
    private static final Pattern SERVER_ERROR = Pattern.compile("(.*)/(-?\\d+)", Pattern.DOTALL);

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text to show for a failed request: the server's own message, one of the app's prompts
     * given as it is, or else (a missing message, a connection or parse error) the "access server
     * failed" prompt.
     */
    public static String ToastError(String msg, Context context) {
        String failed = context.getString(R.string.access_server_failed);
        if (TextUtils.isEmpty(msg)) {
            return failed;
        }
        Matcher matcher = SERVER_ERROR.matcher(msg);
        if (matcher.matches()) {
            return TextUtils.isEmpty(matcher.group(1).trim()) ? failed : matcher.group(1);
        }
        if (msg.equals(context.getString(R.string.no_author_str))) {
            return msg;
        }
        return failed;
    }
}

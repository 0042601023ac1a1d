package cn.elmetra.oversea.tv.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.Locale;

public class Utils {

    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getFormatString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * The shared storage when it is mounted, otherwise the app's own files folder.
     */
    public static String getSdCardPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Where the client update of the given version is downloaded to; the folder is created.
     */
    public static String creteFilePath(Context context, int versionNum) {
        File dir = new File(getSdCardPath(context), "Download");
        dir.mkdirs();
        return new File(dir, context.getPackageName() + "_" + versionNum + ".apk").getAbsolutePath();
    }
}

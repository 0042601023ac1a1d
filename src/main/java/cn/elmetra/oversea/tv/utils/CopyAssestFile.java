/*
 * Copies an asset out of the APK into a directory as test.apk and hands the file Uri to a
 * listener; it also reads an installed package's versionCode. The copy runs synchronously on the
 * calling thread. The listener is called only after the file is fully written and passed to the
 * media scanner, and never on failure.
 */
package cn.elmetra.oversea.tv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyAssestFile {

    public static void copyAssetsFile(Context context, String filename, String dest, OnCopyResultListener l) {
        Uri uri = null;
        InputStream open = null;
        FileOutputStream fs = null;
        try {
            open = context.getAssets().open(filename);
            File file = new File(dest);
            // mkdir creates only the last directory, so the parent of dest must already exist.
            if (!file.exists()) {
                file.mkdir();
            }
            // The output is always named test.apk whatever filename is copied. FileOutputStream
            // truncates an existing file, so earlier contents are replaced.
            File file1 = new File(dest + File.separator + "test.apk");
            if (!file1.exists()) {
                file1.createNewFile();
            }
            Log.d("elmetra","开始拷贝");


            fs = new FileOutputStream(file1);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((byteCount = open.read(buffer)) > 0) {
                fs.write(buffer, 0, byteCount);
            }
            open.close();
            fs.close();

            try {
                uri = Uri.fromFile(file1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MediaScannerConnection.scanFile(context, new String[]{file1.getAbsolutePath()}, null, null);
            if (l != null) {
                l.onSuccess(uri);
            }


        } catch (Exception e) {
            // A missing asset is only logged and other errors are printed; neither case calls the
            // listener.
            if (e instanceof FileNotFoundException) {
                Log.d("elmetra", "assets文件夹未发现weather apk");
            }else {
                e.printStackTrace();
            }
        } finally {
            try {
                if (open != null) {
                    open.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    public interface OnCopyResultListener {
        void onSuccess(Uri uri);
    }

    /**
     * Returns the installed versionCode, or 0 when the package is not installed.
     */
    public static int getInstallAPKInfo(Context context, String installPackageName) {
        int verionsCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(installPackageName, PackageManager.GET_ACTIVITIES);
            if (pinfo != null) {
                verionsCode = pinfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verionsCode;
    }
}

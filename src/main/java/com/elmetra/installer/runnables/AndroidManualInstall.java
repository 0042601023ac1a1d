package com.elmetra.installer.runnables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class AndroidManualInstall {
    private final Context mContext;
    /**
     * The package name is only passed on to Android9ManualInstall; the older path never reads it.
     */
    private final String mPkgName;private final String mApkPath;

    public AndroidManualInstall(Context context, String path, String pkgName) {
        mApkPath = path;
        mContext = context;
        mPkgName = pkgName;
    }

    public void install() {
        // From Android 7 a file:// URI may not leave the app, so the FileProvider variant is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new Android9ManualInstall(mContext, mApkPath, mPkgName).install();
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext need not be an Activity, and starting an activity from any other
        // context without this flag throws.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.fromFile(new File(mApkPath)), "application/vnd.android.package-archive");
        mContext.startActivity(installIntent);
    }
}

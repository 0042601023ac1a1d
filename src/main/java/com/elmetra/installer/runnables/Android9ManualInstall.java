/*
 * Asks the system package installer to show its install screen for one APK file. It wraps the file
 * path in a FileProvider content URI and sends it in an ACTION_VIEW intent with the
 * package-archive MIME type. The URI authority is the calling app's package name plus
 * ".fileprovider", so a provider with that authority must cover the APK's location, or
 * getUriForFile throws.
 */
package com.elmetra.installer.runnables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class Android9ManualInstall {
    private final Context mContext;
    private final String mPkgName;private final String mApkPath;
    CountDownLatch latch = new CountDownLatch(1);

    public Android9ManualInstall(Context context, String path,String pkgName) {
        mApkPath = path;
        mContext = context;
        mPkgName = pkgName;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void install() {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a non-Activity context such as a service; addFlags
        // on the next line keeps it, where a second setFlags would replace it.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(mApkPath));
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(installIntent);
    }

}

/*
 * Uninstalls a package with no prompt through PackageInstaller.uninstall. It first posts state 5
 * with silence set. The result comes back to UninstallReceiverFor28 through a broadcast
 * PendingIntent carrying the package name as "pkg". Below API 21 only state 5 is posted and
 * nothing is uninstalled.
 */
package com.elmetra.installer.runnables;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elmetra.installer.InstallResult;
import com.elmetra.installer.Installer;
import com.elmetra.installer.UninstallReceiverFor28;

public class Android9SilenceUninstall extends BaseSilenceUninstall {
    public Android9SilenceUninstall(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    void uninstall(String pkgName, Context context) {
        InstallResult installResult = InstallResult.instance();
        installResult.setPackageName(pkgName);
        installResult.setState(5);
        installResult.setSilence(true);
        Installer.postValue(installResult);
        Intent intentBroadcast = new Intent(context, UninstallReceiverFor28.class);
        intentBroadcast.putExtra("pkg", pkgName);
        // Request code 1 with FLAG_UPDATE_CURRENT shares one PendingIntent across calls, so a
        // later uninstall replaces the "pkg" extra of an earlier one.
        final PendingIntent pi = PendingIntent.getBroadcast(context,
                1,
                intentBroadcast,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT>=21){
            context.getPackageManager().getPackageInstaller().uninstall(pkgName,pi.getIntentSender());
        }
    }

}

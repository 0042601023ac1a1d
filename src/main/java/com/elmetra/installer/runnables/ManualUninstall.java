/*
 * Opens the system uninstall confirmation for one package using ACTION_DELETE with a "package:"
 * URI. NEW_TASK lets it start from a non-Activity context.
 */
package com.elmetra.installer.runnables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ManualUninstall {
    private final String mPkgName; private final Context mContext;

    public ManualUninstall(Context context,String packageName) {
        mContext = context;
        mPkgName = packageName;
    }

    public void unInstall() {
        Uri packageUri = Uri.parse("package:" + mPkgName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageUri);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(uninstallIntent);
    }
}

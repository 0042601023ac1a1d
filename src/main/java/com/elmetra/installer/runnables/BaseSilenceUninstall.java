/*
 * Base for the silent uninstallers: run passes the stored package name and context to the
 * subclass's uninstall. The fallback flag, true by default, lets a subclass open the manual
 * uninstall screen after failure.
 */
package com.elmetra.installer.runnables;

import android.content.Context;

public abstract class BaseSilenceUninstall implements Runnable{

    private final String mPkgName;private final Context mContext;
    boolean mIsSilenceFailedWithThenManual = true;

    public BaseSilenceUninstall(Context context, String packageName) {
        mPkgName = packageName;
        mContext = context;
    }

    @Override
    public void run() {
        uninstall(mPkgName,mContext);
    }

    abstract void uninstall(String pkgName,Context context);

    public void setIsSilenceFailedWithThenManual(boolean mIsSilenceFailedWithThenManual) {
        this.mIsSilenceFailedWithThenManual = mIsSilenceFailedWithThenManual;
    }
}

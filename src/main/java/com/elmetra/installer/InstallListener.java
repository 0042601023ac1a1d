/*
 * Turns posted InstallResult values into typed install and uninstall callbacks. The listener is
 * itself a LiveData that observes its own values forever, and the private observer dispatches on
 * the result's state. Values posted from worker threads reach the callbacks on the main thread,
 * and LiveData keeps only the latest value when several are posted before delivery.
 */
package com.elmetra.installer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public abstract class InstallListener extends MutableLiveData<InstallResult> {

    public InstallListener() {
        // The observer field initializer has already run when this body executes, so the observer
        // registered here is non-null.
        super.observeForever(observer);
    }

    private Observer<InstallResult> observer = new Observer<InstallResult>() {
        @Override
        public void onChanged(InstallResult installResult) {
            // Codes are read per state, since UNINSTALL_SUCCESS and INSTALL_FAILED_INVALID_APK
            // share the value 1. The uninstall waiting and begin states match no case and produce
            // no callback.
            switch (installResult.getState()) {
                case InstallResult.INSTALL_STATE_WAITING:
                    onWaitingInstall(installResult.getPackageName());
                    break;
                case InstallResult.INSTALL_STATE_BEGIN:
                    onBeginInstall(installResult.getPackageName());
                    break;
                case InstallResult.INSTALL_STATE_RESULT:
                    if (installResult.getCode() == InstallResult.INSTALL_SUCCESS) {
                        onInstallSuccess(installResult.getPackageName());
                    } else {
                        onInstallFailed(installResult.getPackageName(), installResult.isSilence(), installResult.getCode());
                    }
                    break;
                case InstallResult.UNINSTALL_STATE_RESULT:
                    if (installResult.getCode() == InstallResult.UNINSTALL_SUCCESS) {
                        onUninstallSuccess(installResult.getPackageName());
                    } else {
                        onUninstallFailed(installResult.getPackageName());
                    }
                    break;
            }
        }
    };

    public void removeObserver() {
        if (observer != null) {
            super.removeObserver(observer);
            observer = null;
        }
    }

    public abstract void onWaitingInstall(String packageName);

    public abstract void onBeginInstall(String packageName);

    public abstract void onInstallSuccess(String packageName);

    public abstract void onUninstallSuccess(String packageName);

    public abstract void onInstallFailed(String packageName, boolean isSilence, int code);

    public abstract void onUninstallFailed(String packageName);
}

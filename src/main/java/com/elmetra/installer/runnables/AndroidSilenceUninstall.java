/*
 * Uninstalls a package by running "pm uninstall" in a child process. It reads all of standard
 * output and then standard error, and decides success from their text rather than the exit value.
 * unInstallFlag ensures that the success result, code 1 with state 6, is posted only when no
 * failure path ran. A failure posts code 0 with state 6 and may then open the system uninstall
 * screen.
 */
package com.elmetra.installer.runnables;

import android.content.Context;

import com.elmetra.installer.InstallResult;
import com.elmetra.installer.Installer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AndroidSilenceUninstall extends BaseSilenceUninstall {
    public AndroidSilenceUninstall(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    void uninstall(String pkgName, Context context) {
        final InstallResult installResult = InstallResult.instance();
        installResult.setPackageName(pkgName);
        installResult.setState(5);
        installResult.setSilence(true);
        Installer.postValue(installResult);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        boolean unInstallFlag = false;
        try {
            // The package name goes in as its own argument, so spaces or shell characters in it
            // are not interpreted.
            process = new ProcessBuilder("pm", "uninstall", pkgName).start();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            while ((line = successResult.readLine()) != null) {
                successMsg.append(line);
            }
            while ((line = errorResult.readLine()) != null) {
                errorMsg.append(line);
            }
            // Any stderr text, or standard output without "Success", counts as failure.
            if (errorMsg.length() > 0 || !successMsg.toString().contains("Success")) {
                unInstallFailed(pkgName, context, installResult);
                unInstallFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unInstallFailed(pkgName, context, installResult);
            unInstallFlag = true;
        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        if (!unInstallFlag){
            installResult.setCode(1);
            installResult.setState(6);
            Installer.postValue(installResult);
        }

    }

    /**
     * Code 0 here means failure, the opposite of the install classes, where code 0 is success.
     */
    private void unInstallFailed(String pkgName, Context context, InstallResult installResult) {
        installResult.setCode(0);
        installResult.setState(6);
        Installer.postValue(installResult);
        if (mIsSilenceFailedWithThenManual){
            new ManualUninstall(context,pkgName).unInstall();
        }
    }
}

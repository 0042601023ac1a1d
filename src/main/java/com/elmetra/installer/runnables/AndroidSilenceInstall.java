/*
 * The install posts state 2, then builds the command, adding -r when the package is already
 * present. It waits for the child process, reads both its output streams and posts state 3 with a
 * result code. Only the failure path may start a manual install and then calls
 * Installer.waitResult; the success path returns right after posting code 0.
 */
package com.elmetra.installer.runnables;

import android.content.Context;
import android.util.Log;

import com.elmetra.installer.InstallResult;
import com.elmetra.installer.Installer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Installs by running "pm install" in a child process. Success is judged by empty stderr and a zero
 * exit value.
 */
public class AndroidSilenceInstall extends BaseSilenceInstall {

    private static final String TAG = "AndroidSilenceInstall";

    public AndroidSilenceInstall(Context context,String path,String pkgName) {
        super(context, path, pkgName);
    }

    @Override
    protected void install(String apkPath, String pkgName1) {
        final InstallResult installResult = InstallResult.instance();
        installResult.setPackageName(pkgName1);
        installResult.setState(2);
        installResult.setSilence(true);
        Installer.postValue(installResult);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            // -r 表示替换安装相同包名app
            StringBuilder command = new StringBuilder();
            command.append("pm");
            command.append(" install");
            // Scans every installed package, so for an app already on the device the command
            // becomes "pm install -r ..." to replace it.
            boolean existed = isInstalled(mContext, pkgName1);
            if (existed) {
                command.append(" -r");
            }
            // -i records this app as the installer, and --user 0 targets user 0. The arguments are
            // passed to exec as an array, so a path containing spaces stays one argument.
            command.append(" -i ").append(mContext.getPackageName()).append(" --user 0 ")
                    .append(apkPath);
            Log.i(TAG,"command : " + command.toString());
            process = Runtime.getRuntime().exec(existed
                    ? new String[]{"pm", "install", "-r", "-i", mContext.getPackageName(), "--user", "0", apkPath}
                    : new String[]{"pm", "install", "-i", mContext.getPackageName(), "--user", "0", apkPath});
            // The exit value is taken first, and both streams are read only afterwards, standard
            // output completely before standard error.
            int exitValue = process.waitFor();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            while ((line = successResult.readLine()) != null) {
                successMsg.append(line);
            }
            while ((line = errorResult.readLine()) != null) {
                errorMsg.append(line);
            }
            // Any stderr text or a non-zero exit value counts as failure. Failure posts code 6 with
            // state 3, and success posts code 0 with state 3.
            if (errorMsg.length() > 0 || exitValue != 0){
                onSilenceInstallFailed(installResult, apkPath);
            } else {
                installResult.setCode(0);
                installResult.setState(3);
                Installer.postValue(installResult);
                Log.i(TAG,pkgName1 + "install success");
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            onSilenceInstallFailed(installResult, apkPath);
        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                // The process has already been waited for on the normal path; destroy also covers
                // the exception paths.
                process.destroy();
            }
        }
    }

    /**
     * Posts code 6 with state 3 before any manual fallback. Installer.waitResult runs whether or
     * not the fallback was started.
     */
    private void onSilenceInstallFailed(InstallResult installResult, String apkPath) {
        installResult.setCode(6);
        installResult.setState(3);
        Installer.postValue(installResult);
        if (mIsSilenceFailedWithThenManual) {
            this.manualInstall(apkPath);
        }
        Installer.waitResult();
    }

    @Override
    protected void manualInstall(String apkPath) {
        AndroidManualInstall androidManualInstall = new AndroidManualInstall(mContext,mApkPath,mPkgName);
        androidManualInstall.install();
    }
}

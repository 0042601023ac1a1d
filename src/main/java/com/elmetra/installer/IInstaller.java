package com.elmetra.installer;

/**
 * Install and uninstall progress is reported through the listener passed to setInstallListener.
 */
public interface IInstaller {
    /**
     * add apk for install
     *
     * @param path APK地址
     */
    void addInstallApk(String path, String packageName);

    /**
     * set install listener
     *
     * @param listener 监听回调
     */
    void setInstallListener(InstallListener listener);

    /**
     * uninstall apk
     *
     * @param packageName app包名
     */
    void uninstallApk(String packageName);
}

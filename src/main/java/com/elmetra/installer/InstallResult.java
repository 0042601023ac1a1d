/*
 * Holds one package's install or uninstall progress as a plain mutable value passed from the
 * installer to InstallListener. The state constants say which step the value reports. The code
 * constants mean something only alongside that state, because the two sets overlap: 0 is both
 * INSTALL_SUCCESS and UNINSTALL_FAILED.
 */
package com.elmetra.installer;

public class InstallResult {

    public static final int INSTALL_STATE_WAITING = 1;
    public static final int INSTALL_STATE_BEGIN = 2;
    public static final int INSTALL_STATE_RESULT = 3;

    public static final int UNINSTALL_STATE_WAITING = 4;
    public static final int UNINSTALL_STATE_BEGIN = 5;
    public static final int UNINSTALL_STATE_RESULT = 6;

    public static final int INSTALL_SUCCESS = 0;
    public static final int UNINSTALL_SUCCESS = 1;
    public static final int UNINSTALL_FAILED = 0;
    public static final int INSTALL_FAILED_INVALID_APK = 1;
    public static final int INSTALL_FAILED_NO_MATCHING_ABIS = 2;
    public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = 3;
    public static final int INSTALL_FAILED_VERSION_DOWNGRADE = 4;
    public static final int INSTALL_FAILED_UPDATE_INCOMPATIBLE = 5;

    public static final int INSTALL_FAILED_UNKNOW = 6;
    private String packageName;
    private int code;
    private int state;
    private boolean isSilence;

    /**
     * Returns a new object on every call, with state 0 (which matches no state constant), code 0,
     * silence false and a null package name.
     */
    public static InstallResult instance() {
        return new InstallResult();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSilence() {
        return isSilence;
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }
}

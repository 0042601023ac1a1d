// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.message;

/**
 * Stand-in replacement of okserver's MessageEvent: an EventBus message carrying a package broadcast's
 * action and the package name.
 */
public class MessageEvent {

    private final String message;
    private final String pkgName;

    public MessageEvent(String message, String pkgName) {
        this.message = message;
        this.pkgName = pkgName;
    }

    public String getMessage() {
        return message;
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public String toString() {
        return "MessageEvent{message='" + message + "', pkgName='" + pkgName + "'}";
    }
}

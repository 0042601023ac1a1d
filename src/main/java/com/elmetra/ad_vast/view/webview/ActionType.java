/*
 * Lists the action names paired with their text values, such as "fullscreen" or "AdError". get
 * returns the first constant whose value matches ignoring case, or null when none match.
 */
package com.elmetra.ad_vast.view.webview;

public enum ActionType {
    FULLSCRENN("fullscreen"),
    PAUSE("pause"),
    RESUME("resume"),
    TRACKING("Tracking"),
    ADERROR("AdError");

    private String value;

    private ActionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ActionType get(String value) {
        for (ActionType type : ActionType.values()) {
            // value must not be null, or this call throws NullPointerException.
            if (value.equalsIgnoreCase(type.getValue())) {
                return type;
            }
        }
        return null;
    }
}

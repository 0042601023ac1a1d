/*
 * Lists the event names paired with their text values, where "clear" maps to CLEAR_CACHE. get
 * matches ignoring case and returns null if nothing matches.
 */
package com.elmetra.ad_vast.view.webview;

public enum EventType {
    READY("ready"),
    STARTED("started"),
    COMPLETE("complete"),
    CLEAR_CACHE("clear");


    private String value;

    private EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static EventType get(String value) {
        for (EventType type : EventType.values()) {
            // A null value throws NullPointerException here.
            if (value.equalsIgnoreCase(type.getValue())) {
                return type;
            }
        }
        return null;
    }
}

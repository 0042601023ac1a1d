/*
 * The kinds of row; each constant's ordinal is also used as its RecyclerView view type.
 */
package com.elmetra.ad_vast.ad.view;

public enum OptionsType {
    Switch, CheckBox, Button;

    /**
     * Linear scan by ordinal; returns null when no constant has that ordinal, for example 3.
     */
    public static OptionsType get(int viewtype) {
        OptionsType[] list = OptionsType.values();
        for (OptionsType type : list) {
            if (viewtype == type.ordinal()) {
                return type;
            }
        }
        return null;
    }
}

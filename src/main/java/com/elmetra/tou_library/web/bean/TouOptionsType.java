package com.elmetra.tou_library.web.bean;

/**
 * Class for specifying various TOU documents.
 */

public enum TouOptionsType {

    Ad,

    Terms,

    Privacy;

    /**
     * @return the type whose ordinal equals position, or null if none
     */
    public static TouOptionsType get(int position) {
        // Matching by ordinal ties each position to declaration order: 0 is Ad, 1 is Terms, 2 is
        // Privacy. Reordering the constants changes the result; out-of-range positions give null.
        TouOptionsType[] touOptionsTypes = TouOptionsType.values();
        for (TouOptionsType mode : touOptionsTypes) {
            if (position == mode.ordinal()) {
                return mode;
            }
        }
        return null;
    }

}

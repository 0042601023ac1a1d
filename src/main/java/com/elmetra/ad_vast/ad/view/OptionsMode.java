/*
 * Row index constants; OptionsViewModel matches them against positions in the title array.
 */
package com.elmetra.ad_vast.ad.view;

public class OptionsMode {
    public interface SettingItems {

    }

    public interface ADOptions extends SettingItems {
        int AD_TOU = 0;
        int AD_TRACKING = 1;
        int AD_IDENTIFIER = 2;
    }
}

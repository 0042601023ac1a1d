/*
 * Holds the data for one options row: title, subtitle, icon, bundle, a generic payload, the
 * checked state used by check-box rows, a disabled flag and the OptionsType that chooses the row's
 * builder. Builders read it while binding, and the check-box listener writes the checked state
 * back.
 */
package com.elmetra.ad_vast.ad.view;

import android.os.Bundle;

public class OptionsItemData<D> {

    private OptionsType optionsType;

    private String title;

    public OptionsType getOptionsType() {
        return optionsType;
    }

    public void setOptionsType(OptionsType menuType) {
        this.optionsType = menuType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Always returns null. A right title is stored as the subtitle by setRightTitle.
     */
    public String getRightTitle() {
        return null;
    }

    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    private D data;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * Writes the subtitle, so this and setSubTitle overwrite each other.
     */
    public void setRightTitle(String rightTitle) {
        setSubTitle(rightTitle);
    }

    /**
     * The checked state shown by check-box rows; the switch row reads AdConfig instead.
     */
    private boolean isSwitch;

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    /**
     * Kept apart from optionsType; the adapter picks builders from optionsType only.
     */
    private OptionsType settingType;

    public OptionsType getSettingType() {
        return settingType;
    }

    public void setSettingType(OptionsType settingType) {
        this.settingType = settingType;
    }

    private boolean isDisable = false;

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }
}

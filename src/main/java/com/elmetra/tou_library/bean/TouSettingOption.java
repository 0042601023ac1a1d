/*
 * Pairs an int resource id and a display name with a TouOptionsType value, forming one selectable
 * terms-of-use setting.
 */
package com.elmetra.tou_library.bean;

import com.elmetra.tou_library.web.bean.TouOptionsType;

public class TouSettingOption {
    public int resId;
    public String name;
    public TouOptionsType touOptionsType;

    /**
     * Stores all three arguments as given, so a null name is kept here even though setName would
     * turn it into "".
     */
    public TouSettingOption(int resId, String name, TouOptionsType touOptionsType) {
        this.resId = resId;
        this.name = name;
        this.touOptionsType = touOptionsType;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Returns "" for a null name, which covers a null passed in through the constructor.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public TouOptionsType getTouOptionsType() {
        return touOptionsType;
    }

    public void setTouOptionsType(TouOptionsType touOptionsType) {
        this.touOptionsType = touOptionsType;
    }
}

/*
 * Three colour ints fixed by the constructor. With no accessors, toString is the only way to read
 * them, for example ColorRGBInfo[red=255, green=0, blue=0].
 */
package com.selnelor.android.tvapi.vo;

/**
 * A red, green, blue triple.
 */
public class ColorRGBInfo {
    private int red;
    private int green;
    private int blue;

    public ColorRGBInfo(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public String toString() {
        return "ColorRGBInfo[red=" + red + ", green=" + green + ", blue=" + blue + "]";
    }
}

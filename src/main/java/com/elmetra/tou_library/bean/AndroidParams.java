/*
 * Holds the screen width and height as strings; nothing here parses or checks them, and toString
 * prints both as given.
 */
package com.elmetra.tou_library.bean;

public class AndroidParams {
    /**
     * 屏幕宽度
     */
    public String widthPixels;
    /**
     * 屏幕高度
     */
    public String heightPixels;

    @Override
    public String toString() {
        return "AndroidParams{" +
                "widthPixels='" + widthPixels + '\'' +
                ", heightPixels='" + heightPixels + '\'' +
                '}';
    }
}

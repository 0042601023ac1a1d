/*
 * Mutable rectangle filled field by field through setters after the empty constructor, then read
 * through getters; toString prints x, y, w and h.
 */
package com.selnelor.android.tvapi.vo;

/**
 * A rectangle: x, y, width, height.
 */
public class RectInfo {
    private int x;
    private int y;
    private int w;
    private int h;

    public RectInfo() {
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Stored as given, so a zero or negative width or height passes through.
     */
    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    @Override
    public String toString() {
        return "RectInfo[x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + "]";
    }
}

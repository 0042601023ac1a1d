package com.selnelor.android.tvapi.vo;

/**
 * A pixel position to sample: ink position and x, y.
 */
public class DisplayInkAttr {
    private int inkPos;
    private int x;
    private int y;

    public DisplayInkAttr(int inkPos, int x, int y) {
        this.inkPos = inkPos;
        this.x = x;
        this.y = y;
    }

    public int getInkPos() {
        return inkPos;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

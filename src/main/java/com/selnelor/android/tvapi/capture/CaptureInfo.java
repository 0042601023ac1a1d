/*
 * Holds a capture request's four ints, set once by the constructor; with no setters they can't
 * change afterwards.
 */
package com.selnelor.android.tvapi.capture;

/**
 * Picture capture request: type, width, height and physical address.
 */
public class CaptureInfo {
    private int type;
    private int w;
    private int h;
    private int phyaddr;

    public CaptureInfo(int type, int w, int h, int phyaddr) {
        this.type = type;
        this.w = w;
        this.h = h;
        this.phyaddr = phyaddr;
    }

    /**
     * Getter names keep the field's case as is, so gettype and getphyaddr are lowercase.
     */
    public int gettype() {
        return type;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getphyaddr() {
        return phyaddr;
    }

    @Override
    public String toString() {
        // For example, new CaptureInfo(1, 1920, 1080, 0) prints CaptureInfo[type=1, w=1920,
        // h=1080, phyaddr=0].
        return "CaptureInfo[type=" + type + ", w=" + w + ", h=" + h + ", phyaddr=" + phyaddr + "]";
    }
}

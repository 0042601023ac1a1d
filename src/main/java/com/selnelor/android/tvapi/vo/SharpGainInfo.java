/*
 * Mutable bean of four sharpness ints, zero until set. The getters put a lowercase letter after
 * get, and the setters begin with an uppercase Set, so callers must use these exact spellings.
 */
package com.selnelor.android.tvapi.vo;

/**
 * Sharpness gains: LTI and horizontal, vertical, diagonal peaking.
 */
public class SharpGainInfo {
    private int ltiGain;
    private int hPeakRatio;
    private int vPeakRatio;
    private int dPeakRatio;

    public SharpGainInfo() {
    }

    public int getLtiGain() {
        return ltiGain;
    }

    public int gethPeakRatio() {
        return hPeakRatio;
    }

    public int getvPeakRatio() {
        return vPeakRatio;
    }

    public int getdPeakRatio() {
        return dPeakRatio;
    }

    /**
     * Stores the gain unchecked; no range is enforced here.
     */
    public void SetLtiGain(int ltiGain) {
        this.ltiGain = ltiGain;
    }

    public void SethPeakRatio(int hPeakRatio) {
        this.hPeakRatio = hPeakRatio;
    }

    public void SetvPeakRatio(int vPeakRatio) {
        this.vPeakRatio = vPeakRatio;
    }

    public void SetdPeakRatio(int dPeakRatio) {
        this.dPeakRatio = dPeakRatio;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order.
        return "SharpGainInfo[ltiGain=" + ltiGain + ", hPeakRatio=" + hPeakRatio + ", vPeakRatio=" + vPeakRatio + ", dPeakRatio=" + dPeakRatio + "]";
    }
}

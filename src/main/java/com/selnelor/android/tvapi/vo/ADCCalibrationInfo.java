/*
 * Mutable holder of three channel gains and three offsets. The no-argument constructor leaves all
 * six at 0 until the setters fill them, and toString lists them in field order.
 */
package com.selnelor.android.tvapi.vo;

/**
 * ADC gains and offsets of one source.
 */
public class ADCCalibrationInfo {
    private int rGain;
    private int gGain;
    private int bGain;
    private int rOffset;
    private int gOffset;
    private int bOffset;

    public ADCCalibrationInfo() {
    }

    /**
     * Accessors keep the field's lowercase first letter after get and set, as in getrGain.
     */
    public int getrGain() {
        return rGain;
    }

    public int getgGain() {
        return gGain;
    }

    public int getbGain() {
        return bGain;
    }

    public int getrOffset() {
        return rOffset;
    }

    public int getgOffset() {
        return gOffset;
    }

    public int getbOffset() {
        return bOffset;
    }

    /**
     * Setters store values as given, with no range check against ADCGainOffsetScope.
     */
    public void setrGain(int rGain) {
        this.rGain = rGain;
    }

    public void setgGain(int gGain) {
        this.gGain = gGain;
    }

    public void setbGain(int bGain) {
        this.bGain = bGain;
    }

    public void setrOffset(int rOffset) {
        this.rOffset = rOffset;
    }

    public void setgOffset(int gOffset) {
        this.gOffset = gOffset;
    }

    public void setbOffset(int bOffset) {
        this.bOffset = bOffset;
    }

    @Override
    public String toString() {
        return "ADCCalibrationInfo[rGain=" + rGain + ", gGain=" + gGain + ", bGain=" + bGain + ", rOffset=" + rOffset + ", gOffset=" + gOffset + ", bOffset=" + bOffset + "]";
    }
}

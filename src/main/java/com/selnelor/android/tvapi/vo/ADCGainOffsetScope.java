/*
 * Mutable holder of gain and offset bounds. All four start at 0, are written only through setters,
 * and are read back only in toString.
 */
package com.selnelor.android.tvapi.vo;

/**
 * Allowed ranges of ADC gain and offset.
 */
public class ADCGainOffsetScope {
    private int gainMin;
    private int gainMax;
    private int offsetMin;
    private int offsetMax;

    public ADCGainOffsetScope() {
    }

    /**
     * Each setter stores its value as given, and nothing ties a minimum to its maximum.
     */
    public void setGainMin(int gainMin) {
        this.gainMin = gainMin;
    }

    public void setGainMax(int gainMax) {
        this.gainMax = gainMax;
    }

    public void setOffsetMin(int offsetMin) {
        this.offsetMin = offsetMin;
    }

    public void setOffsetMax(int offsetMax) {
        this.offsetMax = offsetMax;
    }

    @Override
    public String toString() {
        return "ADCGainOffsetScope[gainMin=" + gainMin + ", gainMax=" + gainMax + ", offsetMin=" + offsetMin + ", offsetMax=" + offsetMax + "]";
    }
}

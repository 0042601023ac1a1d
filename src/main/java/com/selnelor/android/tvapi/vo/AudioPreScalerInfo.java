/*
 * Holds a gain split into an integer part and a decimal part, set by the constructor and
 * changeable through setters. Audio's setPreScaler and getPreScaler pass it per channel.
 */
package com.selnelor.android.tvapi.vo;

/**
 * Prescaler gain of one audio channel.
 */
public class AudioPreScalerInfo {
    private int integerGain;
    private int decimalGain;

    public AudioPreScalerInfo(int integerGain, int decimalGain) {
        this.integerGain = integerGain;
        this.decimalGain = decimalGain;
    }

    public int getIntegerGain() {
        return integerGain;
    }

    public int getDecimalGain() {
        return decimalGain;
    }

    public void setIntegerGain(int integerGain) {
        this.integerGain = integerGain;
    }

    public void setDecimalGain(int decimalGain) {
        this.decimalGain = decimalGain;
    }

    @Override
    public String toString() {
        // For example, new AudioPreScalerInfo(2, 5) prints AudioPreScalerInfo[integerGain=2,
        // decimalGain=5].
        return "AudioPreScalerInfo[integerGain=" + integerGain + ", decimalGain=" + decimalGain + "]";
    }
}

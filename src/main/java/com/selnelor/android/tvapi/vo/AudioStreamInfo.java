/*
 * Two ints written through setters and read only through toString; a new instance prints
 * AudioStreamInfo[type=0, value=0].
 */
package com.selnelor.android.tvapi.vo;

/**
 * Type and value of the current audio stream.
 */
public class AudioStreamInfo {
    private int type;
    private int value;

    public AudioStreamInfo() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AudioStreamInfo[type=" + type + ", value=" + value + "]";
    }
}

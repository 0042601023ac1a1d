/*
 * Declares the audio operations a middleware binding must supply: sound and stereo modes,
 * per-channel volume and mute, SPDIF, ARC, subwoofer, prescaler, effect, AVC and Dolby settings,
 * and a stream-info query. Most setters have a getter of matching type.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.AudioStreamInfo;

/**
 * Abstract API of the TV middleware's Audio module; AudioImpl is the implementation.
 */
public abstract class Audio {
    public abstract int getSoundMode();
    public abstract int setSoundMode(int mode);
    public abstract int getHangMode();
    public abstract int setHangMode(int mode);
    public abstract int getInputVolume();
    public abstract int setInputVolume(int volume);
    /**
     * Volume and mute are indexed by an int channel. setPreScaler and getPreScaler use the same
     * channel index with an AudioPreScalerInfo that holds the integer and decimal gain parts.
     */
    public abstract int getVolume(int channel);
    public abstract int setVolume(int channel, int volume);
    /**
     * Unlike setVolume, this takes a direction flag rather than a level.
     */
    public abstract int setArcVolume(boolean bUp);
    public abstract boolean getMute(int channel);
    /**
     * Takes an index instead of a channel, and no getter here matches it.
     */
    public abstract int setUsrAudioMute(int index, boolean audioMute);
    public abstract int setMute(int channel, boolean mute);
    public abstract int getStereoMode();
    public abstract int setStereoMode(int mode);
    public abstract int setAVsync(int AVsync);
    public abstract int getAVsync();
    public abstract int getSpeakerOutput();
    public abstract int setSpeakerOutput(int output);
    public abstract int enableSpdif(boolean enable);
    public abstract boolean isSpdifEnable();
    public abstract int setSpdifMode(int mode);
    public abstract int getSpdifMode();
    public abstract int enableARC(boolean enable);
    public abstract boolean isARCEnable();
    public abstract int setARCMode(int mode);
    public abstract int getARCMode();
    public abstract boolean isArcSupported();
    public abstract int enableSubWoofer(boolean enable);
    public abstract boolean isSubWooferEnable();
    public abstract int setSubWooferVolume(int volume);
    public abstract int getSubWooferVolume();
    public abstract int setPreScaler(int channel, AudioPreScalerInfo preScaler);
    public abstract AudioPreScalerInfo getPreScaler(int channel);
    public abstract int enableAmplifierMute(boolean mute);
    public abstract boolean isAmplifierMute();
    public abstract int setEffectParameter(int type, int value);
    public abstract int getEffectParameter(int type);
    /**
     * Has the same int type and value shape as setEffectParameter, but is a separate call.
     */
    public abstract int setAdvancedEffectParameter( int type, int value);
    public abstract int getAdvancedEffectParameter( int type);
    /**
     * AVC attributes travel as one AVCInfo object in both directions instead of as separate int
     * calls.
     */
    public abstract int setAvcAttr(AVCInfo avc);
    public abstract AVCInfo getAvcAttr();
    public abstract int setDolbyMode(int mode);
    public abstract int getDolbyMode();
    public abstract int setAudioDev(int audio_dev);
    public abstract int getAudioDev();
    public abstract AudioStreamInfo getAudioStreamInfo();
}

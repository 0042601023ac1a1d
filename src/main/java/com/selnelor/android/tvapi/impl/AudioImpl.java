/*
 * Provides the audio settings API by forwarding each call to the native layer through the shared
 * HitvManager singleton, with each operation identified by a numeric command code. Simple settings
 * go through excuteCommandGet or excuteCommandSet with up to three int arguments. Structured
 * values are marshalled by hand into a Parcel whose first int is the command code, sent with
 * invoke, and unpacked from the reply in a fixed field order. Every method logs its arguments or
 * result, and most setters return the native status unchanged, with 0 logged as success. One
 * instance is created lazily and shared by all callers.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.Audio;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.util.HiMwLogTool;
import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.AudioStreamInfo;

public class AudioImpl extends Audio {
    private static final String TAG = "HiMW_AudioImpl";
    /**
     * Holds the lazily created singleton; it is volatile so that the double-checked locking in
     * getInstance publishes a fully constructed object to other threads.
     */
    private static volatile AudioImpl audioImplinstance = null;
    private long mNativeContext;

    /**
     * Checks once without locking for the common case, then again inside the class lock, so two
     * threads racing on the first call still create only one instance. The debug log runs on every
     * call, not only on creation.
     */
    public static AudioImpl getInstance() {
        if (audioImplinstance == null) {
            synchronized (AudioImpl.class) {
                if (audioImplinstance == null) {
                    audioImplinstance = new AudioImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "AudioImpl  :" + audioImplinstance);
        return audioImplinstance;
    }

    private AudioImpl() {
        // Captures the native context from HitvManager once, at construction, so
        // HitvManager.getInstance() is first reached when this singleton is first requested.
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the status suffix appended to setter logs: 0 reads as success and anything else as
     * failure. For example, ret = -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        return ", execute " + ((ret == 0) ? "successed" : "failed") + "   ret = " + ret;
    }

    @Override
    public int getSoundMode() {
        // Command codes here come in pairs, with the setter using one code and the getter the next
        // (8192 sets this value, 8193 reads it). Keep both sides in step when changing either.
        int mode = HitvManager.getInstance().excuteCommandGet(8193);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public int setSoundMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(8192, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getHangMode() {
        int mode =  HitvManager.getInstance().excuteCommandGet(8195);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public int setHangMode(int mode) {
        int ret =  HitvManager.getInstance().excuteCommandSet(8194, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getInputVolume() {
        int volume = HitvManager.getInstance().excuteCommandGet(8197);
        HiMwLogTool.i(TAG, "volume:" + volume);
        return volume;
    }

    @Override
    public int setInputVolume(int volume) {
        int ret = HitvManager.getInstance().excuteCommandSet(8196, volume);
        HiMwLogTool.i(TAG, "volume:" + volume + retStatu(ret));
        return ret;
    }

    @Override
    public int getVolume(int channel) {
        // The channel is passed as the single argument, and the native value is returned without
        // any range check.
        int volume = HitvManager.getInstance().excuteCommandGet(8199, channel);
        HiMwLogTool.i(TAG, "channel:" + channel + ", volume:" + volume);
        return volume;
    }

    @Override
    public int setVolume(int channel, int volume) {
        int ret = HitvManager.getInstance().excuteCommandSet(8198, channel, volume);
        HiMwLogTool.i(TAG, "channel:" + channel +", volume:" + volume + retStatu(ret));
        return ret;
    }

    @Override
    public int setArcVolume(boolean bUp) {
        // The direction flag is sent as 1 for up and 0 for down; no getter in this class uses this
        // code.
        int ret = HitvManager.getInstance().excuteCommandSet(8221, bUp?1:0);
        HiMwLogTool.i(TAG, "up:" + bUp + ", " + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getMute(int channel) {
        // Only an exact 1 counts as muted; 0, any other value or a negative status all yield
        // false.
        int mute = HitvManager.getInstance().excuteCommandGet(8207, channel);
        HiMwLogTool.i(TAG, "channel:" + channel +", mute:" + (1 == mute));
        return 1 == mute;
    }

    @Override
    public int setUsrAudioMute(int index, boolean audioMute)
    {
        // Sends the index and the flag as 1 or 0. The logged "type:0" is text only and is not
        // passed to the native call.
        int ret = HitvManager.getInstance().excuteCommandSet(8257, index,audioMute?1:0);
        HiMwLogTool.i(TAG, "source:" + index + ", mute:" + audioMute + ", type:0" + retStatu(ret));
        return ret;
    }


    @Override
    public int setMute(int channel, boolean mute) {
        // Passes a third argument fixed at 0 after the channel and flag; the log's "type:0"
        // mirrors this value.
        int ret = HitvManager.getInstance().excuteCommandSet(8206, channel, mute?1:0, 0);
        HiMwLogTool.i(TAG, "channel:" + channel +", mute:" + mute + ", type:0" + retStatu(ret));
        return ret;
    }

  @Override
    public int getStereoMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(8201);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public int setStereoMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(8200, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int setAVsync(int AVsync) {
        int ret = HitvManager.getInstance().excuteCommandSet(8202, AVsync);
        HiMwLogTool.i(TAG, "AVsync:" + AVsync + retStatu(ret));
        return ret;
    }

    @Override
    public int getAVsync() {
        int AVsync = HitvManager.getInstance().excuteCommandGet(8203);
        HiMwLogTool.i(TAG, "AVsync:" + AVsync);
        return AVsync;
    }

    @Override
    public int getSpeakerOutput() {
        int output = HitvManager.getInstance().excuteCommandGet(8205);
        HiMwLogTool.i(TAG, "output:" + output);
        return output;
    }

    @Override
    public int setSpeakerOutput(int output) {
        int ret = HitvManager.getInstance().excuteCommandSet(8204, output);
        HiMwLogTool.i(TAG, "output:" + output + retStatu(ret));
        return ret;
    }

    @Override
    public int enableSpdif(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(8210, enable?1:0);
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isSpdifEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(8211);
        HiMwLogTool.i(TAG, "enable:" + (enable==1));
        return enable == 1;
    }

    @Override
    public int setSpdifMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(8212, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getSpdifMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(8213);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public int enableARC(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(8219, enable?1:0);
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isARCEnable() {
        // ARC enable uses 8219 to set and 8220 to read, so the setter code is odd here, unlike the
        // earlier pairs. Match codes by value rather than by parity.
        int enable = HitvManager.getInstance().excuteCommandGet(8220);
        HiMwLogTool.i(TAG, "enable:" + (1 == enable));
        return 1 == enable;
    }

    @Override
    public int setARCMode(int mode) {
        int ret =  HitvManager.getInstance().excuteCommandSet(8216, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getARCMode() {
        int mode =  HitvManager.getInstance().excuteCommandGet(8217);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public boolean isArcSupported() {
        int support = HitvManager.getInstance().excuteCommandGet(8218);
        // Logs yes or no instead of the raw value; support is reported only for an exact 1.
        HiMwLogTool.i(TAG, "" + (1 == support ? "yes" : "no"));
        return 1 == support;
    }

    @Override
    public int enableSubWoofer(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(8222, enable?1:0);
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isSubWooferEnable() {
        int enable = HitvManager.getInstance().excuteCommandGet(8223);
        HiMwLogTool.i(TAG, "enable:" + ( 1 == enable));
        return 1 == enable;
    }

    @Override
    public int setSubWooferVolume(int volume) {
        int ret = HitvManager.getInstance().excuteCommandSet(8224, volume);
        HiMwLogTool.i(TAG, "volume:" + volume + retStatu(ret));
        return ret;
    }

    @Override
    public int getSubWooferVolume() {
        int volume = HitvManager.getInstance().excuteCommandGet(8225);
        HiMwLogTool.i(TAG, "volume:" + volume);
        return volume;
    }

    @Override
    public int setPreScaler(int channel, AudioPreScalerInfo preScaler) {
        // A null argument returns -1 without touching the native layer, so callers get a failure
        // code instead of a NullPointerException.
        if (preScaler == null) {
            return -1;
        }

        int ret;
        // Both parcels are obtained from the platform pool and recycled below after logging. The
        // reply is not read on this path but is still supplied to invoke.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Write order is the wire format: command code, channel, integer gain, then decimal gain.
        // Reordering these writes changes what the receiver finds in each position.
        data.writeInt(8226);
        data.writeInt(channel);
        data.writeInt(preScaler.getIntegerGain());
        data.writeInt(preScaler.getDecimalGain());
        ret = HitvManager.getInstance().invoke(data, reply);
        HiMwLogTool.i(TAG, "channel:" + channel + "  " + preScaler.toString() + retStatu(ret));
        data.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public AudioPreScalerInfo getPreScaler(int channel) {
        int ret;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(8227);
        data.writeInt(channel);
        // The status is only logged; the reply is read whether or not invoke succeeded, so a
        // failed call still returns an object.
        ret = HitvManager.getInstance().invoke(data, reply);
        // Starts from zero gains and overwrites them from the reply, integer gain first and then
        // decimal gain, matching the order in which setPreScaler writes them.
        AudioPreScalerInfo preScaler = new AudioPreScalerInfo(0, 0);
        preScaler.setIntegerGain(reply.readInt());
        preScaler.setDecimalGain(reply.readInt());
        HiMwLogTool.i(TAG, preScaler.toString() + retStatu(ret));
        data.recycle();
        reply.recycle();
        return preScaler;
    }

    @Override
    public int enableAmplifierMute(boolean mute) {
        int ret = HitvManager.getInstance().excuteCommandSet(8228, mute?1:0);
        HiMwLogTool.i(TAG, "mute:" + mute + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAmplifierMute() {
        int mute = HitvManager.getInstance().excuteCommandGet(8229);
        HiMwLogTool.i(TAG, "mute:" + ( 1 == mute));
        return 1 == mute;
    }

    @Override
    public int setEffectParameter(int type, int value) {
        // Logged both before and after the native call, so the entry line appears even if the call
        // never returns.
        HiMwLogTool.i(TAG, "enter, type:" + type + ", value:" + value);
        int ret = HitvManager.getInstance().excuteCommandSet(8230, type, value);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int getEffectParameter(int type) {
        int value = HitvManager.getInstance().excuteCommandGet(8231,type);
        HiMwLogTool.i(TAG, "type:" + type + ", value:" + value);
        return value;
    }

    @Override
    public int setAdvancedEffectParameter( int type,  int value)
    {
        int ret = HitvManager.getInstance().excuteCommandSet(8232, type,value);
        HiMwLogTool.i(TAG, "type:" + type + ", value:" + value + retStatu(ret));
        return ret;
    }

    @Override
    public int getAdvancedEffectParameter( int type)
    {
        int value = HitvManager.getInstance().excuteCommandGet(8233,type);
        HiMwLogTool.i(TAG, "type:" + type + ", value:" + value);
        return value;
    }

    @Override
    public int setAvcAttr(AVCInfo avc) {
        // A null argument returns -1 before any parcel is obtained.
        if (avc == null) {
            return -1;
        }

        int ret;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Five fields follow the code in a fixed order: attack time, release time, threshold
        // level, gain and limiter level. getAvcAttr reads them back in the same order.
        data.writeInt(8236);
        data.writeInt(avc.getAttackTime());
        data.writeInt(avc.getReleaseTime());
        data.writeInt(avc.getThresholdLevel());
        data.writeInt(avc.getGain());
        data.writeInt(avc.getLimiterLevel());
        ret = HitvManager.getInstance().invoke(data, reply);
        // Unlike the other setters, this log appends the raw status number with no separator,
        // rather than the retStatu text.
        HiMwLogTool.i(TAG, "" + avc + ret);
        data.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public AVCInfo getAvcAttr() {
        int ret;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(8237);
        ret = HitvManager.getInstance().invoke(data, reply);
        // Fields are read in the order setAvcAttr writes them; reading them out of order would
        // assign values to the wrong fields.
        AVCInfo avc = new AVCInfo();
        avc.setAttackTime(reply.readInt());
        avc.setReleaseTime(reply.readInt());
        avc.setThresholdLevel(reply.readInt());
        avc.setGain(reply.readInt());
        avc.setLimiterLevel(reply.readInt());
        HiMwLogTool.i(TAG, avc.toString() + retStatu(ret));
        data.recycle();
        reply.recycle();
        return avc;
    }

    @Override
    public int setDolbyMode(int mode) {
        int ret =  HitvManager.getInstance().excuteCommandSet(8214, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    @Override
    public int getDolbyMode() {
        int mode =  HitvManager.getInstance().excuteCommandGet(8215);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public int setAudioDev(int audio_dev) {
        int ret = HitvManager.getInstance().excuteCommandSet(8234, audio_dev);
        HiMwLogTool.i(TAG, "AudioDev:" + audio_dev + retStatu(ret));
        return ret;
    }

    @Override
    public int getAudioDev() {
        int audio_dev = HitvManager.getInstance().excuteCommandGet(8235);
        HiMwLogTool.i(TAG, "AudioDev:" + audio_dev);
        return audio_dev;
    }

    @Override
    public AudioStreamInfo getAudioStreamInfo(){
        int ret;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // A query with no arguments after the code; the reply carries the stream type followed by
        // its value.
        data.writeInt(8256);
        ret = HitvManager.getInstance().invoke(data, reply);
        AudioStreamInfo asi = new AudioStreamInfo();
        asi.setType(reply.readInt());
        asi.setValue(reply.readInt());
        HiMwLogTool.i(TAG, asi.toString() + retStatu(ret));
        data.recycle();
        reply.recycle();
        return asi;
    }
}

/*
 * Implements the Factory API for factory calibration and hardware tuning by turning each call into
 * a numeric command for the HitvManager singleton. Scalar settings go through excuteCommandSet or
 * excuteCommandGet with zero, one or two int arguments, or through their String variants.
 * Structured values use a request Parcel that starts with the command code and is followed by the
 * arguments in a fixed order, then invoke, then a reply Parcel read back in the matching order
 * into value objects or small arrays. Boolean queries treat a reply of exactly 1 as true. Most
 * methods log the request and result through HiMwLogTool, using retStatu to format the status
 * text.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.Factory;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.util.HiMwLogTool;
import com.selnelor.android.tvapi.vo.ADCCalibrationInfo;
import com.selnelor.android.tvapi.vo.ADCGainOffsetScope;
import com.selnelor.android.tvapi.vo.AcmGainInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DciGainInfo;
import com.selnelor.android.tvapi.vo.NLAPointInfo;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.SharpGainInfo;

import java.util.ArrayList;

/**
 * Lazily created singleton, because the constructor is private; callers reach it only through
 * getInstance, and every method delegates to HitvManager.getInstance() at call time rather than
 * caching that manager.
 */
public class FactoryImpl extends Factory {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, a thread
     * could see a non-null reference before the constructor's writes become visible.
     */
    private static volatile FactoryImpl factoryImplinstance;
    /**
     * Shared log tag for every HiMwLogTool call in this class, so all factory traces can be
     * filtered together.
     */
    private static final String TAG = "HiMW_FactoryImpl";
    /**
     * Captured once, when the singleton is built, from the HitvManager singleton's own native
     * context.
     */
    private long mNativeContext;
    private ArrayList<String> demo = new ArrayList<String>();

    /**
     * HitvManager.getInstance() must already be usable the first time FactoryImpl is created,
     * because the constructor reads its native context right away.
     */
    private FactoryImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    public static FactoryImpl getInstance() {
        // The first unsynchronized check keeps later calls from taking the class lock once the
        // instance exists.
        if (factoryImplinstance == null) {
            synchronized (FactoryImpl.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (factoryImplinstance == null) {
                    factoryImplinstance = new FactoryImpl();
                }
            }
        }
        // This logs on every call, not only on creation, so frequent callers add a debug line each
        // time.
        HiMwLogTool.d(TAG, "FactoryImpl  :" + factoryImplinstance);
        return factoryImplinstance;
    }

    /**
     * Formats a status suffix for logs. For example, 0 gives ", execute successed   ret = 0" and
     * -1 gives ", execute failed   ret = -1"; any non-zero value counts as failed.
     */
    private String retStatu(int i) {
        return ", execute " + ((0 == i) ? "successed" : "failed") + "   ret = " + i;
    }

    /**
     * auto calibration.
     * 
     * @return 0:success
     */
    @Override
    public int autoCalibration() {
        // Sends the command with no argument and returns the manager's raw status unchanged. The
        // concatenation with "" on the next line only turns the suffix into the log message.
        int ret = HitvManager.getInstance().excuteCommandSet(36864);

        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    /**
     * get ADC gain offset.
     * 
     * @param index the source index
     * @return the approach gain offset ADC value in input
     */
    @Override
    public ADCCalibrationInfo getADCGainOffset(int index) {
        // The info variable starts null but is always replaced before return, so this method never
        // returns null.
        ADCCalibrationInfo info = null;
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The request layout is the command code first, then the source index; the receiver reads
        // them in that order.
        parcel.writeInt(36866);
        parcel.writeInt(index);
        // The reply is read below no matter what ret is, and ret only shows up in the log, so a
        // caller cannot learn the status from the returned object.
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        info = new ADCCalibrationInfo();
        // Reads must follow the reply's field order: three gains (R, G, B) and then three offsets
        // (R, G, B). Swapping two of these lines would silently swap those fields.
        info.setrGain(repliedParcel.readInt());
        info.setgGain(repliedParcel.readInt());
        info.setbGain(repliedParcel.readInt());
        info.setrOffset(repliedParcel.readInt());
        info.setgOffset(repliedParcel.readInt());
        info.setbOffset(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        // Recycling returns both parcels to Android's pool, so they must not be touched
        // afterwards; that is why the log and all reads happen first.
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    /**
     * set ADC gain offset.
     * 
     * @param index the source index
     * @param info the gain offset ADC value in input
     * @return 0:success -1:info is null
     */
    @Override
    public int setADCGainOffset(int index, ADCCalibrationInfo info) {
        // The null check comes before any Parcel is obtained, so the -1 return leaves nothing to
        // recycle.
        if (info == null) {
            HiMwLogTool.e(TAG, "info is null");
            return -1;
        }
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The payload after the index mirrors the reply of getADCGainOffset: R, G, B gain, then R,
        // G, B offset. A value read with the getter can therefore be written back unchanged.
        parcel.writeInt(36865);
        parcel.writeInt(index);
        parcel.writeInt(info.getrGain());
        parcel.writeInt(info.getgGain());
        parcel.writeInt(info.getbGain());
        parcel.writeInt(info.getrOffset());
        parcel.writeInt(info.getgOffset());
        parcel.writeInt(info.getbOffset());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * get ADC gain offset scope.
     * 
     * @return the min and max of the ADC gain and offset
     */
    @Override
    public ADCGainOffsetScope getADCGainOffsetScope() {
        ADCGainOffsetScope info = null;
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // No argument follows the command code; the reply carries four ints in the order gain min,
        // gain max, offset min, offset max.
        parcel.writeInt(36993);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        info = new ADCGainOffsetScope();
        // The min and max come straight from the reply and are not checked here, so callers that
        // clamp gains should use them as they are.
        info.setGainMin(repliedParcel.readInt());
        info.setGainMax(repliedParcel.readInt());
        info.setOffsetMin(repliedParcel.readInt());
        info.setOffsetMax(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    /**
     * The index selects which color temperature entry is read; the six reply ints are passed
     * directly into the ColorTempInfo constructor.
     */
    @Override
    public ColorTempInfo getColorTemp(int index) {
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(36868);
        parcel.writeInt(index);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // Java evaluates constructor arguments left to right, so the first readInt becomes the
        // first argument. setColorTemp writes rGain, gGain, bGain, rOffset, gOffset, bOffset, and
        // a round trip works only if the constructor takes that same order.
        ColorTempInfo info = new ColorTempInfo(repliedParcel.readInt(), repliedParcel.readInt(),
                repliedParcel.readInt(), repliedParcel.readInt(), repliedParcel.readInt(),
                repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    @Override
    public int setColorTemp(int index, ColorTempInfo info) {
        // Rejecting null with -1 before touching parcels matches setADCGainOffset; any other
        // return value comes from invoke.
        if (info == null) {
            HiMwLogTool.e(TAG, "info is null");
            return -1;
        }
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The layout is the same as setADCGainOffset (index and then six ints); only the command
        // code differs.
        parcel.writeInt(36867);
        parcel.writeInt(index);
        parcel.writeInt(info.getrGain());
        parcel.writeInt(info.getgGain());
        parcel.writeInt(info.getbGain());
        parcel.writeInt(info.getrOffset());
        parcel.writeInt(info.getgOffset());
        parcel.writeInt(info.getbOffset());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);

        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * Reads five points for the given index in the order X0, X25, X50, X75, X100; as with the
     * other readers, ret only reaches the log.
     */
    @Override
    public NLAPointInfo getNLAPoint(int index) {
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(36870);
        parcel.writeInt(index);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // A fresh object is filled on every call, so callers may keep or change it without
        // affecting later reads.
        NLAPointInfo info = new NLAPointInfo();
        info.setX0(repliedParcel.readInt());
        info.setX25(repliedParcel.readInt());
        info.setX50(repliedParcel.readInt());
        info.setX75(repliedParcel.readInt());
        info.setX100(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    /**
     * Writes the five points in the same order getNLAPoint reads them, so a value read from the
     * getter can be written back directly.
     */
    @Override
    public int setNLAPoint(int index, NLAPointInfo info) {
        if (info == null) {
            HiMwLogTool.e(TAG, "info is null");
            return -1;
        }
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // A null info has already returned -1, so only the status from invoke reaches the caller
        // from here on.
        parcel.writeInt(36869);
        parcel.writeInt(index);
        parcel.writeInt(info.getX0());
        parcel.writeInt(info.getX25());
        parcel.writeInt(info.getX50());
        parcel.writeInt(info.getX75());
        parcel.writeInt(info.getX100());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    @Override
    public int getNLAItem() {
        // The number returned is the setting itself, not a status, so there is no separate success
        // flag to check.
        int ret = HitvManager.getInstance().excuteCommandGet(36973);
        HiMwLogTool.i(TAG, "NLAItem:" + ret);
        return ret;
    }

    @Override
    public int setNLAItem(int item) {
        // Passes the item as the single argument and returns the manager's status.
        int ret = HitvManager.getInstance().excuteCommandSet(36972, item);
        HiMwLogTool.i(TAG, "NLAItem:" + item + retStatu(ret));
        return ret;
    }

    @Override
    public RectInfo getOverscan() {
        // There is no index; the reply is four ints read as X, Y, W, H.
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(36872);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        RectInfo info = new RectInfo();
        info.setX(repliedParcel.readInt());
        info.setY(repliedParcel.readInt());
        info.setW(repliedParcel.readInt());
        info.setH(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    @Override
    public int setOverscan(RectInfo info) {
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // Writes the rectangle as X, Y, W, H, the same order getOverscan reads, so a read
        // rectangle can be adjusted and sent back.
        parcel.writeInt(36871);
        parcel.writeInt(info.getX());
        parcel.writeInt(info.getY());
        parcel.writeInt(info.getW());
        parcel.writeInt(info.getH());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);

        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    @Override
    public boolean isLvdsEnable() {
        int ret = 0;
        // Only a reply of exactly 1 means enabled: 0, 2 or -1 all give false, so an error code
        // reads as disabled.
        ret = HitvManager.getInstance().excuteCommandGet(36874);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int enableLvds(boolean enable) {
        int ret = 0;
        // The boolean travels as 1 for true and 0 for false, the same encoding isLvdsEnable checks
        // for.
        ret = HitvManager.getInstance().excuteCommandSet(36873, enable ? 1 : 0);

        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLvdsSpreadEnable() {
        int ret = 0;
        // Same rule as isLvdsEnable: exactly 1 is true, any other reply is false.
        ret = HitvManager.getInstance().excuteCommandGet(36876);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int enableLvdsSpread(boolean enable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36875, enable ? 1 : 0);

        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsSpreadRatio() {
        // Returns the raw ratio; no range check is applied on either the get or the set side.
        int ret = HitvManager.getInstance().excuteCommandGet(36878);
        HiMwLogTool.i(TAG, "SpreadRatio:" + ret);
        return ret;
    }

    @Override
    public int setLvdsSpreadRatio(int ratio) {
        // The ratio is forwarded as is; any range checking happens outside this class.
        int ret = HitvManager.getInstance().excuteCommandSet(36877, ratio);

        HiMwLogTool.i(TAG, "ratio:" + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsSpreadFreq() {
        // Returns the raw spread frequency reported by the manager.
        int ret = HitvManager.getInstance().excuteCommandGet(36880);
        HiMwLogTool.i(TAG, "SpreadFreq:" + ret);
        return ret;
    }

    @Override
    public int setLvdsSpreadFreq(int freq) {
        // The frequency is passed through unchanged as the single command argument.
        int ret = HitvManager.getInstance().excuteCommandSet(36879, freq);

        HiMwLogTool.i(TAG, "SpreadFreq:" + freq + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsDrvCurrent() {
        // Returns the current drive current value, with no unit conversion.
        int ret = HitvManager.getInstance().excuteCommandGet(36882);
        HiMwLogTool.i(TAG, "DrvCurrent:" + ret);
        return ret;
    }

    @Override
    public int setLvdsDrvCurrent(int current) {
        // The current value is sent unchanged; the returned int is the status.
        int ret = HitvManager.getInstance().excuteCommandSet(36881, current);

        HiMwLogTool.i(TAG, "DrvCurrent:" + current + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsComVoltage() {
        // Returns the raw common voltage setting.
        int ret = HitvManager.getInstance().excuteCommandGet(36884);
        HiMwLogTool.i(TAG, "voltage:" + ret);
        return ret;
    }

    @Override
    public int setLvdsComVoltage(int voltage) {
        // The voltage is forwarded unchanged; a result of 0 prints as successed.
        int ret = HitvManager.getInstance().excuteCommandSet(36883, voltage);
        HiMwLogTool.i(TAG, "voltage:" + voltage + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsBitMode() {
        // The log calls this bitWidth, and the number is returned as reported.
        int ret = HitvManager.getInstance().excuteCommandGet(37029);
        HiMwLogTool.i(TAG, "bitWidth:" + ret);
        return ret;
    }

    @Override
    public int setLvdsBitMode(int bitWidth) {
        // bitWidth is sent as the single argument without validation.
        int ret = HitvManager.getInstance().excuteCommandSet(37028, bitWidth);
        HiMwLogTool.i(TAG, "bitWidth:" + bitWidth + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsMap() {
        // Returns the map setting as a plain int.
        int ret = HitvManager.getInstance().excuteCommandGet(37031);
        HiMwLogTool.i(TAG, "map:" + ret);
        return ret;
    }

    @Override
    public int setLvdsMap(int map) {
        // The map value is forwarded unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(37030, map);
        HiMwLogTool.i(TAG, "map:" + map + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsSwap() {
        // Returns the swap setting as a plain int rather than a boolean, so values other than 0
        // and 1 pass through.
        int ret = HitvManager.getInstance().excuteCommandGet(37033);
        HiMwLogTool.i(TAG, "swap:" + ret);
        return ret;
    }

    @Override
    public int setLvdsSwap(int swap) {
        // The swap value is sent as given, not folded to 1 or 0 like the enable methods.
        int ret = HitvManager.getInstance().excuteCommandSet(37032, swap);
        HiMwLogTool.i(TAG, "swap:" + swap + retStatu(ret));
        return ret;
    }

    @Override
    public int getLvdsFormat() {
        // Returns the format setting as reported.
        int ret = HitvManager.getInstance().excuteCommandGet(37035);
        HiMwLogTool.i(TAG, "format:" + ret);
        return ret;
    }

    @Override
    public int setLvdsFormat(int format) {
        // The format is forwarded unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(37034, format);
        HiMwLogTool.i(TAG, "format:" + format + retStatu(ret));
        return ret;
    }

    @Override
    public int resetLvdsSetting() {
        // Takes no argument; the single-command form of excuteCommandSet is used, as in
        // autoCalibration.
        int ret = HitvManager.getInstance().excuteCommandSet(37036);
        HiMwLogTool.i(TAG, retStatu(ret));
        return ret;
    }

    @Override
    public boolean isDdrSpreadEnable() {
        int ret = 0;
        // Exactly 1 means enabled; anything else, including error codes, reads as false.
        ret = HitvManager.getInstance().excuteCommandGet(36886);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int enableDdrSpread(boolean enable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36885, enable ? 1 : 0);

        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int getDdrSpreadRatio() {
        // Returns the raw ratio value.
        int ret = HitvManager.getInstance().excuteCommandGet(36888);
        HiMwLogTool.i(TAG, "ratio:" + ret);
        return ret;
    }

    @Override
    public int setDdrSpreadRatio(int ratio) {
        // The ratio is forwarded as the single argument.
        int ret = HitvManager.getInstance().excuteCommandSet(36887, ratio);
        HiMwLogTool.i(TAG, "ratio:" + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getDdrSpreadFreq() {
        // Returns the raw frequency value.
        int ret = HitvManager.getInstance().excuteCommandGet(36890);
        HiMwLogTool.i(TAG, "freq:" + ret);
        return ret;
    }

    @Override
    public int setDdrSpreadFreq(int freq) {
        // The frequency is forwarded as given.
        int ret = HitvManager.getInstance().excuteCommandSet(36889, freq);
        HiMwLogTool.i(TAG, "freq:" + freq + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isEmmcSpreadEnable() {
        int ret = 0;
        // Same exactly-1 rule as the other enable queries.
        ret = HitvManager.getInstance().excuteCommandGet(37019);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int enableEmmcSpread(boolean enable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(37018, enable ? 1 : 0);

        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int getEmmcSpreadRatio() {
        // Returns the raw ratio value.
        int ret = HitvManager.getInstance().excuteCommandGet(37021);
        HiMwLogTool.i(TAG, "ratio:" + ret);
        return ret;
    }

    @Override
    public int setEmmcSpreadRatio(int ratio) {
        // The ratio is forwarded unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(37020, ratio);
        HiMwLogTool.i(TAG, "ratio:" + ratio + retStatu(ret));
        return ret;
    }

    @Override
    public int getEmmcSpreadFreq() {
        // Returns the raw frequency value.
        int ret = HitvManager.getInstance().excuteCommandGet(37023);
        HiMwLogTool.i(TAG, "freq:" + ret);
        return ret;
    }

    @Override
    public int setEmmcSpreadFreq(int freq) {
        // The frequency is forwarded unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(37022, freq);
        HiMwLogTool.i(TAG, "freq:" + freq + retStatu(ret));
        return ret;
    }

    @Override
    public int getGamma() {
        // The reply is the gamma setting itself, not a status.
        int gamma = HitvManager.getInstance().excuteCommandGet(36892);

        HiMwLogTool.i(TAG, "gamma:" + gamma);
        return gamma;
    }

    @Override
    public int setGamma(int gamma) {
        // The gamma value is passed through without a range check.
        int ret = HitvManager.getInstance().excuteCommandSet(36891, gamma);
        HiMwLogTool.i(TAG, "gamma:" + gamma + retStatu(ret));
        return ret;
    }

    @Override
    public int getTestPattern() {
        // The reply is the current test pattern index.
        int index = HitvManager.getInstance().excuteCommandGet(36894);

        HiMwLogTool.i(TAG, "index:" + index);
        return index;
    }

    @Override
    public int setTestPattern(int index) {
        // The index is forwarded as given; this class does not check it against any count of
        // patterns.
        int ret = HitvManager.getInstance().excuteCommandSet(36893, index);

        HiMwLogTool.i(TAG, "index:" + index + retStatu(ret));
        return ret;
    }

    @Override
    public int enableAgingMode(boolean bEnable) {
        // true is sent as 1 and false as 0.
        int ret = HitvManager.getInstance().excuteCommandSet(36895, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAgingModeEnable() {
        int ret = 0;
        // Exactly 1 means aging mode is on.
        ret = HitvManager.getInstance().excuteCommandGet(36896);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int resetNVM() {
        int ret = 0;
        // A single command with no argument; the status is returned raw.
        ret = HitvManager.getInstance().excuteCommandSet(36897);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int[] getPanelIndex() {
        // Two slots hold the current panel index and the total count, in that order in the reply.
        final int PANELINDEX_LEN_MAX = 2;
        int[] panelIndex = new int[PANELINDEX_LEN_MAX];
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(36899);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // The reply is read only when invoke returns 0; otherwise the freshly allocated array
        // stays {0, 0}. For example, ret -1 yields index 0 and total 0.
        if (0 == ret) {
            panelIndex[0] = repliedParcel.readInt();
            panelIndex[1] = repliedParcel.readInt();
        }
        // The log prints the array even on failure, so a failed call shows "index: 0 total: 0".
        HiMwLogTool.i(TAG, "index: " + panelIndex[0] + " total: " + panelIndex[1]);
        parcel.recycle();
        repliedParcel.recycle();
        return panelIndex;
    }

    @Override
    public int setPanelIndex(int PanelIndex) {
        int ret = 0;
        // The index is sent unchanged; getPanelIndex's total is the figure to compare it against.
        ret = HitvManager.getInstance().excuteCommandSet(36898, PanelIndex);
        HiMwLogTool.i(TAG, "index:" + PanelIndex + retStatu(ret));
        return ret;
    }

    @Override
    public String[] getPanelDescription() {
        // The reply is one slash-separated string, and the empty prefix in the log turns a null
        // into the text "null".
        String description = HitvManager.getInstance().excuteCommandGetStr(36971);
        HiMwLogTool.i(TAG, "" + description);
        // String.split drops trailing empty pieces: "A/B/C" gives three entries and "A/B/" gives
        // two. An empty description gives one empty entry, and a null description throws
        // NullPointerException here.
        return description.split("/");
    }

    @Override
    public int getATVIniChn() {
        // The reply is the channel number itself.
        int number = HitvManager.getInstance().excuteCommandGet(36901);
        HiMwLogTool.i(TAG, "number:" + number);
        return number;
    }

    @Override
    public int setATVIniChn(int number) {
        int ret = 0;
        // The number is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36900, number);
        HiMwLogTool.i(TAG, "number:" + number + retStatu(ret));
        return ret;
    }

    @Override
    public int getPanelFlipMirror() {
        // Returns the flip or mirror mode as a plain int.
        int mode = HitvManager.getInstance().excuteCommandGet(36903);

        HiMwLogTool.i(TAG, "mirrormode:" + mode);
        return mode;
    }

    @Override
    public int setPanelFlipMirror(int enFlipMirror) {
        int ret = 0;
        // The mode is sent as given; it is not limited to 0 or 1.
        ret = HitvManager.getInstance().excuteCommandSet(36902, enFlipMirror);
        HiMwLogTool.i(TAG, "mirrormode:" + enFlipMirror + retStatu(ret));
        return ret;
    }

    @Override
    public int setWindowRotation(int angle) {

        // The angle is forwarded unchanged, with no normalization such as mod 360.
        int ret = HitvManager.getInstance().excuteCommandSet(36994, angle);
        HiMwLogTool.i(TAG, "Rotation:" + angle + retStatu(ret));
        return ret;
    }

    @Override
    public int getWindowRotation() {
        // Returns the rotation angle as reported.
        int rotation = HitvManager.getInstance().excuteCommandGet(36995);

        HiMwLogTool.i(TAG, "Rotation:" + rotation);
        return rotation;
    }

    @Override
    public boolean isWdtEnable() {
        int ret = 0;
        // Exactly 1 means enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36905);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int enableWdt(boolean enable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36904, enable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int setWdgTime(int second) {
        int ret = 0;
        // The time is passed as the single argument; the parameter name suggests seconds.
        ret = HitvManager.getInstance().excuteCommandSet(37037, second);
        HiMwLogTool.i(TAG, "time:" + second + retStatu(ret));
        return ret;
    }

    @Override
    public int getWdgTime() {
        int ret = 0;
        // Returns the time value as reported, not a status.
        ret = HitvManager.getInstance().excuteCommandGet(37038);
        HiMwLogTool.i(TAG, "time:" + ret);
        return ret;
    }

    @Override
    public boolean isUartEnable() {
        int ret = 0;
        // Exactly 1 means enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36907);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int enableUart(boolean enable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36906, enable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int getUartVgaDdcMode() {
        // Returns the mode as a plain int.
        int mode = HitvManager.getInstance().excuteCommandGet(37017);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    @Override
    public int setUartVgaDdcMode(int enable) {
        int ret = 0;
        // Although the parameter is named enable, it is an int mode and is sent without folding to
        // 1 or 0.
        ret = HitvManager.getInstance().excuteCommandSet(37016, enable);
        HiMwLogTool.i(TAG, "mode:" + enable + retStatu(ret));
        return ret;
    }

    /**
     * get wol mode.
     * 
     * @return wol mode
     */
    @Override
    public int getWolMode() {
        // The reply is the mode value itself.
        int mode = HitvManager.getInstance().excuteCommandGet(37027);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    /**
     * set wol mode.
     * 
     * @param mode wol mode
     * @return 0 success
     */
    @Override
    public int setWolMode(int mode) {
        int ret = 0;
        // The mode is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(37026, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    /**
     * get the score of OverModulation.
     * 
     * @return the score of OverModulation
     */
    @Override
    public int getOverModulation() {
        // The reply is the score itself.
        int score = HitvManager.getInstance().excuteCommandGet(36909);
        HiMwLogTool.i(TAG, "OverModulation:" + score);
        return score;
    }

    /**
     * set the score of OverModulation.
     * 
     * @param value the score of OverModulation
     * @return 0 success
     */
    @Override
    public int setOverModulation(int value) {
        int ret = 0;
        // The score is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36908, value);
        HiMwLogTool.i(TAG, "OverModulation:" + value + retStatu(ret));
        return ret;
    }

    /**
     * get the score of freqOffset.
     * 
     * @return the score of freqOffset
     */
    @Override
    public int getFrequencyOffset() {
        // The reply is the offset score itself.
        int score = HitvManager.getInstance().excuteCommandGet(36911);
        HiMwLogTool.i(TAG, "offSet:" + score);
        return score;
    }

    /**
     * set the score of freqOffset.
     * 
     * @param value the score of freqOffset
     * @return 0 success
     */
    @Override
    public int setFrequencyOffset(int value) {
        int ret = 0;
        // The value is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36910, value);
        HiMwLogTool.i(TAG, "offSet:" + value + retStatu(ret));
        return ret;
    }

    /**
     * get the score of tuner bandwidth.
     * 
     * @return the score of tuner bandwidth
     */
    @Override
    public int getTunerBandwidth() {
        // The reply is the bandwidth score itself.
        int score = HitvManager.getInstance().excuteCommandGet(36913);
        HiMwLogTool.i(TAG, "bandwidth:" + score);
        return score;
    }

    /**
     * set the score of tuner bandwidth.
     * 
     * @param value the score of tuner bandwidth
     * @return 0 success
     */
    @Override
    public int setTunerBandwidth(int value) {
        int ret = 0;
        // The value is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36912, value);
        HiMwLogTool.i(TAG, "bandwidth:" + value + retStatu(ret));
        return ret;
    }

    /**
     * set the score of NR threshold.
     * 
     * @param value the score of NR threshold
     * @return 0 success
     */
    @Override
    public int setNRThreshold(int value) {
        int ret = 0;
        // The level is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36914, value);
        HiMwLogTool.i(TAG, "level:" + value + retStatu(ret));
        return ret;
    }

    /**
     * get the score of NR threshold.
     * 
     * @return the score of NR threshold
     */
    @Override
    public int getNRThreshold() {
        // The reply is the level itself.
        int score = HitvManager.getInstance().excuteCommandGet(36915);
        HiMwLogTool.i(TAG, "level:" + score);
        return score;
    }

    /**
     * set the score of AVC threshold.
     * 
     * @param value the score of AVC threshold
     * @return 0 success
     */
    @Override
    public int setAVCThreshold(int value) {
        int ret = 0;
        // The level is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36916, value);
        HiMwLogTool.i(TAG, "level:" + value + retStatu(ret));
        return ret;
    }

    /**
     * get the score of AVC threshold.
     * 
     * @return the score of AVC threshold
     */
    @Override
    public int getAVCThreshold() {
        // The reply is the level itself.
        int score = HitvManager.getInstance().excuteCommandGet(36917);
        HiMwLogTool.i(TAG, "level:" + score);
        return score;
    }

    /**
     * set the power on mode.
     * 
     * @param mode the power on mode
     * @return 0 success
     */
    @Override
    public int setPoweronMode(int mode) {
        int ret = 0;
        // The mode is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36918, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    /**
     * get the power on mode.
     * 
     * @return the power on mode
     */
    @Override
    public int getPoweronMode() {
        // The reply is the mode itself.
        int mode = HitvManager.getInstance().excuteCommandGet(36919);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    /**
     * power on music enable.
     * 
     * @param bEnable true to enable power on music, false to disable it
     * @return 0:success
     */
    @Override
    public int enablePowerMusic(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36920, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    /**
     * power on music get.
     * 
     * @return true power on music enable, false power on music disable
     */
    @Override
    public boolean isPowerMusicEnable() {
        int ret = 0;
        // Exactly 1 means power-on music is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36921);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    /**
     * set power on music number.
     * 
     * @param no the power on music number
     * @return 0:success
     */
    @Override
    public int setPowerMusicNo(int no) {
        int ret = 0;
        // The music number is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36924, no);
        HiMwLogTool.i(TAG, "no:" + no + retStatu(ret));
        return ret;
    }

    /**
     * get power on music number.
     * 
     * @return the number of power on music
     */
    @Override
    public int getPowerMusicNo() {
        // The reply is the selected number itself.
        int no = HitvManager.getInstance().excuteCommandGet(36925);
        HiMwLogTool.i(TAG, "no:" + no);
        return no;
    }

    /**
     * set power on music volume.
     * 
     * @param val the volume of the power on music
     * @return 0:success
     */
    @Override
    public int setPowerMusicVol(int val) {
        int ret = 0;
        // The volume is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36922, val);
        HiMwLogTool.i(TAG, "val:" + val + retStatu(ret));
        return ret;
    }

    /**
     * get power on music volume.
     * 
     * @return the volume of the power on music
     */
    @Override
    public int getPowerMusicVol() {
        // The reply is the volume itself.
        int val = HitvManager.getInstance().excuteCommandGet(36923);
        HiMwLogTool.i(TAG, "val:" + val);
        return val;
    }

    /**
     * enable I2C.
     * 
     * @param i2cNum the number of I2C
     * @param bEnable enable I2C
     * @return 0:success
     */
    @Override
    public int enableI2C(int i2cNum, boolean bEnable) {
        int ret = 0;
        // Uses the two-argument set form: the bus number first, then 1 or 0 for the flag.
        ret = HitvManager.getInstance().excuteCommandSet(36965, i2cNum, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "i2cnum:" + i2cNum + ", enable:" + bEnable + ret);
        return ret;
    }

    /**
     * get I2C enable or not.
     * 
     * @return the status(enable or disable)
     */
    @Override
    public boolean isI2CEnable(int i2cNum) {
        int ret = 0;
        // The bus number is passed as the argument of the get form; exactly 1 means that bus is
        // enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36966, i2cNum);
        HiMwLogTool.i(TAG, "i2cnum:" + i2cNum + ", enable:" + (1 == ret));
        return ret == 1 ? true : false;
    }

    /**
     * get the suspend mode.
     * 
     * @return the suspend mode
     */
    @Override
    public int getSuspendMode() {
        // The reply is the mode itself.
        int mode = HitvManager.getInstance().excuteCommandGet(36927);
        HiMwLogTool.i(TAG, "mode:" + mode);
        return mode;
    }

    /**
     * set the suspend mode.
     * 
     * @param mode the suspend mode
     * @return 0:success
     */
    @Override
    public int setSuspendMode(int mode) {
        int ret = 0;
        // The mode is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36926, mode);
        HiMwLogTool.i(TAG, "mode:" + mode + retStatu(ret));
        return ret;
    }

    /**
     * get the clk enable of VBO.
     * 
     * @return the clk status of VBO
     */
    @Override
    public boolean isVBOClkEnable() {
        int ret = 0;
        // Exactly 1 means the clock is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36929);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (ret == 1) ? true : false;
    }

    /**
     * set the clk enable of VBO.
     * 
     * @param bEnable enable clk of VBO
     * @return 0:success
     */
    @Override
    public int enableVBOClk(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36928, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    /**
     * get the spread spectrum enable status of VBO.
     * 
     * @return the status
     */
    @Override
    public boolean isVBOSpreadEnable() {
        int ret = 0;
        // Exactly 1 means spread is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36931);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (ret == 1) ? true : false;
    }

    /**
     * set the spread spectrum enable status of VBO.
     * 
     * @param bEnable enable spread spectrum
     * @return 0:success
     */
    @Override
    public int enableVBOSpread(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36930, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    /**
     * get VBO spread ratio.
     * 
     * @return VBO spread ratio
     */
    @Override
    public int getVBOSpreadRadio() {
        // Returns the raw ratio value.
        int ratio = HitvManager.getInstance().excuteCommandGet(36933);
        HiMwLogTool.i(TAG, "ratio:" + ratio);
        return ratio;
    }

    /**
     * set VBO spread ratio.
     * 
     * @param ratio VBO spread ratio
     * @return 0:success
     */
    @Override
    public int setVBOSpreadRadio(int ratio) {
        int ret = 0;
        // The ratio is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36932, ratio);
        HiMwLogTool.i(TAG, "ratio:" + ratio + retStatu(ret));
        return ret;
    }

    /**
     * get VBO spread frequency.
     * 
     * @return VBO spread frequency
     */
    @Override
    public int getVBOSpreadFreq() {
        // Returns the raw frequency value.
        int freq = HitvManager.getInstance().excuteCommandGet(36935);
        HiMwLogTool.i(TAG, "freq:" + freq);
        return freq;
    }

    /**
     * set VBO spread frequency.
     * 
     * @param freq VBO spread frequency
     * @return 0:success
     */
    @Override
    public int setVBOSpreadFreq(int freq) {
        int ret = 0;
        // The frequency is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36934, freq);
        HiMwLogTool.i(TAG, "freq:" + freq + retStatu(ret));
        return ret;
    }

    /**
     * get VBO driver current.
     * 
     * @return VBO driver current
     */
    @Override
    public int getVBODrvCur() {
        // Returns the raw drive current value.
        int drvCur = HitvManager.getInstance().excuteCommandGet(36937);
        HiMwLogTool.i(TAG, "DrvCur:" + drvCur);
        return drvCur;
    }

    /**
     * set VBO driver current.
     * 
     * @param drvCur VBO driver current
     * @return 0:success
     */
    @Override
    public int setVBODrvCur(int drvCur) {
        int ret = 0;
        // The value is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36936, drvCur);
        HiMwLogTool.i(TAG, "DrvCur:" + drvCur + retStatu(ret));
        return ret;
    }

    /**
     * get VBO emphasis.
     * 
     * @return VBO emphasis
     */
    @Override
    public int getVBOEmphasis() {
        // Returns the raw emphasis value.
        int emphasis = HitvManager.getInstance().excuteCommandGet(36939);
        HiMwLogTool.i(TAG, "emphasis:" + emphasis);
        return emphasis;
    }

    /**
     * set VBO emphasis.
     * 
     * @param emphasis VBO emphasis
     * @return 0:success
     */
    @Override
    public int setVBOEmphasis(int emphasis) {
        int ret = 0;
        // The value is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36938, emphasis);
        HiMwLogTool.i(TAG, "emphasis:" + emphasis + retStatu(ret));
        return ret;
    }

    /**
     * get the clk enable of GMAC.
     * 
     * @return the clk status of GMAC
     */
    @Override
    public boolean isGmacClkEnable() {
        int ret = 0;
        // From here through the VDAC, Aef and EDID methods nothing is logged, so a failing call
        // leaves no trace from this class; exactly 1 means enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36941);
        return (ret == 1) ? true : false;
    }

    /**
     * set the clk enable of GMAC.
     * 
     * @param bEnable enable clk of GMAC
     * @return 0 success
     */
    @Override
    public int enableGmacClk(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0, and the status is returned without logging.
        ret = HitvManager.getInstance().excuteCommandSet(36940, bEnable ? 1 : 0);
        return ret;
    }

    /**
     * get the spread spectrum enable status of GMAC.
     * 
     * @return the status
     */
    @Override
    public boolean isGmacSpreadEnable() {
        int ret = 0;
        // Exactly 1 means spread is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36943);
        return (ret == 1) ? true : false;
    }

    /**
     * set the spread spectrum enable status of GMAC.
     * 
     * @param bEnable enable spread spectrum
     * @return 0 success
     */
    @Override
    public int enableGmacSpread(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36942, bEnable ? 1 : 0);
        return ret;
    }

    /**
     * get GMAC spread ratio.
     * 
     * @return GMAC spread ratio
     */
    @Override
    public int getGmacSpreadRadio() {
        int ratio = 0;
        // The initial 0 is always overwritten; the reply is returned as is.
        ratio = HitvManager.getInstance().excuteCommandGet(36945);
        return ratio;
    }

    /**
     * set GMAC spread ratio.
     * 
     * @param ratio GMAC spread ratio
     * @return 0 success
     */
    @Override
    public int setGmacSpreadRadio(int ratio) {
        int ret = 0;
        // The ratio is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36944, ratio);
        return ret;
    }

    /**
     * get GMAC spread frequency.
     * 
     * @return GMAC spread frequency
     */
    @Override
    public int getGmacSpreadFreq() {
        int freq = 0;
        // The reply is returned as is.
        freq = HitvManager.getInstance().excuteCommandGet(36947);
        return freq;
    }

    /**
     * set GMAC spread frequency.
     * 
     * @param freq GMAC spread frequency
     * @return 0 success
     */
    @Override
    public int setGmacSpreadFreq(int freq) {
        int ret = 0;
        // The frequency is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36946, freq);
        return ret;
    }

    /**
     * get GMAC driver current.
     * 
     * @return GMAC driver current
     */
    @Override
    public int getGmacDrvCur() {
        int drvcur = 0;
        // The reply is returned as is.
        drvcur = HitvManager.getInstance().excuteCommandGet(36949);
        return drvcur;
    }

    /**
     * set GMAC driver current.
     * 
     * @param drvcur GMAC driver current
     * @return 0 success
     */
    @Override
    public int setGmacDrvCur(int drvcur) {
        int ret = 0;
        // The value is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36948, drvcur);
        return ret;
    }

    /**
     * get the spread spectrum enable status of USB3.
     * 
     * @return the status
     */
    @Override
    public boolean isUSB3SpreadEnable() {
        int ret = 0;
        // Exactly 1 means spread is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36951);
        return (ret == 1) ? true : false;
    }

    /**
     * set the spread spectrum enable status of USB3.
     * 
     * @param bEnable enable spread spectrum
     * @return 0 success
     */
    @Override
    public int enableUSB3Spread(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36950, bEnable ? 1 : 0);
        return ret;
    }

    /**
     * get USB3 spread ratio.
     * 
     * @return USB3 spread ratio
     */
    @Override
    public int getUSB3SpreadRadio() {
        int ratio = 0;
        // The reply is returned as is.
        ratio = HitvManager.getInstance().excuteCommandGet(36953);
        return ratio;
    }

    /**
     * set USB3 spread ratio.
     * 
     * @param ratio USB3 spread ratio
     * @return 0 success
     */
    @Override
    public int setUSB3SpreadRadio(int ratio) {
        int ret = 0;
        // The ratio is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36952, ratio);
        return ret;
    }

    /**
     * get USB3 spread frequency.
     * 
     * @return USB3 spread frequency
     */
    @Override
    public int getUSB3SpreadFreq() {
        int freq = 0;
        // The reply is returned as is.
        freq = HitvManager.getInstance().excuteCommandGet(36955);
        return freq;
    }

    /**
     * set USB3 spread frequency.
     * 
     * @param freq USB3 spread frequency
     * @return 0 success
     */
    @Override
    public int setUSB3SpreadFreq(int freq) {
        int ret = 0;
        // The frequency is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36954, freq);
        return ret;
    }

    /**
     * get USB3 driver current.
     * 
     * @return USB3 driver current
     */
    @Override
    public int getUSB3DrvCur() {
        int drvcur = 0;
        // The reply is returned as is.
        drvcur = HitvManager.getInstance().excuteCommandGet(36957);
        return drvcur;
    }

    /**
     * set USB3 driver current.
     * 
     * @param drvcur USB3 driver current
     * @return 0 success
     */
    @Override
    public int setUSB3DrvCur(int drvcur) {
        int ret = 0;
        // The value is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36956, drvcur);
        return ret;
    }

    /**
     * get the enable status of PLL.
     * 
     * @return the status
     */
    @Override
    public boolean isPLLEnable() {
        int ret = 0;
        // Exactly 1 means enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36959);
        return (ret == 1) ? true : false;
    }

    /**
     * set the enable status of PLL.
     * 
     * @param bEnable enable PLL
     * @return 0 success
     */
    @Override
    public int enablePLL(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36958, bEnable ? 1 : 0);
        return ret;
    }

    /**
     * get the clk enable of CI.
     * 
     * @return the clk status of CI
     */
    @Override
    public boolean isCiClkEnable() {
        int ret = 0;
        // Exactly 1 means the clock is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36961);

        return (ret == 1) ? true : false;
    }

    /**
     * Enable CI clk.
     * 
     * @return 0 success
     */
    @Override
    public int enableCiClk(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36960, bEnable ? 1 : 0);

        return ret;
    }

    /**
     * Determine whether enable VDAC function.
     * 
     * @return true VDAC enable false VDAC disable
     */
    @Override
    public boolean isVDACEnable() {
        int ret = 0;
        // Exactly 1 means enabled.
        ret = HitvManager.getInstance().excuteCommandGet(36963);

        return (ret == 1) ? true : false;
    }

    /**
     * Enable VDAC funtion.
     * 
     * @return 0 success
     */
    @Override
    public int enableVDAC(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(36962, bEnable ? 1 : 0);

        return ret;
    }

    /**
     * This is an enable call with no matching query in this class; true is sent as 1 and false as
     * 0.
     */
    @Override
    public int enableAef(boolean bEnable) {
        int ret = 0;
        ret = HitvManager.getInstance().excuteCommandSet(36964, bEnable ? 1 : 0);

        return ret;
    }

    @Override
    public int getEDIDType() {
        int type = 0;
        // Returns the type as a plain int.
        type = HitvManager.getInstance().excuteCommandGet(36968);

        return type;
    }

    @Override
    public int setEDIDType(int type) {
        int ret = 0;
        // The type is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(36967, type);

        return ret;
    }

    @Override
    public int setUartData(byte[] dataBuf, int len) {
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The request holds the command code, then len, then one int per byte of dataBuf. The loop
        // runs over dataBuf.length, not len, so the receiver gets every element of the array.
        parcel.writeInt(36969);
        parcel.writeInt(len);
        for (int Index = 0; Index < dataBuf.length; Index++) {
            // The cast sign-extends, so a byte of 0xF0 goes out as -16 rather than 240; the
            // receiver has to mask with 0xFF to get the unsigned value.
            parcel.writeInt((int) dataBuf[Index]);
        }
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);

        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * get UART data.
     * 
     * @param dataBuf buffer data
     * @param len buffer len
     * @return 0 success
     */
    @Override
    public int getUartData(byte[] dataBuf, int len) {
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // Only the wanted length is sent; the reply is expected to hold len ints.
        parcel.writeInt(36970);
        parcel.writeInt(len);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // dataBuf is filled only on success, so after a failure the caller's buffer keeps its old
        // contents. The buffer must hold at least len elements.
        if (ret == 0) {
            Integer tempData = 0;
            for (int i = 0; i < len; i++) {
                tempData = repliedParcel.readInt();
                HiMwLogTool.i(TAG, tempData.toString());
                // byteValue keeps the low 8 bits, so a reply of 300 becomes 44 and 255 becomes -1.
                dataBuf[i] = tempData.byteValue();
            }
        }

        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * set MAC address.
     * 
     * @param macaddress the address of MAC
     * @return 0 success
     */
    @Override
    public int setMacAddress(String macaddress) {
        int ret = 0;
        // The address string is passed through unchanged, with no format check here.
        ret = HitvManager.getInstance().excuteCommandSetStr(36975, macaddress);
        return ret;
    }

    /**
     * get MAC address.
     * 
     * @return the address of MAC
     */
    @Override
    public String getMacAddress() {
        // Returns whatever string the manager gives back, with no parsing.
        String macaddress = HitvManager.getInstance().excuteCommandGetStr(36976);
        return macaddress;
    }

    /**
     * @param stAcmGain the acm gain
     * @return 0:success -1:stAcmGain is null
     */
    @Override
    public int setAcmGain(AcmGainInfo stAcmGain) {
        // A null gain returns -1 before any Parcel is obtained.
        if (stAcmGain == null) {
            HiMwLogTool.e(TAG, "stAcmGain is null");
            return -1;
        }
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The order is lum, hue, sat, reserved, the same order getAcmGain reads the reply.
        parcel.writeInt(36979);
        parcel.writeInt(stAcmGain.getLumGain());
        parcel.writeInt(stAcmGain.getHueGain());
        parcel.writeInt(stAcmGain.getSatGain());
        parcel.writeInt(stAcmGain.getReserved());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        HiMwLogTool.i(TAG, stAcmGain.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * @return the acm gain
     */
    @Override
    public AcmGainInfo getAcmGain() {
        AcmGainInfo info = null;
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // Only the command code is sent; the four reply ints are read whatever ret is.
        parcel.writeInt(36980);

        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        info = new AcmGainInfo();
        // The order lum, hue, sat, reserved must match the writer in setAcmGain.
        info.SetLumGain(repliedParcel.readInt());
        info.SetHueGain(repliedParcel.readInt());
        info.SetSatGain(repliedParcel.readInt());
        info.SetReserved(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    /**
     * @param udVal the gain type
     * @param gainVal the gain value
     * @return 0:success
     */
    @Override
    public int setBriGain(int udVal, int gainVal) {
        int ret = 0;
        // Uses the two-argument form, with the gain type first and then the gain value.
        ret = HitvManager.getInstance().excuteCommandSet(36987, udVal, gainVal);
        HiMwLogTool.i(TAG, "type:" + udVal + ", gain:" + gainVal + retStatu(ret));
        return ret;
    }

    /**
     * @param udVal the gain type
     * @return the gain value
     */
    @Override
    public int getBriGain(int udVal) {
        // The type is the argument and the reply is the gain itself, not a status.
        int ret = HitvManager.getInstance().excuteCommandGet(36988, udVal);
        HiMwLogTool.i(TAG, "type:" + udVal + ", gain:" + ret);
        return ret;
    }

    /**
     * @param color the color gain
     * @param gain the gain value
     * @return 0:success
     */
    @Override
    public int setCtiGain(int color, int gain) {
        int ret = 0;
        // The color comes first and then the gain, in the two-argument form.
        ret = HitvManager.getInstance().excuteCommandSet(36991, color, gain);
        HiMwLogTool.i(TAG, "color:" + color + "gain:" + gain + retStatu(ret));
        return ret;
    }

    /**
     * @param color the color gain
     * @return the gain value
     */
    @Override
    public int getCtiGain(int color) {
        // The color is the argument and the reply is the gain itself.
        int ret = HitvManager.getInstance().excuteCommandGet(36992, color);
        HiMwLogTool.i(TAG, "color:" + color + "gain:" + ret);
        return ret;
    }

    /**
     * @param stDciGain the dci Gain
     * @return 0:success -1:stDciGain is null
     */
    @Override
    public int setDciGain(DciGainInfo stDciGain) {
        // A null gain returns -1 before any Parcel is obtained.
        if (stDciGain == null) {
            HiMwLogTool.e(TAG, "stDciGain is null");
            return -1;
        }

        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The order is low, middle, high, reserved, the same order getDciGain reads.
        parcel.writeInt(36981);
        parcel.writeInt(stDciGain.getLowGain());
        parcel.writeInt(stDciGain.getMiddleGain());
        parcel.writeInt(stDciGain.getHighGain());
        parcel.writeInt(stDciGain.getReserved());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        HiMwLogTool.i(TAG, stDciGain.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * @return the dci Gain
     */
    @Override
    public DciGainInfo getDciGain() {
        DciGainInfo info = null;
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // Only the command code is sent; the reply is read whatever ret is.
        parcel.writeInt(36982);

        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        info = new DciGainInfo();
        // Reads must stay in low, middle, high, reserved order to match setDciGain.
        info.SetLowGain(repliedParcel.readInt());
        info.SetMiddleGain(repliedParcel.readInt());
        info.SetHighGain(repliedParcel.readInt());
        info.SetReserved(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    /**
     * @param color the color gain
     * @param gain the value
     * @return 0:success
     */
    @Override
    public int setHueGain(int color, int gain) {
        int ret = 0;
        // The color comes first and then the gain.
        ret = HitvManager.getInstance().excuteCommandSet(36985, color, gain);
        HiMwLogTool.i(TAG, "type:" + color + ", gain:" + gain + retStatu(ret));
        return ret;
    }

    /**
     * @param color the gain type
     * @return the gain value
     */
    @Override
    public int getHueGain(int color) {
        // The reply is the gain for that color.
        int ret = HitvManager.getInstance().excuteCommandGet(36986, color);
        HiMwLogTool.i(TAG, "SatType:" + color + ", gain:" + ret);
        return ret;
    }

    /**
     * @param color the color gain
     * @param gain the gain value
     * @return 0:success
     */
    @Override
    public int setNrGain(int color, int gain) {
        int ret = 0;
        // The color comes first and then the gain.
        ret = HitvManager.getInstance().excuteCommandSet(36989, color, gain);
        HiMwLogTool.i(TAG, "type:" + color + ", gain" + gain + retStatu(ret));
        return ret;
    }

    /**
     * @param color the color gain
     * @return the gain value
     */
    @Override
    public int getNrGain(int color) {
        // The reply is the gain for that color.
        int ret = HitvManager.getInstance().excuteCommandGet(36990, color);
        HiMwLogTool.i(TAG, "type:" + color + ", gain:" + ret);
        return ret;
    }

    /**
     * @param color the Colour gain
     * @param gain the value
     * @return 0:success
     */
    @Override
    public int setSatGain(int color, int gain) {
        int ret = 0;
        // The color comes first and then the gain.
        ret = HitvManager.getInstance().excuteCommandSet(36983, color, gain);
        HiMwLogTool.i(TAG, "SatType:" + color + ", SatGain:" + gain + retStatu(ret));
        return ret;
    }

    /**
     * @param color the color gain
     * @return the gain value
     */
    @Override
    public int getSatGain(int color) {
        // The reply is the gain for that color.
        int ret = HitvManager.getInstance().excuteCommandGet(36984, color);
        HiMwLogTool.i(TAG, "type:" + color + ", gain:" + ret);
        return ret;
    }

    /**
     * @param stSharpGain the sharpness gain
     * @return 0:success -1:stSharpGain is null
     */
    @Override
    public int setSharpGain(SharpGainInfo stSharpGain) {
        // A null gain returns -1 before any Parcel is obtained.
        if (stSharpGain == null) {
            HiMwLogTool.e(TAG, "stSharpGain is null");
            return -1;
        }
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The order is lti gain, then h, v and d peak ratios, which getSharpGain reads back in the
        // same order.
        parcel.writeInt(36977);
        parcel.writeInt(stSharpGain.getLtiGain());
        parcel.writeInt(stSharpGain.gethPeakRatio());
        parcel.writeInt(stSharpGain.getvPeakRatio());
        parcel.writeInt(stSharpGain.getdPeakRatio());
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        HiMwLogTool.i(TAG, stSharpGain.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return ret;
    }

    /**
     * @return the sharpness gain
     */
    @Override
    public SharpGainInfo getSharpGain() {
        SharpGainInfo info = null;
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // Only the command code is sent; the reply is read whatever ret is.
        parcel.writeInt(36978);

        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        info = new SharpGainInfo();
        // Reads follow the writer's order: lti, h peak, v peak, d peak.
        info.SetLtiGain(repliedParcel.readInt());
        info.SethPeakRatio(repliedParcel.readInt());
        info.SetvPeakRatio(repliedParcel.readInt());
        info.SetdPeakRatio(repliedParcel.readInt());
        HiMwLogTool.i(TAG, info.toString() + retStatu(ret));
        parcel.recycle();
        repliedParcel.recycle();
        return info;
    }

    @Override
    public int setMplusMode(int mode) {
        int ret = 0;
        // The mode is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(37012, mode);
        HiMwLogTool.i(TAG, "Mode:" + mode + ret);
        return ret;
    }

    @Override
    public int getMplusMode() {
        int ret = 0;
        // The reply is the mode itself.
        ret = HitvManager.getInstance().excuteCommandGet(37013);
        HiMwLogTool.i(TAG, "Mode:" + ret);
        return ret;
    }

    @Override
    public int upgradeExtChip(int type, String path, int flashAddr) {
        int ret = 0;
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        // The request mixes types: code, type int, path string, flash address int. The receiver
        // must unpack them in exactly this order.
        parcel.writeInt(36996);
        parcel.writeInt(type);
        parcel.writeString(path);
        parcel.writeInt(flashAddr);
        ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        parcel.recycle();
        repliedParcel.recycle();
        // Parcels are already recycled here; the log uses only local values, so it is fine after
        // recycle.
        HiMwLogTool.i(TAG, "File package Type:" + type + ", Path:" + path + ", FlashAddr"
                + flashAddr + retStatu(ret));
        return ret;
    }

    @Override
    public int setPanelComVoltage(int value) {
        int ret = 0;

        // The value is forwarded unchanged; GetPanelComVoltageRange gives the bounds to check it
        // against.
        ret = HitvManager.getInstance().excuteCommandSet(36997, value);
        HiMwLogTool.i(TAG, "voltage:" + value + retStatu(ret));
        return ret;
    }

    @Override
    public int[] GetPanelComVoltageRange() {
        // Slot 0 holds the minimum and slot 1 the maximum, in reply order.
        final int PANEL_COM_VOLTAGE_LEN = 2;
        int[] range = new int[PANEL_COM_VOLTAGE_LEN];

        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(37039);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // The reply is read only on success; on failure the range stays {0, 0}, which a caller may
        // need to tell apart from a real range.
        if (ret == 0) {
            range[0] = repliedParcel.readInt();
            range[1] = repliedParcel.readInt();
        }
        HiMwLogTool.i(TAG, "minComVoltage: " + range[0] + "maxComVoltage: " + range[1]);
        parcel.recycle();
        repliedParcel.recycle();

        return range;
    }

    @Override
    public int getPanelComVoltage() {
        // The reply is the voltage itself.
        int ret = HitvManager.getInstance().excuteCommandGet(36998);
        HiMwLogTool.i(TAG, "voltage:" + ret);
        return ret;
    }

    @Override
    public int setPanelDrvCurrent(int value) {
        int ret = 0;

        // The value is forwarded unchanged; GetPanelDrvCurrentRange gives its bounds.
        ret = HitvManager.getInstance().excuteCommandSet(36999, value);
        HiMwLogTool.i(TAG, "DrvCurrent:" + value + retStatu(ret));
        return ret;
    }

    @Override
    public int[] GetPanelDrvCurrentRange() {
        // Slot 0 is the minimum and slot 1 the maximum.
        final int PANEL_DRV_CURRENT_LEN = 2;
        int[] range = new int[PANEL_DRV_CURRENT_LEN];

        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(37040);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // On a non-zero ret the array stays {0, 0}.
        if (ret == 0) {
            range[0] = repliedParcel.readInt();
            range[1] = repliedParcel.readInt();
        }
        HiMwLogTool.i(TAG, "minDrvCurrent: " + range[0] + "maxDrvCurrent: " + range[1]);
        parcel.recycle();
        repliedParcel.recycle();

        return range;
    }

    @Override
    public int getPanelDrvCurrent() {
        // The reply is the drive current itself.
        int ret = HitvManager.getInstance().excuteCommandGet(37000);
        HiMwLogTool.i(TAG, "DrvCurrent:" + ret);
        return ret;
    }

    @Override
    public int setPanelEmphasis(int value) {
        int ret = 0;

        // The value is forwarded unchanged; GetPanelEmphasisRange gives its bounds.
        ret = HitvManager.getInstance().excuteCommandSet(37001, value);
        HiMwLogTool.i(TAG, "Emphasis:" + value + retStatu(ret));
        return ret;
    }

    @Override
    public int[] GetPanelEmphasisRange() {
        // Slot 0 is the minimum and slot 1 the maximum.
        final int PANEL_EMPHASUS_LEN = 2;
        int[] range = new int[PANEL_EMPHASUS_LEN];

        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(37041);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // On a non-zero ret the array stays {0, 0}.
        if (ret == 0) {
            range[0] = repliedParcel.readInt();
            range[1] = repliedParcel.readInt();
        }
        HiMwLogTool.i(TAG, "minEmphasis: " + range[0] + "maxEmphasis: " + range[1]);
        parcel.recycle();
        repliedParcel.recycle();

        return range;
    }

    @Override
    public int getPanelEmphasis() {
        // The reply is the emphasis itself.
        int ret = HitvManager.getInstance().excuteCommandGet(37002);
        HiMwLogTool.i(TAG, "Emphasis:" + ret);
        return ret;
    }

    @Override
    public int setPanelSpreadRatio(int value) {
        int ret = 0;

        // The value is forwarded unchanged; GetPanelSpreadRatioRange gives its bounds.
        ret = HitvManager.getInstance().excuteCommandSet(37003, value);
        HiMwLogTool.i(TAG, "RatioValue:" + value + retStatu(ret));
        return ret;
    }

    @Override
    public int[] GetPanelSpreadRatioRange() {
        // Slot 0 is the minimum and slot 1 the maximum.
        final int PANEL_SPREAD_RATIO_LEN = 2;
        int[] range = new int[PANEL_SPREAD_RATIO_LEN];

        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(37042);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // On a non-zero ret the array stays {0, 0}.
        if (ret == 0) {
            range[0] = repliedParcel.readInt();
            range[1] = repliedParcel.readInt();
        }
        HiMwLogTool.i(TAG, "minSpreadRatio: " + range[0] + "maxSpreadRatio: " + range[1]);
        parcel.recycle();
        repliedParcel.recycle();

        return range;
    }

    @Override
    public int getPanelSpreadRatio() {
        // The reply is the ratio itself.
        int ret = HitvManager.getInstance().excuteCommandGet(37004);
        HiMwLogTool.i(TAG, "RatioValue:" + ret);
        return ret;
    }

    @Override
    public int setPanelSpreadFreq(int value) {
        int ret = 0;

        // The value is forwarded unchanged; GetPanelSpreadFreqRange gives its bounds.
        ret = HitvManager.getInstance().excuteCommandSet(37005, value);
        HiMwLogTool.i(TAG, "FreqValue:" + value + retStatu(ret));
        return ret;
    }

    @Override
    public int[] GetPanelSpreadFreqRange() {
        // Slot 0 is the minimum and slot 1 the maximum.
        final int PANEL_SPREAD_FREQ_LEN = 2;
        int[] range = new int[PANEL_SPREAD_FREQ_LEN];

        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(37043);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // On a non-zero ret the array stays {0, 0}.
        if (ret == 0) {
            range[0] = repliedParcel.readInt();
            range[1] = repliedParcel.readInt();
        }
        HiMwLogTool.i(TAG, "minSpreadFreq: " + range[0] + "maxSpreadFreq: " + range[1]);
        parcel.recycle();
        repliedParcel.recycle();

        return range;
    }

    @Override
    public int getPanelSpreadFreq() {
        // The reply is the frequency itself.
        int ret = HitvManager.getInstance().excuteCommandGet(37006);
        HiMwLogTool.i(TAG, "FreqValue:" + ret);
        return ret;
    }

    @Override
    public int enablePanelSpread(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(37007, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "bEnable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isPanelSpreadEnable() {
        int ret = 0;
        // Exactly 1 means panel spread is enabled.
        ret = HitvManager.getInstance().excuteCommandGet(37008);
        HiMwLogTool.i(TAG, "bEnable:" + (1 == ret));
        return (1 == ret) ? true : false;
    }

    @Override
    public int GetPanelIntfType() {
        // Returns the interface type as a plain int.
        int intfType = HitvManager.getInstance().excuteCommandGet(37044);
        HiMwLogTool.i(TAG, "panelIntfType:" + intfType);
        return intfType;
    }

    /**
     * get panel bin file version.
     * 
     * @return panel version
     */
    @Override
    public String getPanelBinVersionInfo() {
        // The empty default is what callers get when invoke returns non-zero.
        String version = "";
        Parcel parcel = Parcel.obtain();
        Parcel repliedParcel = Parcel.obtain();
        parcel.writeInt(37009);
        int ret = HitvManager.getInstance().invoke(parcel, repliedParcel);
        // The string is read only on success, so a failure returns "".
        if (ret == 0) {
            version = repliedParcel.readString();
        }

        parcel.recycle();
        repliedParcel.recycle();
        HiMwLogTool.i(TAG, "version:" + version);
        return version;
    }

    @Override
    public int setAudioOutputDelay(int type, int delayMs) {
        int ret = 0;
        // The output type comes first and then the delay in milliseconds.
        ret = HitvManager.getInstance().excuteCommandSet(37010, type, delayMs);
        HiMwLogTool.i(TAG, "Type:" + type + ", DelayMs:" + delayMs + retStatu(ret));
        return ret;
    }

    @Override
    public int getAudioOutputDelay(int type) {
        // The type is the argument, and the reply is the delay for that type.
        int ret = HitvManager.getInstance().excuteCommandGet(37011, type);
        HiMwLogTool.i(TAG, "Type:" + type + ", DelayMs:" + ret);
        return ret;

    }

    @Override
    public int enableTvdPedestal(boolean bEnable) {
        int ret = 0;
        // true is sent as 1 and false as 0.
        ret = HitvManager.getInstance().excuteCommandSet(37014, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "bEnable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isTvdPedestalEnable() {
        boolean bEnable = false;
        int ret = 0;
        // Exactly 1 means enabled, and the boolean is computed only after the log line.
        ret = HitvManager.getInstance().excuteCommandGet(37015);
        HiMwLogTool.i(TAG, "bEnable:" + (1 == ret));
        bEnable = ((1 == ret) ? true : false);
        return bEnable;
    }

    @Override
    public int setSinkDelay(int DelayMs) {
        int ret = 0;
        // The delay is forwarded unchanged.
        ret = HitvManager.getInstance().excuteCommandSet(37024, DelayMs);
        HiMwLogTool.i(TAG, "u32DelayMs:" + DelayMs + retStatu(ret));
        return ret;
    }

    @Override
    public int getSinkDelay() {
        // The reply is the delay itself.
        int delayMs = HitvManager.getInstance().excuteCommandGet(37025);
        HiMwLogTool.i(TAG, "u32DelayMs:" + delayMs);
        return delayMs;
    }

    @Override
    public int enableLogRecord(boolean bEnable) {
        // The flag goes through the get form as its argument, 1 for true and 0 for false, and the
        // reply is logged and returned as a status.
        int ret = HitvManager.getInstance().excuteCommandGet(37045, bEnable ? 1 : 0);
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLogRecordable() {
        boolean ret = false;
        // Exactly 1 means log recording is on; any other reply gives false.
        int result = HitvManager.getInstance().excuteCommandGet(37046);
        ret = 1 == result;
        HiMwLogTool.i(TAG, "enable:" + ret);
        return ret;
    }

}

/*
 * Implements the AtvChannel API for analog TV by turning each call into an integer command code
 * sent to the HitvManager singleton, sometimes with int arguments, and handing back its int
 * result. Simple getters and setters go through excuteCommandGet or excuteCommandSet. Methods that
 * must send a string or receive whole records build a Parcel request whose first int is the
 * command code, call invoke, and parse the reply in a fixed field order. Booleans travel as 1 or 0
 * in both directions. Each public method logs its inputs and outcome through HiMwLogTool, and one
 * lazily created instance is shared by all callers.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.AtvChannel;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.util.HiMwLogTool;
import com.selnelor.android.tvapi.vo.TvChannelAttr;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.util.ArrayList;

/**
 * The AtvChannelImpl is the implementation of the AtvChannel class.
 *
 */

public class AtvChannelImpl extends AtvChannel {
    /**
     * Tag passed to every HiMwLogTool call in this class.
     */
    private static final String TAG = "HiMW_AtvChannelImpl";///< log tag

    /**
     * Assigned only in the private constructor, so it holds whatever HitvManager reported when the
     * singleton was first created and is not re-read afterwards.
     */
    private long mNativeContext; ///< native context taken from HitvManager

    //**************************************************
    // singleton
    //**************************************************
    private static volatile AtvChannelImpl atvChannelImplinstance ;///< private instance

    /**
     * instance singleton interface
     */
    /// get instance
    public static  AtvChannelImpl getInstance(){
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance. The
        // volatile field keeps other threads from seeing a partly constructed object.
        if (atvChannelImplinstance == null) {
            synchronized (AtvChannelImpl.class) {
                if (atvChannelImplinstance == null) {
                    atvChannelImplinstance = new AtvChannelImpl();
                }
            }
        }
        // Runs on every call, not only on creation, so each lookup of the singleton leaves a log
        // line.
        HiMwLogTool.d(TAG, "AtvChannelImpl" + "  :" + atvChannelImplinstance);
        return atvChannelImplinstance;
    }

    /**
     * Private so that getInstance is the only way in; it calls HitvManager.getInstance, so
     * HitvManager must be usable before the first AtvChannelImpl is requested.
     */
    private AtvChannelImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }
    //**************************************************



    /**
     * @fn int getMaxTuneFreq()
     * @brief: Get the max tune frequency. which can tune the frequency
     */
    @Override
    public int getMaxTuneFreq() {
        // The int from excuteCommandGet is logged and returned unchanged; no range or error check
        // is applied here.
        int maxTuneFreq = HitvManager.getInstance().excuteCommandGet(
                24576);
        HiMwLogTool.i(TAG, "MaxFreq:" + maxTuneFreq);
        return maxTuneFreq;
    }

    /**
     * @fn int getMinTuneFreq()
     * @brief: Get the min tune frequency. which can tune the frequency
     */
    @Override
    public int getMinTuneFreq() {
        int minTuneFreq = HitvManager.getInstance().excuteCommandGet(
                24577);
        HiMwLogTool.i(TAG, "MinFreq:" + minTuneFreq);
        return minTuneFreq;
    }

    /**
     * Builds the suffix that the setter logs append, treating 0 as success; for example ret 0
     * gives ", execute successed   ret = 0" and ret -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        return ", execute " + ((0 == ret) ? "successed" : "failed") + "   ret = " + ret;
    }

    /**
     * @fn int autoScan()
     * @brief: Auto scan channels.
     */
    @Override
    public int autoScan() {
        // Sends the command code with no arguments; the return value follows the convention
        // retStatu uses, where 0 is success.
        int ret = HitvManager.getInstance().excuteCommandSet(24578);
        HiMwLogTool.i(TAG, ""  + retStatu(ret));
        return ret;
    }

    /**
     * @fn int autoScan(long lStartFreq, long lEndFreq)
     * @brief: Auto scan channels between start frequency and end frequency.
     * @param lStartFreq start frequency, lEndFreq end frequency
     */
    @Override
    public int autoScan(long lStartFreq, long lEndFreq) {
        // Both long frequencies are narrowed to int before sending, so values outside the int
        // range wrap; for example 4294967296L becomes 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24579,
                (int)lStartFreq, (int)lEndFreq);
        HiMwLogTool.i(TAG, "startFreq:" + lStartFreq
                + "endFreq:" + lEndFreq + retStatu(ret));
        return ret;
    }

    /**
     * @fn int manualScan(long lStartFreq, long lEndFreq, boolean bForward)
     */
    @Override
    public int manualScan(long lStartFreq, long lEndFreq, boolean bForward) {
        // Sends start, end and direction as three ints, with bForward encoded as 1 for true and 0
        // for false.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24580,
                (int)lStartFreq, (int)lEndFreq, (bForward ? 1 : 0));
        HiMwLogTool.i(TAG, "startFreq:" + lStartFreq + "endFreq:" + lEndFreq
                + "Forward:" + bForward + retStatu(ret));
        return ret;
    }

    @Override
    public int manualScan(boolean bForward) {
        // Same direction encoding as the ranged overload, but only the direction is sent and a
        // separate command code is used.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24581,
                (bForward ? 1 : 0));
        HiMwLogTool.i(TAG, "Forward:" + bForward + retStatu(ret));
        return ret;
    }

    @Override
    public int pauseScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24582);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int resumeScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24583);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int getScanStatus() {
        // Returns the raw status int from the native side; no mapping to named states happens
        // here.
        int ret = HitvManager.getInstance().excuteCommandGet(24584);
        HiMwLogTool.i(TAG, "status:" + ret);
        return ret;
    }

    @Override
    public int getCurrentFrequency() {
        // Reads the tuner frequency as an int and returns it unchanged.
        int ret = HitvManager.getInstance().excuteCommandGet(
                24585);
        HiMwLogTool.i(TAG, "frequency:" + ret);
        return ret;
    }

    @Override
    public int endManualScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24586);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int exitScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24587);
        HiMwLogTool.i(TAG, ""  + retStatu(ret));
        return ret;
    }

    @Override
    public int fineTune(long lFreq) {
        // The requested frequency is narrowed to int, with the same wrap-around as in autoScan for
        // values beyond the int range.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24588,
                (int)lFreq);
        HiMwLogTool.i(TAG, "frep:" + lFreq + retStatu(ret));
        return ret;
    }

    @Override
    public int enableAFT(boolean bEnable) {
        // true is sent as 1 and false as 0; isAFTEnable reads the state back with a different
        // command code.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24589,
                (bEnable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAFTEnable() {
        // Only a reply of exactly 1 counts as enabled; 0, negative values, or 2 all give false.
        int ret = HitvManager.getInstance().excuteCommandGet(
                24590);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public ArrayList<TvProgram> getProgList() {
        // Both Parcels come from the platform pool and are handed back with recycle at the end of
        // the method.
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The request holds only the command code; no filter or range is sent, so the reply
        // carries every record the native side returns.
        p.writeInt(24591);

        // ret is only logged at the end; the parse below runs on whatever the reply holds, whether
        // or not invoke reported success.
        int ret = HitvManager.getInstance().invoke(p, reply);

        ArrayList<TvProgram> progList = new ArrayList<TvProgram>();
        int pos = 0;
        // each record: id, frequency, offset, channel attributes, name, sort index
        while (0 != reply.dataAvail()) {
            int  iId      = reply.readInt();
            // The int is widened to long, so a negative value keeps its sign rather than becoming
            // a large positive number.
            long lFreq    = (long)reply.readInt();
            long lFreqOffset = (long)reply.readInt();
            int iVolComp  = reply.readInt();
            int iAudioSys = reply.readInt();
            int iMtsMode  = reply.readInt();
            int iColorSys = reply.readInt();
            int iColorSysOriginal = reply.readInt();
            // Each flag counts as true only when the int read is exactly 1.
            boolean bAft = (1 == reply.readInt());
            boolean bSkip = (1 == reply.readInt());
            boolean bHide = (1 == reply.readInt());
            boolean bLock = (1 == reply.readInt());
            boolean bFavorite = (1 == reply.readInt());
            boolean bAir = (1 == reply.readInt());
            boolean bCable = (1 == reply.readInt());
            boolean bActive = (1 == reply.readInt());
            int iCarrierFreq = reply.readInt();
            String strName = reply.readString();
            int iSortIndex = reply.readInt();

            // Argument order must match the TvChannelAttr constructor, since every value here is a
            // positional int or boolean.
            TvChannelAttr attr = new TvChannelAttr(
                    iVolComp,
                    iAudioSys,
                    iMtsMode,
                    iColorSys,
                    iColorSysOriginal,
                    bAft,
                    bSkip,
                    bHide,
                    bLock,
                    bFavorite,
                    bAir,
                    bCable,
                    bActive,
                    iCarrierFreq);
            progList.add(new TvProgram(
                    iId,
                    lFreq,
                    lFreqOffset,
                    attr,
                    strName,
                    iSortIndex));
            // pos is the index of the record just added, so after the loop it equals the number of
            // records parsed.
            HiMwLogTool.i(TAG, progList.get(pos).toString());
            pos++;
        }
        // programCount is the record count from pos, logged together with the invoke result.
        HiMwLogTool.i(TAG, retStatu(ret) + ", programCount:" + pos);
        p.recycle();
        reply.recycle();

        return progList;
    }

    @Override
    public int getCurProgNumber() {
        int ret = HitvManager.getInstance().excuteCommandGet(24592);
        HiMwLogTool.i(TAG, "Number:" + ret);
        return ret;
    }

    /**
     * @fn TvProgram getProgInfo(int number)
     * @brief: Get program information by program number.
     * @param number program number
     */
    @Override
    public TvProgram getProgInfo(int number) {
        // Defaults are built up front so that a failed invoke still returns a non-null program
        // with default values instead of null.
        TvChannelAttr attr = new TvChannelAttr();
        TvProgram program = new TvProgram();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(24593);
        // The program number follows the command code in the request.
        p.writeInt(number);
        int ret = HitvManager.getInstance().invoke(p, reply);

        // Fields are read only when invoke returns 0, using the same layout as one getProgList
        // record.
        if (0 == ret) {
            program.setiId(reply.readInt());
            program.setlFreq((long)reply.readInt());
            program.setlFreqOffset((long)reply.readInt());
            attr.setiVolComp(reply.readInt());
            attr.setiAudioSys(reply.readInt());
            attr.setiMtsMode(reply.readInt());
            attr.setiColorSys(reply.readInt());
            attr.setiColorSysOriginal(reply.readInt());
            attr.setbAft(1 == reply.readInt());
            attr.setbSkip(1 == reply.readInt());
            attr.setbHide(1 == reply.readInt());
            attr.setbLock(1 == reply.readInt());
            attr.setbFavorite(1 == reply.readInt());
            attr.setbAir(1 == reply.readInt());
            attr.setbCable(1 == reply.readInt());
            attr.setbActive(1 == reply.readInt());
            attr.setiCarrierFreq(reply.readInt());
            program.setStrName(reply.readString());
            program.setiSortIndex(reply.readInt());
        } else {
            HiMwLogTool.e(TAG, "getProgInfo failed! replyDataSize:" + reply.dataSize());
        }
        // Runs on both paths, so on failure the returned program carries a default attribute
        // object.
        program.setStChannelAttr(attr);
        HiMwLogTool.i(TAG, program.toString());
        p.recycle();
        reply.recycle();
        return program;
    }

    /**
     * @fn int getAvailProgCount()
     * @brief: Get the number of available TV programs.
     */
    @Override
    public int getAvailProgCount() {
        // The count comes straight from the native side and is returned unchanged.
        int ret = HitvManager.getInstance().excuteCommandGet(
                24594);
        HiMwLogTool.i(TAG, "Count:" + ret);
        return ret;
    }

    @Override
    public int enableChangeMode(boolean bEnable) {
        // true is sent as 1 and false as 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24595,
                (bEnable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isChangeModeEnable() {
        // Only exactly 1 is treated as enabled.
        int ret = HitvManager.getInstance().excuteCommandGet(
                24596);
        HiMwLogTool.i(TAG, "Count:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setChnSwitchMode(int switchMode) {
        // switchMode is passed through as a raw int with no 1/0 mapping.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24595,
                switchMode);
        HiMwLogTool.i(TAG, "SwitchMode:" + switchMode + retStatu(ret));
        return ret;
    }

    @Override
    public int getChnSwitchMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(
                24596);
        HiMwLogTool.i(TAG, "SwitchMode:" + ret);
        return ret;
    }

    @Override
    public int selectProg(int iProgNo) {
        // Selects by program number; the no-argument overload below sends a different code with no
        // arguments.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24597,
                iProgNo);
        HiMwLogTool.i(TAG, " number:" + iProgNo + retStatu(ret));
        return ret;
    }


    @Override
    public int selectProg() {
        int ret = HitvManager.getInstance().excuteCommandSet(24598);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int progReturn() {
        // Sends the command code alone, with no target program.
        int ret = HitvManager.getInstance().excuteCommandSet(24599);
        HiMwLogTool.i(TAG, ""  + retStatu(ret));
        return ret;
    }

    @Override
    public int progUp() {
        // progUp and progDown differ only in command code; both send no arguments.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24600);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int progDown() {
        int ret = HitvManager.getInstance().excuteCommandSet(
                24601);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int setColorSystem(int colorSystem) {
        // The color system value is passed as a raw int; getColorSystem reads it back with its own
        // code.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24602,
                colorSystem);
        HiMwLogTool.i(TAG, "colorSystem:" + colorSystem + retStatu(ret));
        return ret;
    }

    @Override
    public int getColorSystem() {
        int ret = HitvManager.getInstance().excuteCommandGet(
                24603);
        HiMwLogTool.i(TAG, "colorSystem:" + ret);
        return ret;
    }

    @Override
    public int setAudioSystem(int audioSystem) {
        // The audio system value is passed as a raw int; getAudioSystem reads it back with its own
        // code.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24604,
                audioSystem);
        HiMwLogTool.i(TAG, "audioSystem:" + audioSystem + retStatu(ret));
        return ret;
    }

    @Override
    public int getAudioSystem() {
        int ret = HitvManager.getInstance().excuteCommandGet(
                24605);
        HiMwLogTool.i(TAG, "audioSystem:" + ret);
        return ret;
    }

    @Override
    public int getCurBand(long lFreq) {
        // The frequency is narrowed to int before the query, so out-of-range longs wrap as in
        // autoScan.
        int ret = HitvManager.getInstance().excuteCommandGet(24610,
                (int)lFreq);
        HiMwLogTool.i(TAG, "freq:" + lFreq + ", band:" + ret);
        return ret;
    }

    @Override
    public int getVolOffset(int iProgramNo) {
        // Reads with one code and setVolOffset writes with another, both keyed by the program
        // number.
        int ret = HitvManager.getInstance().excuteCommandGet(
                24612,
                iProgramNo);
        HiMwLogTool.i(TAG, "programNo:" + iProgramNo + ", offset:" + ret);
        return ret;
    }

    @Override
    public int setVolOffset(int iProgramNo, int iOffset) {
        // Sends program number first, then offset; the native side reads them in that order.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24611,
                iProgramNo, iOffset);
        HiMwLogTool.i(TAG, "programNo:" + iProgramNo + ", offset:" + iOffset + retStatu(ret));
        return ret;
    }

    @Override
    public int favorite(int iProgNo, boolean bFlag) {
        // Marks or clears favorite status for one program, with bFlag encoded as 1 or 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24613,
                iProgNo, (bFlag ? 1 : 0));
        HiMwLogTool.i(TAG, "number:" + iProgNo + ", Flag:" + bFlag + retStatu(ret));
        return ret;
    }

    @Override
    public int getFavoriteCount() {
        int ret = HitvManager.getInstance().excuteCommandGet(24623);
        HiMwLogTool.i(TAG, "Count:" + ret);
        return ret;
    }

    @Override
    public TvProgram getSelFavoriteInfo(int iSeq) {
        TvChannelAttr attr = new TvChannelAttr();
        TvProgram program = new TvProgram();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(24624);
        p.writeInt(iSeq);
        int ret = HitvManager.getInstance().invoke(p, reply);

        // Fields are read only when invoke returns 0, in the same order as getProgInfo.
        if (0 == ret) {
            program.setiId(reply.readInt());
            program.setlFreq((long)reply.readInt());
            program.setlFreqOffset((long)reply.readInt());
            attr.setiVolComp(reply.readInt());
            attr.setiAudioSys(reply.readInt());
            attr.setiMtsMode(reply.readInt());
            attr.setiColorSys(reply.readInt());
            attr.setiColorSysOriginal(reply.readInt());
            attr.setbAft(1 == reply.readInt());
            attr.setbSkip(1 == reply.readInt());
            attr.setbHide(1 == reply.readInt());
            attr.setbLock(1 == reply.readInt());
            attr.setbFavorite(1 == reply.readInt());
            attr.setbAir(1 == reply.readInt());
            attr.setbCable(1 == reply.readInt());
            attr.setbActive(1 == reply.readInt());
            attr.setiCarrierFreq(reply.readInt());
            program.setStrName(reply.readString());
            program.setiSortIndex(reply.readInt());
        } else {
            HiMwLogTool.e(TAG, "getSelFavoriteInfo failed! replyDataSize:" + reply.dataSize());
        }
        program.setStChannelAttr(attr);
        HiMwLogTool.i(TAG, program.toString());
        p.recycle();
        reply.recycle();
        return program;
    }

    @Override
    public int delete(int iProgNo) {
        // Sends only the program number; the result is returned as given by the native side.
        int ret = HitvManager.getInstance().excuteCommandSet(24614,
                iProgNo);
        HiMwLogTool.i(TAG, "number:" + iProgNo + retStatu(ret));
        return ret;
    }

    @Override
    public int skip(int iProgNo, boolean bFlag) {
        // Same number-then-flag layout as favorite and enableLock.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24615,
                iProgNo, (bFlag ? 1 : 0));
        HiMwLogTool.i(TAG, "number:" + iProgNo + ", Flag:" + bFlag + retStatu(ret));
        return ret;
    }

    @Override
    public int getUnSkipCount() {
        int ret = HitvManager.getInstance().excuteCommandGet(24625);
        HiMwLogTool.i(TAG, "Count:" + ret);
        return ret;
    }

    @Override
    public TvProgram getUnSkipInfo(int iSeq) {
        TvChannelAttr attr = new TvChannelAttr();
        TvProgram program = new TvProgram();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(24626);
        p.writeInt(iSeq);
        int ret = HitvManager.getInstance().invoke(p, reply);

        // Same 18-int-plus-string read order as the other program queries.
        if (0 == ret) {
            program.setiId(reply.readInt());
            program.setlFreq((long)reply.readInt());
            program.setlFreqOffset((long)reply.readInt());
            attr.setiVolComp(reply.readInt());
            attr.setiAudioSys(reply.readInt());
            attr.setiMtsMode(reply.readInt());
            attr.setiColorSys(reply.readInt());
            attr.setiColorSysOriginal(reply.readInt());
            attr.setbAft(1 == reply.readInt());
            attr.setbSkip(1 == reply.readInt());
            attr.setbHide(1 == reply.readInt());
            attr.setbLock(1 == reply.readInt());
            attr.setbFavorite(1 == reply.readInt());
            attr.setbAir(1 == reply.readInt());
            attr.setbCable(1 == reply.readInt());
            attr.setbActive(1 == reply.readInt());
            attr.setiCarrierFreq(reply.readInt());
            program.setStrName(reply.readString());
            program.setiSortIndex(reply.readInt());
        } else {
            HiMwLogTool.e(TAG, "getUnSkipInfo failed! replyDataSize:" + reply.dataSize());
        }
        program.setStChannelAttr(attr);
        HiMwLogTool.i(TAG, program.toString());
        p.recycle();
        reply.recycle();
        return program;
    }

    @Override
    public int enableLock(int iProgNo, boolean bFlag) {
        // Sends program number and a 1/0 lock flag; isLockEnable reads it back per program.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24616,
                iProgNo , (bFlag ? 1 : 0));
        HiMwLogTool.i(TAG, "number:" + iProgNo + ", Flag:" + bFlag + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLockEnable(int iProgNo) {
        // Only a reply of exactly 1 counts as locked.
        int ret = HitvManager.getInstance().excuteCommandGet(24617,
                iProgNo);
        HiMwLogTool.i(TAG, "number:" + iProgNo + ", enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int rename(int iProgNo, String strName) {
        // The name must travel as a string, so this builds a Parcel and calls invoke instead of
        // excuteCommandSet.
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(24618);
        p.writeInt(iProgNo);
        p.writeString(strName);
        // The reply is recycled without being read; only ret is used.
        int ret = HitvManager.getInstance().invoke(p, reply);
        p.recycle();
        reply.recycle();
        HiMwLogTool.i(TAG, "number:" + iProgNo + ", name:" + strName + retStatu(ret));
        return ret;
    }

    @Override
    public int swap(int iProgNo1, int iProgNo2) {
        // Both program numbers are sent in the order given.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24619,
                iProgNo1, iProgNo2);
        HiMwLogTool.i(TAG, "number1:" + iProgNo1 + ", number2:" + iProgNo2 + retStatu(ret));
        return ret;
    }

    @Override
    public int clearAll() {
        // Sends the command code with no arguments and returns the native result.
        int ret = HitvManager.getInstance().excuteCommandSet(24620);
        HiMwLogTool.i(TAG, ""  + retStatu(ret));
        return ret;
    }

    @Override
    public int setMtsMode(int iMtsMode) {
        // The MTS mode is passed as a raw int; getMtsMode reads it back with its own code.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24606,
                iMtsMode);
        HiMwLogTool.i(TAG, "mtsMode:" + iMtsMode + retStatu(ret));
        return ret;
    }

    @Override
    public int getMtsMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(24607);
        HiMwLogTool.i(TAG, "mtsMode:" + ret);
        return ret;
    }

    @Override
    public ArrayList<Integer> getMtsModeList() {
        // Filled from the reply below; stays empty if the reply holds no data.
        ArrayList<Integer> mtsmodelist = new ArrayList<Integer>();

        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(24608);

        int ret = HitvManager.getInstance().invoke(p, reply);
        int pos = 0;

        // Each remaining int in the reply is one list entry, read until no unread bytes remain;
        // ret does not gate the parse and is only logged afterwards.
        while (0 != reply.dataAvail()) {
            int retInt = reply.readInt();
            mtsmodelist.add(retInt);
            HiMwLogTool.i(TAG, "mtsmodelist[" + pos + "]:" + mtsmodelist.get(pos));
            pos++;
        }
        p.recycle();
        reply.recycle();
        HiMwLogTool.i(TAG, ""  + retStatu(ret));
        return mtsmodelist;
    }

    @Override
    public int setTunerMode(boolean bAntenna) {
        // true is sent as 1 and false as 0; getTunerMode reports true only when the reply is
        // exactly 1.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24621,
                (bAntenna ? 1 : 0));
        HiMwLogTool.i(TAG, "Antenna:" + bAntenna + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getTunerMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(24622);
        HiMwLogTool.i(TAG, "tunerMode:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setSortIndex(int iChanId, int iSortIndex) {
        // Addresses the entry by iChanId rather than by program number, sending id then sort
        // index.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24627,
                iChanId, iSortIndex);
        HiMwLogTool.i(TAG, "chanId:" + iChanId + "sortIndex:" + iSortIndex + retStatu(ret));
        return ret;
    }

    @Override
    public int getSortIndex(int iChanId) {
        // Queries by the same channel id used in setSortIndex and returns the raw int.
        int ret= HitvManager.getInstance().excuteCommandGet(
                24628,
                iChanId);
        HiMwLogTool.i(TAG, "chanId:" + iChanId + "sortIndex:" + ret);
        return ret;
    }

    @Override
    public int enableStandbyAutoScan(boolean bEnable) {
        // true is sent as 1 and false as 0.
        int ret = HitvManager.getInstance().excuteCommandSet(
                24629,
                (bEnable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + bEnable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isStandbyAutoScanEnable() {
        // Only exactly 1 is treated as enabled.
        int ret = HitvManager.getInstance().excuteCommandGet(24630);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }
}

/*
 * Turns system-level settings into calls on the one shared HitvManager, each sending a fixed
 * numeric command code, sometimes with one or two int arguments, and logging the outcome. Most
 * methods use excuteCommandSet, whose int result is a status where 0 means success, or
 * excuteCommandGet, whose int result is either returned as is or turned into a boolean by
 * comparing it with 1. Calls that send a list, or read several values back, build Parcels by hand:
 * they write the command code first, pass both Parcels to invoke, read the reply and then recycle
 * them. Callers reach the class only through getInstance, which creates one shared object lazily.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SystemSetting;
import com.selnelor.android.tvapi.util.HiMwLogTool;
import com.selnelor.android.tvapi.vo.Wakeup;

import java.util.ArrayList;

public class SystemSettingImpl extends SystemSetting {
    private static final String TAG = "HiMW_SystemSettingImpl";
    /**
     * Native context handle taken from HitvManager once, when the singleton is built.
     */
    private long mNativeContext;
    /**
     * The field is volatile so that a thread that sees a non-null value in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile SystemSettingImpl systemSettingImplinstance = null;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     * The instance is logged on every call, not only on creation.
     */
    public static SystemSettingImpl getInstance() {
        if (systemSettingImplinstance == null) {
            synchronized (SystemSettingImpl.class) {
                if (systemSettingImplinstance == null) {
                    systemSettingImplinstance = new SystemSettingImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "SystemSettingImpl  :" + systemSettingImplinstance);
        return systemSettingImplinstance;
    }

    /**
     * The constructor is private, so getInstance is the only way in, and HitvManager.getInstance
     * must already be usable the first time it runs.
     */
    private SystemSettingImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the suffix appended to log lines, where only 0 counts as success. For example, ret =
     * -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        return ", execute " + ((ret == 0) ? "successed" : "failed") + "   ret = " + ret;
    }

    /**
     * Unlike the other getters, this one is static, so it works without creating the singleton,
     * and it logs nothing.
     */
    public static int getPrintLevel() {
        return HitvManager.getInstance().excuteCommandGet(32805);
    }

    @Override
    public int restoreDefault() {
        int ret = HitvManager.getInstance().excuteCommandSet(32768);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isScreenBlueEnable() {
        // Only a reply of exactly 1 counts as enabled. A reply of 0, a negative value or any other
        // number yields false, so the boolean getters cannot tell a failed query from a disabled
        // setting.
        int ret = HitvManager.getInstance().excuteCommandGet(32770);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int enableScreenBlue(boolean enable) {
        // Booleans travel as 1 for true and 0 for false. The returned int is the command status
        // and is passed back to the caller unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(32769,
                (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int shutdown() {
        int ret = HitvManager.getInstance().excuteCommandSet(32771);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int suspend() {
        int ret = HitvManager.getInstance().excuteCommandSet(32772);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int resume(int powerType) {
        // powerType is forwarded unchanged, and no range check is made here.
        int ret = HitvManager.getInstance().excuteCommandSet(32773, powerType);
        HiMwLogTool.i(TAG, "powerType:" + powerType + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isLSADCKeyEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(32777);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int enableLSADCKey(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(32776,
                (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public String getBootVersion() {
        // The string is logged and returned exactly as excuteCommandGetStr delivers it.
        String version = HitvManager.getInstance().excuteCommandGetStr(
                32778);
        HiMwLogTool.i(TAG, "version:" + version);
        return version;
    }

    @Override
    public int setDispFixOutRate(int fixFrmRate) {
        int ret = HitvManager.getInstance().excuteCommandSet(32779,
                fixFrmRate);
        HiMwLogTool.i(TAG, "fixFrmRate:" + fixFrmRate + retStatu(ret));
        return ret;
    }

    @Override
    public int setResumeTimer(int second) {
        int ret = HitvManager.getInstance().excuteCommandSet(32780,
                second);
        HiMwLogTool.i(TAG, "second:" + second + retStatu(ret));
        return ret;
    }

    @Override
    public int enableAPStandby(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32802, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isAPStandbyEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(32803);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setHdmirxEdidType(int edidType) {
        int ret = HitvManager.getInstance().excuteCommandSet(32781,
                edidType);
        HiMwLogTool.i(TAG, "edidType:" + edidType + retStatu(ret));
        return ret;
    }

    @Override
    public int getHdmirxEdidType() {
        // Int getters such as this one return the raw reply, and no separate status accompanies
        // it.
        int edidType = HitvManager.getInstance().excuteCommandGet(
                32782);
        HiMwLogTool.i(TAG, "edidType:" + edidType);
        return edidType;
    }

    @Override
    public int setCountry(int country) {
        int ret = HitvManager.getInstance().excuteCommandSet(32783, country);
        HiMwLogTool.i(TAG, "country:" + country + retStatu(ret));
        return ret;
    }

    @Override
    public int getCountry() {
        int country = HitvManager.getInstance().excuteCommandGet(32784);
        HiMwLogTool.i(TAG, "country:" + country);
        return country;
    }

    @Override
    public int setTvSystem(int tvSystem) {
        int ret = HitvManager.getInstance().excuteCommandSet(32812,
                tvSystem);
        HiMwLogTool.i(TAG, "tvSystem:" + tvSystem + retStatu(ret));
        return ret;
    }

    @Override
    public int getTvSystem() {
        int tvSystem = HitvManager.getInstance().excuteCommandGet(32813);
        HiMwLogTool.i(TAG, "tvSystem:" + tvSystem);
        return tvSystem;
    }

    @Override
    public boolean isPowerOnPanelEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(32775);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int enablePowerOnPanel(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(32774,
                (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getSrcWakeupEnable(int source) {
        // The source number travels as the argument of the get command, so each source is queried
        // on its own.
        int ret = HitvManager.getInstance().excuteCommandGet(32807,
                source);
        HiMwLogTool.i(TAG, "source:" + source + ", enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setSrcWakeupEnable(int source, boolean enable) {
        // The arguments are sent in the order source, then the 1/0 flag.
        int ret = HitvManager.getInstance().excuteCommandSet(32808,
                source, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "source:" + source + ", enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int setNoSignalSuspend(int second) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32809, second);
        HiMwLogTool.i(TAG, "source:" + second + retStatu(ret));
        return ret;
    }

    @Override
    public Wakeup getWakeup() {
        // The request carries only the command code. The reply is read as three ints in the order
        // mode, source and value, whatever invoke returns, and ret reaches only the log.
        Parcel inParcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();
        inParcel.writeInt(32785);
        int ret = HitvManager.getInstance().invoke(inParcel, outParcel);
        Wakeup wakeup = new Wakeup();
        wakeup.SetWakeupMode(outParcel.readInt());
        wakeup.SetWakeupSource(outParcel.readInt());
        wakeup.SetWakeupValue(outParcel.readInt());
        HiMwLogTool.i(TAG, wakeup.toString() + retStatu(ret));

        // Both Parcels are recycled only after every read, because a recycled Parcel goes back to
        // the pool and must not be used again.
        inParcel.recycle();
        outParcel.recycle();

        return wakeup;
    }

    @Override
    public ArrayList<Integer> isCurrentLocked() {
        // The list stays empty unless invoke returns 0. On success it holds exactly three ints in
        // the order named by the trailing comment, so callers should check the size before
        // indexing.
        ArrayList<Integer> ret = new ArrayList<Integer>(); //src, channel, parent
        Parcel inParcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();
        inParcel.writeInt(32786);
        if (0 == HitvManager.getInstance().invoke(inParcel, outParcel)) {
            ret.add(outParcel.readInt());
            ret.add(outParcel.readInt());
            ret.add(outParcel.readInt());
            // get(0) to get(2) are in range here because the three adds above just ran.
            HiMwLogTool.i(TAG, "SrcLock:" + ret.get(0) + ", ChannelLock:" + ret.get(1)
                    + "ParentLock" + ret.get(2));
        }

        inParcel.recycle();
        outParcel.recycle();

        return ret;
    }

    @Override
    public int setLockEnable(int lockMode, boolean enable) {
        // The arguments are sent in the order lockMode, then 1 or 0.
        int ret = HitvManager.getInstance().excuteCommandSet(32787,
                lockMode, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "lockType:" + lockMode + ", enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getLockEnable(int lockType) {
        int ret = HitvManager.getInstance().excuteCommandGet(32788,
                lockType);
        HiMwLogTool.i(TAG, "lockType:" + lockType + ", enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setPwdStatus(int destModle, boolean enable) {
        // This follows the same two-argument pattern as setLockEnable, but uses its own command
        // code.
        int ret = HitvManager.getInstance().excuteCommandSet(32789,
                destModle, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "lockMode:" + destModle + ", enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getPwdStatus(int destModle) {
        int ret = HitvManager.getInstance().excuteCommandGet(32790,
                destModle);
        HiMwLogTool.i(TAG, "lockMode:" + destModle + ", enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int setSrcLockEnable(int lockType, boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(32791,
                lockType, (enable ? 1 : 0));

        HiMwLogTool.i(TAG, "source:" + lockType + ", enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getSrcLockEnable(int lockType) {
        int ret = HitvManager.getInstance().excuteCommandGet(32792,
                lockType);
        HiMwLogTool.i(TAG, "source:" + lockType + ", enable:" + (1 == ret));
        return (1 == ret);
    }

    // Sends the lock type followed by every value of the list
    @Override
    public int setParentLock(int lockType, ArrayList<Integer> list) {
        // A null list returns -1 before any Parcel is obtained, so there is nothing to recycle on
        // that path.
        if (null == list) {
            HiMwLogTool.e(TAG, "list is null! ");
            return -1;
        }
        int ret;
        Parcel inParcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();
        inParcel.writeInt(32793);
        inParcel.writeInt(lockType);
        // The size is read once before the loop. An empty list sends only the command code and
        // lockType, and each element is unboxed to an int as it is written.
        for (int i = 0, size = list.size(); i < size; i++) {
            inParcel.writeInt(list.get(i));
            HiMwLogTool.i(TAG, "list[" + i + "]:" + String.valueOf(list.get(i)));
        }
        // For example, lockType 2 with list [5, 7] sends the ints 32793, 2, 5 and 7, in that
        // order. The status from invoke is the method's result.
        ret = HitvManager.getInstance().invoke(inParcel, outParcel);

        inParcel.recycle();
        outParcel.recycle();
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int setDtvLockEnable(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(32819,
                (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "setDtvLockEnable" + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getDTVLockEnable() {
        // This getter logs nothing, but it uses the same rule that only a reply of 1 means true.
        int ret = HitvManager.getInstance().excuteCommandGet(32820);
        return (1 == ret);
    }

    // Reads values from the reply until no data is left
    @Override
    public ArrayList<Integer> getParentLock(int destModle) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        int ret;
        Parcel inParcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();
        inParcel.writeInt(32794);
        inParcel.writeInt(destModle);
        // The reply is read whatever ret holds, and ret reaches only the final log line.
        ret = HitvManager.getInstance().invoke(inParcel, outParcel);
        int i = 0;
        // dataAvail is the number of bytes left after the read position, and each readInt moves
        // past 4 bytes. A 12-byte reply therefore yields three entries, and an empty reply yields
        // an empty list.
        while (outParcel.dataAvail() != 0) {
            list.add(outParcel.readInt());
            // i counts the entries added so far, so list.get(i) is the value that was just
            // appended.
            HiMwLogTool.i(TAG, "parentLock[" + i + "]:" + list.get(i));
            i++;
        }

        inParcel.recycle();
        outParcel.recycle();
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return list;
    }

    @Override
    public int setParentUnRating(boolean unriting_enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32795, (unriting_enable ? 1 : 0));
        HiMwLogTool.i(TAG, "Limit:" + unriting_enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getParentUnRating() {
        int ret = HitvManager.getInstance().excuteCommandGet(
                32796);
        HiMwLogTool.i(TAG, "enable:" + (1 == ret));
        return (1 == ret);
    }

    @Override
    public int restorePic() {
        int ret = HitvManager.getInstance().excuteCommandSet(32797);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int restoreAud() {
        int ret = HitvManager.getInstance().excuteCommandSet(32798);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int restoreSys() {
        int ret = HitvManager.getInstance().excuteCommandSet(32799);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int getEepromData(int addr) {
        // The reply is the data read at addr and is returned directly, with no separate success
        // status.
        int ret = HitvManager.getInstance().excuteCommandGet(
                32801, addr);
        HiMwLogTool.i(TAG, "addr:" + addr + ", data:" + ret);
        return ret;
    }

    @Override
    public int setEepromData(int addr, int data) {
        // The arguments are sent in the order addr, then data, and the result is the command
        // status.
        int ret = HitvManager.getInstance().excuteCommandSet(32800,
                addr, data);
        HiMwLogTool.i(TAG, "addr:" + addr + ", data:" + data + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isCapabilitySupport(int capability) {
        // The capability number is sent as the argument, and only a reply of 1 counts as
        // supported.
        boolean ret = (1 == HitvManager.getInstance().excuteCommandGet(
                32806, capability));
        HiMwLogTool.i(TAG, "capability:" + capability + ", enable:" + ret);
        return ret;
    }

    @Override
    public int setPowerSaveMode(int powerSaveMode) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32810, powerSaveMode);
        HiMwLogTool.i(TAG, "powerSaveMode:" + powerSaveMode + retStatu(ret));
        return ret;
    }

    @Override
    public int getPowerSaveMode() {
        int powerSaveMode = HitvManager.getInstance().excuteCommandGet(
                32811);
        HiMwLogTool.i(TAG, "powerSaveMode:" + powerSaveMode);
        return powerSaveMode;
    }

    @Override
    public int setEPGEnable (boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32815, (enable ? 1 : 0));

        HiMwLogTool.i(TAG, "setEPGEnable, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getEPGEnable () {
        int ret = HitvManager.getInstance().excuteCommandGet(
                32816);

        HiMwLogTool.i(TAG, "getEPGEnable:" + ret);
        // This ternary is the same test as ret == 1, as used by the other boolean getters.
        return ret == 1 ? true : false;
    }

    @Override
    public int setAutoUpdateProgEnable (boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32817, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "setAutoUpdateProgEnable, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public boolean getAutoUpdateProgEnable () {
        int ret = HitvManager.getInstance().excuteCommandGet(
                32818);
        HiMwLogTool.i(TAG, "getAutoUpdateProgEnable:" + ret);
        return ret == 1 ? true : false;
    }

    @Override
    public int setPVRLedEnable (boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                32821, (enable ? 1 : 0));
        HiMwLogTool.i(TAG, "setPVRLedEnable, enable:" + enable + retStatu(ret));
        return ret;
    }

    @Override
    public int SetWakeupTimeOutBG() {
        // The command takes no argument beyond its code, and the status is returned unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(
                32822);
        HiMwLogTool.i(TAG, "SetWakeupTimeOutBG ret: " + retStatu(ret));
        return ret;
    }

}

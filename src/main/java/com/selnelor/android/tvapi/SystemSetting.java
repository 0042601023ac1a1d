/*
 * Declares the system-level operations a binding must supply: restore and power control, standby
 * and wake-up, EDID type, country and TV system, locks and parental rating, EEPROM access,
 * capability checks and feature toggles. Results are int codes, booleans, strings or lists as
 * declared, and their meanings are left to the implementation.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.Wakeup;
import java.util.ArrayList;

/**
 * Abstract API of the TV middleware's SystemSetting module; SystemSettingImpl is the implementation.
 */
public abstract class SystemSetting {
    /**
     * The narrower siblings restorePic, restoreAud and restoreSys appear further down.
     */
    public abstract int restoreDefault();
    public abstract boolean isScreenBlueEnable();
    public abstract int enableScreenBlue(boolean enable);
    public abstract int shutdown();
    public abstract int suspend();
    public abstract int resume(int powerType);
    public abstract boolean isLSADCKeyEnable();
    public abstract int enableLSADCKey(boolean enable);
    public abstract String getBootVersion();
    public abstract int setDispFixOutRate(int fixFrmRate);
    public abstract int setResumeTimer(int second);
    public abstract int enableAPStandby(boolean enable);
    public abstract boolean isAPStandbyEnable();
    public abstract int setHdmirxEdidType(int edidType);
    public abstract int getHdmirxEdidType();
    public abstract int setCountry(int country);
    public abstract int getCountry();
    public abstract int setTvSystem(int tvSystem);
    public abstract int getTvSystem();
    public abstract boolean isPowerOnPanelEnable();
    public abstract int enablePowerOnPanel(boolean enable);
    public abstract boolean getSrcWakeupEnable(int source);
    public abstract int setSrcWakeupEnable(int source, boolean enable);
    public abstract int setNoSignalSuspend(int second);
    public abstract Wakeup getWakeup();
    /**
     * Despite the is prefix, this returns a list of integers, not a boolean.
     */
    public abstract ArrayList<Integer> isCurrentLocked();
    /**
     * The lock setters and getters name their int argument differently, lockMode against lockType;
     * setPwdStatus and getPwdStatus take destModle.
     */
    public abstract int setLockEnable(int lockMode, boolean enable);
    public abstract boolean getLockEnable(int lockType);
    public abstract int setPwdStatus(int destModle, boolean enable);
    public abstract boolean getPwdStatus(int destModle);
    public abstract int setSrcLockEnable(int lockType, boolean enable);
    public abstract boolean getSrcLockEnable(int lockType);
    /**
     * The parental lock is written as a list of integers per lock type and read back by
     * getParentLock, which is keyed on destModle.
     */
    public abstract int setParentLock(int lockType, ArrayList<Integer> list);
    public abstract int setDtvLockEnable(boolean enable);
    public abstract boolean getDTVLockEnable();
    public abstract ArrayList<Integer> getParentLock(int destModle);
    public abstract int setParentUnRating(boolean unriting_enable);
    public abstract boolean getParentUnRating();
    public abstract int restorePic();
    public abstract int restoreAud();
    public abstract int restoreSys();
    /**
     * EEPROM is read and written one int at a time at an int address.
     */
    public abstract int getEepromData(int addr);
    public abstract int setEepromData(int addr, int data);
    public abstract boolean isCapabilitySupport(int capability);
    public abstract int setPowerSaveMode(int powerSaveMode);
    public abstract int getPowerSaveMode();
    public abstract int setEPGEnable (boolean enable);
    public abstract boolean getEPGEnable ();
    public abstract int setAutoUpdateProgEnable (boolean enable);
    public abstract boolean getAutoUpdateProgEnable ();
    /**
     * setPVRLedEnable has no getter here, and SetWakeupTimeOutBG is capitalised and takes no
     * arguments.
     */
    public abstract int setPVRLedEnable (boolean enable);
    public abstract int SetWakeupTimeOutBG();
}

/*
 * Declares the analog-channel operations a middleware binding must supply: scanning, tuning,
 * program listing and selection, per-program flags, colour, audio and MTS settings, tuner mode and
 * sort order. Every method is abstract and most return int, so result codes and valid ranges come
 * from the implementation.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.TvProgram;
import java.util.ArrayList;

/**
 * Abstract API of the TV middleware's AtvChannel module; AtvChannelImpl is the implementation.
 */
public abstract class AtvChannel {
    public abstract int getMaxTuneFreq();
    public abstract int getMinTuneFreq();
    public abstract int autoScan();
    /**
     * The frequency window is passed as long here and in manualScan and fineTune. The
     * tune-frequency limits and getCurrentFrequency come back as int.
     */
    public abstract int autoScan(long lStartFreq, long lEndFreq);
    public abstract int manualScan(long lStartFreq, long lEndFreq, boolean bForward);
    public abstract int manualScan(boolean bForward);
    public abstract int pauseScan();
    public abstract int resumeScan();
    public abstract int getScanStatus();
    public abstract int getCurrentFrequency();
    public abstract int endManualScan();
    public abstract int exitScan();
    public abstract int fineTune(long lFreq);
    public abstract int enableAFT(boolean bEnable);
    public abstract boolean isAFTEnable();
    public abstract ArrayList<TvProgram> getProgList();
    public abstract int getCurProgNumber();
    public abstract TvProgram getProgInfo(int number);
    public abstract int getAvailProgCount();
    public abstract int enableChangeMode(boolean bEnable);
    public abstract boolean isChangeModeEnable();
    public abstract int setChnSwitchMode(int switchMode);
    public abstract int getChnSwitchMode();
    /**
     * There are two overloads, one taking a program number and one taking none; progReturn, progUp
     * and progDown also take no argument.
     */
    public abstract int selectProg(int iProgNo);
    public abstract int selectProg();
    public abstract int progReturn();
    public abstract int progUp();
    public abstract int progDown();
    public abstract int setColorSystem(int colorSystem);
    public abstract int getColorSystem();
    public abstract int setAudioSystem(int audioSystem);
    public abstract int getAudioSystem();
    public abstract int getCurBand(long lFreq);
    public abstract int getVolOffset(int iProgramNo);
    public abstract int setVolOffset(int iProgramNo, int iOffset);
    /**
     * The favorite, skip and lock setters take a program number plus a flag. getSelFavoriteInfo
     * and getUnSkipInfo take a sequence index iSeq instead, alongside getFavoriteCount and
     * getUnSkipCount.
     */
    public abstract int favorite(int iProgNo, boolean bFlag);
    public abstract int getFavoriteCount();
    public abstract TvProgram getSelFavoriteInfo(int iSeq);
    public abstract int delete(int iProgNo);
    public abstract int skip(int iProgNo, boolean bFlag);
    public abstract int getUnSkipCount();
    public abstract TvProgram getUnSkipInfo(int iSeq);
    public abstract int enableLock(int iProgNo, boolean bFlag);
    public abstract boolean isLockEnable(int iProgNo);
    public abstract int rename(int iProgNo, String strName);
    public abstract int swap(int iProgNo1, int iProgNo2);
    public abstract int clearAll();
    public abstract int setMtsMode(int iMtsMode);
    public abstract int getMtsMode();
    public abstract ArrayList<Integer> getMtsModeList();
    /**
     * Tuner mode is a boolean in both directions; on the setter it is named bAntenna.
     */
    public abstract int setTunerMode(boolean bAntenna);
    public abstract boolean getTunerMode();
    public abstract int setSortIndex(int iChanId, int iSortIndex);
    public abstract int getSortIndex(int iChanId);
    public abstract int enableStandbyAutoScan(boolean bEnable);
    public abstract boolean isStandbyAutoScanEnable();
}

/*
 * Passes PC-input picture adjustments (auto adjust, horizontal and vertical position, clock and
 * phase) to HitvManager as numeric command codes, and logs each result. Each setter sends its code
 * and value through excuteCommandSet and returns the status. Each getter sends a code through
 * excuteCommandGet and returns the reply as the current value. Setter and getter codes come in
 * pairs, e.g. 16385 sets and 16386 reads the horizontal position.
 */
package com.selnelor.android.tvapi.impl;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.PCSetting;
import com.selnelor.android.tvapi.util.HiMwLogTool;

public class PCSettingImpl extends  PCSetting {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile PCSettingImpl pcSettingImplinstance = null;
    private static final String TAG = "HiMW_PCSettingImpl";
    private long mNativeContext;

    public static PCSettingImpl getInstance() {
        if(pcSettingImplinstance == null) {
            synchronized(PCSettingImpl.class) {
                if(pcSettingImplinstance == null) {
                    pcSettingImplinstance = new PCSettingImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "PCSettingImpl  :" + pcSettingImplinstance);
        return pcSettingImplinstance;
    }

    private PCSettingImpl() {
        HitvManager hitvManager = HitvManager.getInstance();
        mNativeContext = hitvManager.getNativeContext();
    }

    /**
     * Used only in log text; it treats 0 as success and every other code as failure.
     */
    private String retStatu(int ret) {
        return ", execute " + (ret == 0? "successed": "failed") + "   ret = " + ret;
    }

    @Override
    public int autoAdjust() {
        // Sends the command code with no argument and returns the status as received.
        int ret = HitvManager.getInstance().excuteCommandSet(16384);
        HiMwLogTool.i(TAG, "" + retStatu(ret));
        return ret;
    }

    @Override
    public int setHPosition(int posituon) {
        int ret = HitvManager.getInstance().excuteCommandSet(16385, posituon);
        HiMwLogTool.i(TAG, "position:" + posituon + retStatu(ret));
        return ret;
    }


    @Override
    public int getHPosition() {
        // The reply is the position itself, with no separate status to check.
        int posituon = HitvManager.getInstance().excuteCommandGet(16386);
        HiMwLogTool.i(TAG, "position:" + posituon);
        return posituon;
    }

    @Override
    public int setVPosition(int posituon) {
        int ret = HitvManager.getInstance().excuteCommandSet(16387, posituon);
        HiMwLogTool.i(TAG, "position:" + posituon + retStatu(ret));
        return ret;
    }

    @Override
    public int getVPosition() {
        int posituon = HitvManager.getInstance().excuteCommandGet(16388);
        HiMwLogTool.i(TAG, "position:" + posituon);
        return posituon;
    }

    @Override
    public int setClock(int clock) {
        int ret = HitvManager.getInstance().excuteCommandSet(16389, clock);
        HiMwLogTool.i(TAG, "clock:" + clock +retStatu(ret));
        return ret;
    }

    @Override
    public int getClock(){
        int clock = HitvManager.getInstance().excuteCommandGet(16390);
        HiMwLogTool.i(TAG, "clock:" + clock);
        return clock;
    }

    @Override
    public int setPhase(int phase) {
        // Like the other setters, this returns the status unchanged so callers can test for 0.
        int ret = HitvManager.getInstance().excuteCommandSet(16391, phase);
        HiMwLogTool.i(TAG, "phase:" + phase + retStatu(ret));
        return ret;
    }

    @Override
    public int getPhase() {
        int phase = HitvManager.getInstance().excuteCommandGet(16392);
        HiMwLogTool.i(TAG, "phase:" + phase);
        return phase;
    }
}

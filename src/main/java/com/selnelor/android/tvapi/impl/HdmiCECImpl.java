/*
 * Forwards HDMI CEC requests (UI menu status, UI commands, device selection, menu language and
 * vendor ID broadcast) to the shared HitvManager singleton as numeric command codes, and logs each
 * call with its result. Simple set and get requests go through excuteCommandSet or
 * excuteCommandGet. The device list is requested with a Parcel through invoke, and the reply is
 * parsed. Callers obtain the single instance through getInstance, whose constructor caches
 * HitvManager's native context.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.HdmiCEC;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.util.HiMwLogTool;
import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;

import java.util.ArrayList;

public class HdmiCECImpl extends HdmiCEC {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile HdmiCECImpl hdmiCECImplinstance = null;
    private static final String TAG = "HiMW_HdmiCECImpl";
    private long mNativeContext;

    /**
     * Creates the instance lazily on the first call; the second null check inside the lock stops
     * two racing threads from each creating one.
     */
    public static HdmiCECImpl getInstance() {
        if(hdmiCECImplinstance == null) {
            synchronized(HdmiCECImpl.class) {
                if(hdmiCECImplinstance == null) {
                    hdmiCECImplinstance = new HdmiCECImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "HdmiCECImpl  :" + hdmiCECImplinstance);
        return hdmiCECImplinstance;
    }

    private HdmiCECImpl() {
        HitvManager hitvManager = HitvManager.getInstance();
        mNativeContext = hitvManager.getNativeContext();
    }

    /**
     * Builds a log suffix only: 0 reads as success and any other value as failure, e.g. ret = -1
     * gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        return ", execute " +(ret == 0? "successed": "failed") +"   ret = " +ret;
    }

    @Override
    public boolean getUIStatus(int uiMenu) {
        int ret = HitvManager.getInstance().excuteCommandGet(20480, uiMenu);
        HiMwLogTool.i(TAG, "uiMenu:" + uiMenu + ", status:" + (1 == ret));
        // Only a reply of exactly 1 counts as true; 0, negative codes or any other value give
        // false.
        return (1 == ret);
    }

    @Override
    public int setUIStatus(int uiMenu, boolean state) {
        int ret = HitvManager.getInstance().excuteCommandSet(20481, uiMenu, state? 1: 0);
        HiMwLogTool.i(TAG, "uiMenu:" + uiMenu + ", state:" +state + retStatu(ret));
        return ret;
    }

    @Override
    public int setUICommand(int command) {
        int ret = HitvManager.getInstance().excuteCommandSet(20482, command);
        HiMwLogTool.i(TAG, "uiCommand:" + command + retStatu(ret));
        return ret;
    }

    @Override
    public ArrayList<HdmiCecDeviceInfo> getDeviceList() {
        int ret = 0;
        Parcel inparcel = Parcel.obtain();
        Parcel outparcel = Parcel.obtain();
        inparcel.writeInt(20484);
        // The request parcel carries only the command code, and the reply below is parsed whatever
        // ret is.
        ret = HitvManager.getInstance().invoke(inparcel, outparcel);
        ArrayList<HdmiCecDeviceInfo> list = new ArrayList<HdmiCecDeviceInfo>();
        int mCount = 0;
        // Each device takes four fields, read in the order int, int, string, int, so this must
        // match how the reply was written; an empty reply yields an empty list.
        while (0 != outparcel.dataAvail()) {
            int devlogAdd = outparcel.readInt();
            int devphyAdd = outparcel.readInt();
            String osdStr = outparcel.readString();
            int cecVersion = outparcel.readInt();
            list.add(new HdmiCecDeviceInfo(devlogAdd,devphyAdd,osdStr,cecVersion));
            HiMwLogTool.i(TAG, ""+list.get(mCount).toString());
            mCount++;
        }
        HiMwLogTool.i(TAG, "lenght:" + mCount + retStatu(ret));
        inparcel.recycle();
        outparcel.recycle();
        return list;
    }

    @Override
    public int requestMenuStat(int logicAddr, boolean bMenuActived) {
        int ret = HitvManager.getInstance().excuteCommandSet(20485, logicAddr, bMenuActived? 1: 0);
        HiMwLogTool.i(TAG, "logicAddr:" + logicAddr + ", bMenuActived:" +bMenuActived + retStatu(ret));
        return ret;
    }

    @Override
    public int selectDevice(int logicAddr) {
        int ret = HitvManager.getInstance().excuteCommandSet(20486, logicAddr);
        HiMwLogTool.i(TAG, "logicAddr:" + logicAddr + retStatu(ret));
        return ret;
    }

    @Override
    public int setMenuLag(int menuLanguage) {
        int ret = HitvManager.getInstance().excuteCommandSet(20487, menuLanguage);
        HiMwLogTool.i(TAG, "menuLanguage:" + menuLanguage + retStatu(ret));
        return ret;
    }

    @Override
    public int broadcastVendorID(int vendorID) {
        int ret = HitvManager.getInstance().excuteCommandSet(20488, vendorID);
        HiMwLogTool.i(TAG, "VendorID:" + vendorID + retStatu(ret));
        return ret;
    }
}

/*
 * Sends HDMI output settings and queries (timing format, color format, HDMI format and HDCP) to
 * HitvManager as numeric command codes, and logs each outcome. Setters and single-value getters go
 * through excuteCommandSet and excuteCommandGet and return the result unchanged. The three list
 * queries send a one-int Parcel through invoke and read back ints until the reply is exhausted.
 * getInstance hands out one shared instance, created lazily under a lock.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;

import com.selnelor.android.tvapi.HdmiTx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.util.HiMwLogTool;

import java.util.ArrayList;

public class HdmiTxImpl extends HdmiTx {
    /**
     * Volatile for the double-checked locking below, so no thread sees a partly built instance.
     */
    private static volatile HdmiTxImpl hdmiTxImplinstance = null;
    private static final String TAG = "HiMW_HdmiTxImpl";
    private long mNativeContext;

    public static HdmiTxImpl getInstance() {
        if(hdmiTxImplinstance == null) {
            synchronized(HdmiTxImpl.class) {
                if(hdmiTxImplinstance == null) {
                    hdmiTxImplinstance = new HdmiTxImpl();
                }
            }
        }
        HiMwLogTool.d(TAG, "HdmiTxImpl  :" + hdmiTxImplinstance);
        return hdmiTxImplinstance;
    }
    /**
     * Caches HitvManager's native context at creation, so the instance must come from getInstance,
     * which runs this constructor once.
     */
    private HdmiTxImpl() {
        HitvManager hitvManager = HitvManager.getInstance();
        mNativeContext = hitvManager.getNativeContext();
    }

    /**
     * Used for the log suffix only: 0 means success and any other code means failure, and the
     * caller still returns ret as is.
     */
    private String retStatu(int ret) {
        return ", execute " +(ret == 0? "successed": "failed") +"   ret = " +ret;
    }


    @Override
    public int setTimmingFormat(int format) {
        int ret = HitvManager.getInstance().excuteCommandSet(40960, format);
        HiMwLogTool.i(TAG, "setTimmingFormat, format:" + format + retStatu(ret));
        return ret;
    }

    @Override
    public int getTimmingFormat() {
        // The reply is returned as the format value itself, with no separate status.
        int format = HitvManager.getInstance().excuteCommandGet(40961);
        HiMwLogTool.i(TAG, "format:" + format);
        return format;
    }

    @Override
    public ArrayList<Integer> getTimmingFormatList() {
        int ret = 0;
        Parcel inparcel = Parcel.obtain();
        Parcel outparcel = Parcel.obtain();
        inparcel.writeInt(40962);
        // ret is only logged, and the reply is parsed whether or not it reports success.
        ret = HitvManager.getInstance().invoke(inparcel, outparcel);
        ArrayList<Integer> list = new ArrayList<Integer>();
        int mCount = 0;
        // Reads one int per entry until no bytes remain, e.g. a 12-byte reply gives three formats,
        // and an empty reply gives an empty list.
        while (0 != outparcel.dataAvail()) {
            int timingLst = outparcel.readInt();
            list.add(timingLst);
            mCount++;
            HiMwLogTool.i(TAG, "timming format:" + timingLst);
        }
        HiMwLogTool.i(TAG, retStatu(ret) + ", programCount:" + mCount);
        inparcel.recycle();
        outparcel.recycle();
        return list;
    }

    @Override
    public int setColorFormat(int format) {
        int ret = HitvManager.getInstance().excuteCommandSet(40963, format);
        HiMwLogTool.i(TAG, "format:" + format + retStatu(ret));
        return ret;
    }

    @Override
    public int getColorFormat() {
        int format = HitvManager.getInstance().excuteCommandGet(40964);
        HiMwLogTool.i(TAG, "format:" + format);
        return format;
    }

    @Override
    public ArrayList<Integer> getColorFormatList() {
        int ret = 0;
        Parcel inparcel = Parcel.obtain();
        Parcel outparcel = Parcel.obtain();
        inparcel.writeInt(40965);
        ret = HitvManager.getInstance().invoke(inparcel, outparcel);
        ArrayList<Integer> list = new ArrayList<Integer>();
        int mCount = 0;
        while (0 != outparcel.dataAvail()) {
            int colorLst = outparcel.readInt();
            list.add(colorLst);
            mCount++;
            HiMwLogTool.i(TAG, "color format:" + colorLst);
        }
        HiMwLogTool.i(TAG, retStatu(ret) + ", programCount:" + mCount);
        inparcel.recycle();
        outparcel.recycle();
        return list;
    }

    @Override
    public int setHdmiFormat(int format) {
        int ret = HitvManager.getInstance().excuteCommandSet(40969, format);
        HiMwLogTool.i(TAG, "hdmi format:" + format + retStatu(ret));
        return ret;
    }

    @Override
    public boolean isHdmiTxConnected() {
        int ret = HitvManager.getInstance().excuteCommandGet(40966);
        HiMwLogTool.i(TAG, "isHdmiTxConnected, connected:" + (1 == ret));
        // Connected only when the reply is exactly 1; any other value, including an error code,
        // reads as disconnected.
        return (1 == ret);
    }

    @Override
    public int setHdmiTxHdcp(boolean enable, int capbility) {
        // The flag goes first as 1 or 0, then the capability value, in that argument order.
        int ret = HitvManager.getInstance().excuteCommandSet(40967, enable? 1: 0, capbility);
        HiMwLogTool.i(TAG, "format:" + capbility + retStatu(ret));
        return ret;
    }
    @Override
    public ArrayList<Integer> getHdcpCapability() {
        int ret = 0;
        Parcel inparcel = Parcel.obtain();
        Parcel outparcel = Parcel.obtain();
        inparcel.writeInt(40968);
        ret = HitvManager.getInstance().invoke(inparcel, outparcel);
        ArrayList<Integer> list = new ArrayList<Integer>();
        int mCount = 0;
        // Same loop as the other list queries: one int per capability until the reply is drained.
        while (0 != outparcel.dataAvail()) {
            int capList = outparcel.readInt();
            list.add(capList);
            mCount++;
            HiMwLogTool.i(TAG, "HdcpCapability:" + capList);
        }
        HiMwLogTool.i(TAG, retStatu(ret) + ", capListCount:" + mCount);
        inparcel.recycle();
        outparcel.recycle();
        return list;
    }
}

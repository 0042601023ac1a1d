/*
 * Declares the HDMI output settings a binding must supply: timing, colour and HDMI formats,
 * connection state and HDCP. Timing and colour each pair a setter with a getter and a list.
 */
package com.selnelor.android.tvapi;

import java.util.ArrayList;

/**
 * Abstract API of the TV middleware's HdmiTx module; HdmiTxImpl is the implementation.
 */
public abstract class HdmiTx {
    public abstract int setTimmingFormat(int format);
    public abstract int getTimmingFormat();
    public abstract ArrayList<Integer> getTimmingFormatList();
    public abstract int setColorFormat(int format);
    public abstract int getColorFormat();
    public abstract ArrayList<Integer> getColorFormatList();
    public abstract int setHdmiFormat(int format);
    public abstract boolean isHdmiTxConnected();
    public abstract int setHdmiTxHdcp(boolean enable, int capbility);
    public abstract ArrayList<Integer> getHdcpCapability();
}

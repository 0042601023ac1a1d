/*
 * Declares the CEC control a binding must supply: menu-status flags, commands, the device list as
 * HdmiCecDeviceInfo objects, and per-device calls addressed by logical address.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;
import java.util.ArrayList;

/**
 * Abstract API of the TV middleware's HdmiCEC module; HdmiCECImpl is the implementation.
 */
public abstract class HdmiCEC {
    public abstract boolean getUIStatus(int uiMenu);
    public abstract int setUIStatus(int uiMenu, boolean state);
    public abstract int setUICommand(int command);
    /**
     * Each entry carries a logical and a physical address, an OSD name and a CEC version.
     */
    public abstract ArrayList<HdmiCecDeviceInfo> getDeviceList();
    public abstract int requestMenuStat(int logicAddr, boolean bMenuActived);
    public abstract int selectDevice(int logicAddr);
    public abstract int setMenuLag(int menuLanguage);
    public abstract int broadcastVendorID(int vendorID);
}

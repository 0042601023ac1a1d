/*
 * Immutable record of one CEC device, with two int addresses, an OSD name string and a CEC
 * version, readable only through toString.
 */
package com.selnelor.android.tvapi.vo;

/**
 * One CEC device reported by the TV.
 */
public class HdmiCecDeviceInfo {
    private int logicalAddr;
    private int physicalAddr;
    private String osdName;
    private int cecVersion;

    public HdmiCecDeviceInfo(int logicalAddr, int physicalAddr, String osdName, int cecVersion) {
        this.logicalAddr = logicalAddr;
        this.physicalAddr = physicalAddr;
        this.osdName = osdName;
        this.cecVersion = cecVersion;
    }

    @Override
    public String toString() {
        // A null osdName prints as the text null rather than causing a failure.
        return "HdmiCecDeviceInfo[logicalAddr=" + logicalAddr + ", physicalAddr=" + physicalAddr + ", osdName=" + osdName + ", cecVersion=" + cecVersion + "]";
    }
}

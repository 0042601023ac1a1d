/*
 * Finds the device's MAC address by scanning the network interfaces for one named eth0 or wlan0
 * and formatting its hardware bytes as colon-separated hex. getDeviceMacAddress runs both lookups,
 * logs each result, and picks the wired address unless the caller asks for wlan0 or eth0 failed. A
 * failed lookup returns a fixed English message instead of an address, so callers must compare
 * against those texts. encodeToString Base64-encodes a string for logging.
 */
package com.elmetra.asp_api.utils;

import android.os.Build;
import android.util.Base64;

import com.lzy.okgo.utils.OkLogger;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 系统工具类
 */
public class SystemUtils {

    /**
     * 获取设备的mac地址
     *
     * @return 有线可用且未指定wlan0时返回eth0的mac，否则返回wlan0的mac
     */
    public static String getDeviceMacAddress(boolean isWlan0) {
        //此处的mac为eth0 和 Wlan0
        String eth0Mac = getEth0Mac();
        // Each value is checked against its own fallback text; a real address is logged
        // Base64-encoded rather than as plain hex.
        OkLogger.e("Mac eth0:"+(eth0Mac.equals("Didn't get eth0 MAC address")?eth0Mac : encodeToString(eth0Mac)));
        // The wlan0 lookup has two different failure texts, one for no wlan0 interface and one for
        // no hardware address, so the log check below tests both.
        String wlan0Mac = getWlan0Mac();
        OkLogger.e("Mac wlan0:"+((wlan0Mac.equals("Didn't get Wlan0 address") || wlan0Mac.equals("Didn't get Wlan0 MAC address"))?wlan0Mac : encodeToString(wlan0Mac)));

        // The wired address is returned only when isWlan0 is false and the eth0 lookup succeeded.
        // In every other case the wlan0 value is returned, even if it is one of its failure texts.
        if (!isWlan0 &&!eth0Mac.equals("Didn't get eth0 MAC address")){
            //走有线网络
            return eth0Mac;
        }else{
            //走wlan0 无线网络
            return wlan0Mac;
        }

    }

    /**
     * 获取手机的Wlan0的mac地址
     */
    public static String getWlan0Mac() {
        // This default is returned if no interface is named wlan0 or if enumerating the interfaces
        // throws.
        String WlanMacAddr = "Didn't get Wlan0 address";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (Iterator<NetworkInterface> iter = interfaces.iterator();
                 iter.hasNext();) {
                NetworkInterface ni = iter.next();
                // The name match ignores case, so "WLAN0" also matches.
                if (!ni.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    WlanMacAddr = "Didn't get Wlan0 MAC address";
                    return WlanMacAddr;
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon. For example, bytes
                    // 0x00, 0x1A give "00:1A:".
                    buf.append(String.format("%02X:", aMac));
                }
                // This drops the trailing colon, so "00:1A:" becomes "00:1A". An empty hardware
                // address gives an empty string, not a failure text.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                WlanMacAddr = buf.toString();
                // Only the first interface named wlan0 is used.
                break;
            }
        } catch (Exception ex) {
        }
        // Any exception from the interface scan is swallowed by the empty catch, so the caller
        // sees only the failure text.
        return WlanMacAddr;
    }

    /** 获取手机的Eth0的Mac地址
     */
    public static String getEth0Mac() {

        // This mirrors getWlan0Mac, but both failure cases (no eth0, and no hardware address) use
        // this same text.
        String macSerial = "Didn't get eth0 MAC address";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (Iterator<NetworkInterface> iter = all.iterator(); iter.hasNext();) {
                NetworkInterface nif = iter.next();
                if (!nif.getName().equalsIgnoreCase("eth0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    macSerial = "Didn't get eth0 MAC address";
                    return macSerial;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                macSerial = res1.toString();
                break;
            }
        } catch (Exception ex) {
        }
        return macSerial;
    }

    /**
     * Returns the Base64 of the UTF-8 bytes with Android's DEFAULT flags, which add a line break
     * to the output. It returns "" below API 8 or if UTF-8 encoding throws.
     */
    public static String encodeToString(String advertisingId){
        try {  //系统版本号为API 8及以上时使用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                return Base64.encodeToString(advertisingId.getBytes("UTF-8"), Base64.DEFAULT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}

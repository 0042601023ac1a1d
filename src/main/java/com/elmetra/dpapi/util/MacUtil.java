/*
 * Finds the device's MAC address, trying eth0 first and then wlan0, formatted as colon-separated
 * upper-case hex.
 */
package com.elmetra.dpapi.util;

import java.net.NetworkInterface;

/**
 * The device's MAC address for the dp requests.
 */
public final class MacUtil {

    /**
     * The eth0 MAC ("AA:BB:CC:DD:EE:FF"), else the wlan0 one, else null.
     */
    public static String getMac() {
        String mac = getMac("eth0");
        return mac != null ? mac : getMac("wlan0");
    }

    private static String getMac(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] bytes = ni == null ? null : ni.getHardwareAddress();
            if (bytes != null && bytes.length > 0) {
                StringBuilder buf = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two upper-case hex digits and a colon; for example, 0x0A
                    // gives "0A:". The trailing colon is cut off below.
                    buf.append(String.format("%02X:", b));
                }
                return buf.substring(0, buf.length() - 1);
            }
        } catch (Exception e) {
            LogUtil.e("MacUtil", "no mac of " + name + ": " + e);
        }
        // Null when the interface is missing, has no hardware address, or the lookup throws.
        return null;
    }
}

/*
 * Reports connectivity and reads the hardware addresses of the eth0 and wlan0 interfaces.
 * getDeviceMacAddress prefers the eth0 address and falls back to wlan0 when getEth0Mac returns its
 * failure text. Both lookups scan all interfaces by name and return a descriptive string instead
 * of throwing.
 */
package com.elmetra.ad_vast.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    public static boolean isNetworkOpen(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                // Returns true as soon as any network reports CONNECTED; an empty or null list
                // gives false.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getDeviceMacAddress() {
        // The compared text must equal the default in getEth0Mac exactly, or a failed eth0 lookup
        // would be returned as the address. Each call re-enumerates the interfaces.
        String MAC_ADDRESS = !getEth0Mac().equals("Didn't get eth0 MAC address") ? getEth0Mac() : getWlan0Mac();
        Log.d("Mac", "Mac eth0" + getEth0Mac());
        Log.d("Mac", "Mac wlan0" + getWlan0Mac());
        return MAC_ADDRESS;
    }

    public static String getWlan0Mac() {
        // Stays as this text when no wlan0 interface exists or enumeration throws; a wlan0 with no
        // hardware address gives a different text.
        String MAC_ADDRESS = "Didn't get Wlan0 address";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        MAC_ADDRESS = "Didn't get Wlan0 MAC address";
                    } else {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two upper-case hex digits and a colon, negative
                            // bytes included, e.g. bytes 0x0A and 0xFF give 0A:FF:, which is
                            // trimmed to 0A:FF.
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        MAC_ADDRESS = res1.toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return MAC_ADDRESS;
    }

    public static String getEth0Mac() {
        // Failure here and a null hardware address give the same text, which getDeviceMacAddress
        // tests for.
        String MAC_ADDRESS = "Didn't get eth0 MAC address";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("eth0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        MAC_ADDRESS = "Didn't get eth0 MAC address";
                    } else {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        MAC_ADDRESS = res1.toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return MAC_ADDRESS;
    }
}

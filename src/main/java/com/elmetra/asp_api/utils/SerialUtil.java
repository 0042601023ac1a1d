package com.elmetra.asp_api.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device serial number sent with the token request.
 */
public class SerialUtil {

    /** CID register of the eMMC flash: a serial fixed in the hardware. */
    private static final String FLASH_CID = "/sys/block/mmcblk0/device/cid";

    /**
     * The flash chip's id, or Build.SERIAL where the flash has none to read.
     */
    public static String loadFlashId() {
        try (BufferedReader reader = new BufferedReader(new FileReader(FLASH_CID))) {
            String cid = reader.readLine();
            if (cid != null && cid.trim().length() > 0) {
                return cid.trim();
            }
        } catch (Exception ignored) {
        }
        return Build.SERIAL;
    }
}

/*
 * Hashes a file with MD5 in 8 KB chunks and compares the hex result with an expected value.
 */
package cn.elmetra.oversea.tv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {

    /** Whether the file's MD5 (hex) equals md5, ignoring case. A missing file or md5 gives false. */
    public static boolean isMD5Same(File file, String md5) {
        if (file == null || md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes negative bytes positive, and %02x pads to two digits: -1
                // gives "ff" and 10 gives "0a", always 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

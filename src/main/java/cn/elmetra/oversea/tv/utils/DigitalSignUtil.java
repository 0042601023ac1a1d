/*
 * Computes the MD5 fingerprint of an installed package's signing certificate as lowercase hex.
 * getSignature fetches the package info through StoreApplication's context, MD5Encode hashes the
 * first signature's bytes, and HexEncode formats the digest.
 */
package cn.elmetra.oversea.tv.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.elmetra.oversea.tv.application.StoreApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigitalSignUtil {
    /**
     * 凭包名获取签名的MD5，失败时返回空串
     */
    public static String getSignature(String packageName){
        try {
            PackageInfo pi = StoreApplication.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. An unknown package, an empty signature array or
            // any other throwable falls to the catch and yields an empty string.
            return MD5Encode(pi.signatures[0].toByteArray());
        } catch (Throwable e) {
            return "";
        }
    }

    private static String MD5Encode(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input);
            return HexEncode(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("DefaultLocale")
    private static String HexEncode(byte[] input) {
        StringBuilder retBuilder = new StringBuilder(input.length * 2);
        for (byte aInput : input) {
            // Each byte becomes two hex digits, high nibble first, and masking before the unsigned
            // shift keeps the sign bit out. For example, byte 0xAB (-85) gives "a" then "b", and a
            // 16-byte MD5 digest yields 32 characters.
            retBuilder.append(Integer.toHexString(((aInput & 0xF0) >>> 4))).append(Integer.toHexString(aInput & 0xF));
        }
        return retBuilder.toString();
    }
}

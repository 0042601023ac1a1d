package cn.elmetra.oversea.tv.utils;

import java.util.Locale;

public class StringUtils {

    /** A size in bytes as text, e.g. 512B, 3.4KB, 12.3MB, 1.2GB. */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024 * 1024));
    }
}

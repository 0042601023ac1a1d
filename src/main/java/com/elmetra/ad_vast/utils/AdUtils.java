/*
 * Holds regex patterns for classifying resource URLs and resolves the app's internal files
 * directory as a cache path.
 */
package com.elmetra.ad_vast.utils;

import android.content.Context;

import java.io.File;

public class AdUtils {
    public static final String Iv = "Image";
    public static final String Mv = "Movie";
    public static final String type_gif = ".*(\\.gif).*";
    public static final String type_picture = ".*(\\.jpg|\\.gif|\\.bmp|\\.png|\\.jpeg|\\.JPG|\\.JPEG|\\.PNG).*";
    public static final String type_video = ".*(\\.mp4|\\.avi|\\.m3u8).*";

    public static String getCacheDir(Context context) {
        String cachePath = context.getFilesDir().getAbsolutePath() + File.separator;
        File filepath = new File(cachePath);
        if (!filepath.exists()) {
            filepath.mkdir();
        }
        return cachePath;
    }
}

/*
 * Fetches an image over HTTP and decodes it into a Bitmap on the calling thread. The call blocks,
 * so it belongs off the main thread.
 */
package com.elmetra.ad_vast.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadUtils {
    /**
     * Downloads and decodes the image; null on any failure.
     */
    public static Bitmap getImageBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Five seconds to connect and ten to read; a timeout lands in the catch and gives
            // null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            byte[] data = AdCacheUtils.readInputStream(in);
            in.close();
            // decodeByteArray itself returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is released on every path, including the early returns and the catch.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Loads an image from a URL off the main thread into an ImageView, keeping a copy on disk as a
 * fallback. doInBackground derives a per-URL cache name into imgUrl and fetches the bitmap.
 * onPostExecute, on the main thread, shows the bitmap and writes it to the cache, or shows the
 * cached copy when the fetch returned null. The optional ExecuteListener hears about success, or
 * about both sources failing.
 */
package com.elmetra.ad_vast.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
    private ExecuteListener executeListener;
    /**
     * Cache file name derived from the URL; it is set in doInBackground and read in onPostExecute
     * and getLoacalBitmap.
     */
    private String imgUrl;
    private ImageView imageView;
    private Context mContext;

    public interface ExecuteListener {
        void onError();

        void onPostExecute();
    }

    public BitmapWorkerTask(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.mContext = context;
    }

    /**
     * Only the first parameter is used as the URL.
     */
    protected Bitmap doInBackground(String... params) {
        String url = params[0];
        try {
            // The cache file name is the URL in Base64 without line breaks, with '/' made '_' so it
            // stays one file name, so the same URL always maps to the same file.
            imgUrl = Base64.encodeToString(url.getBytes("utf-8"), Base64.NO_WRAP).replace('/', '_');
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ImageLoadUtils.getImageBitmap(url);
    }

    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            if (this.executeListener != null) {
                this.executeListener.onPostExecute();
            }
            File vFile = new File(AdUtils.getCacheDir(this.mContext));
            // The cache file is written as JPEG at quality 100 under a .png name; BitmapFactory on
            // the read side detects the format from the data.
            File vFile_path = new File(vFile, this.imgUrl + ".png");
            try {
                FileOutputStream fos = new FileOutputStream(vFile_path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The fetch returned null, so the copy saved by an earlier successful load of the same
            // URL is tried.
            Bitmap localBitmap = getLoacalBitmap();
            if (localBitmap != null) {
                this.imageView.setImageBitmap(localBitmap);
                if (this.executeListener != null) {
                    this.executeListener.onPostExecute();
                }
            } else if (this.executeListener != null) {
                this.executeListener.onError();
            }
        }
    }

    /**
     * Returns null when no cache file exists; undecodable content also yields null from
     * decodeStream.
     */
    public Bitmap getLoacalBitmap() {
        String cachePath = AdUtils.getCacheDir(this.mContext) + this.imgUrl + ".png";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cachePath);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setExecuteListener(ExecuteListener executeListener) {
        this.executeListener = executeListener;
    }
}

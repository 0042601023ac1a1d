// Stand-in replacement of OkGo 2.x (com.lzy.net:okgo), which no registry serves; not the real library.
package com.lzy.okgo.utils;

import android.text.TextUtils;

import java.io.File;

/** Stand-in replacement of OkGo 2.x's HttpUtils: only deleteFile, which the tree calls. */
public class HttpUtils {

    /** Deletes the file at the path; false when there is no path or nothing was deleted. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}

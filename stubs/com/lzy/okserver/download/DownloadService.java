// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;

/**
 * Stand-in replacement of okserver's DownloadService: only the static access to the one DownloadManager,
 * on the application context that OkGo.init received. No Android service is started.
 */
public class DownloadService {

    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance(OkGo.getContext());
    }
}

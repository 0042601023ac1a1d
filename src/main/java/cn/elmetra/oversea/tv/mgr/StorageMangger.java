/*
 * Keeps an estimate of free storage for pending installs. It reads the real free space once, from
 * external storage when it is mounted and otherwise from the data directory. Each package's size
 * is then subtracted when reserved and added back when removed. Reserving happens only in
 * isEnoughSpace, and only when the running app has one specific package name; every other build
 * defers to ApkUtils.isAvailable. InstallStateReceiver releases a package's reservation after a
 * successful install.
 */
package cn.elmetra.oversea.tv.mgr;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.utils.ApkUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 内部空间管理
 */

public class StorageMangger {
    private static StorageMangger storageMangger;
    static final String TAG = "StorageManager";
    /**
     * Maps a package name to the bytes reserved for it, so a package is counted at most once.
     */
    HashMap<String, Long> spaceUsedMap = new HashMap<>();
    /**
     * Estimated free bytes, equal to the real free space measured at construction minus the
     * current reservations.
     */
    long freeSpace;

    public static StorageMangger getInstance() {
        if (storageMangger == null) {
            storageMangger = new StorageMangger();
        }
        return storageMangger;
    }

    public StorageMangger() {
        freeSpace = getRealFreeSpace();
    }

    boolean isSDCardMounted() {
        // 判断sd卡是否挂载
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private long getRealFreeSpace() {
        File path;
        if (isSDCardMounted()) {
            // 获取SD卡存储目录
            path = Environment.getExternalStorageDirectory();
        } else {
            // 获取存储目录/data
            path = Environment.getDataDirectory();
        }
        Log.d(TAG, "path:" + path);
        // 文件系统信息
        StatFs statFs = new StatFs(path.getPath());
        // 块的大小
        long blockSize = statFs.getBlockSize();
        //可用存储空间
        long freeSpace = statFs.getAvailableBlocks() * blockSize;
        return freeSpace;
    }


    private void addSpaceUsed(String pkg, long appsize) {
        // A repeated reservation for the same package changes nothing.
        if (!spaceUsedMap.containsKey(pkg)) {
            //添加应用大小
            freeSpace = freeSpace - appsize;
            Log.d(TAG, "增加pkgName:" + pkg + " appsize:" + appsize + " 剩余可用:" + freeSpace);
            spaceUsedMap.put(pkg, appsize);
        }
    }

    public void removeSpaceUsed(String pkg) {
        // Removing a package that was never reserved has no effect.
        if (spaceUsedMap.containsKey(pkg)) {
            //移除应用
            freeSpace = freeSpace + spaceUsedMap.get(pkg);
            Log.d(TAG, "移除pkgName:" + pkg + " appsize:" + spaceUsedMap.get(pkg) + " 剩余可用:" + freeSpace);
            spaceUsedMap.remove(pkg);
        }
    }

    /**
     * 判断空间是否足够
     *
     * @param pkg
     * @param size
     * @return
     */
    public boolean isEnoughSpace(String pkg, long size) {
        if ("cn.elmetra.overseas.tv.hikeen.orion".equals(StoreApplication.getContext().getPackageName())) {
            // The size is reserved before the comparison, so it stays subtracted even when the
            // answer is false, until removeSpaceUsed runs.
            addSpaceUsed(pkg, size);
            //阈值为内存大小的10%,最大为200M
            long spaceThreshold = (int) (ApkUtils.getTotalMemorySize() / 10);
            if (spaceThreshold > 200 * 1024 * 1024) {
                return freeSpace >= 200 * 1024 * 1024;
            } else {
                return freeSpace >= spaceThreshold;
            }
        } else {
            return ApkUtils.isAvailable(size);
        }
    }
}

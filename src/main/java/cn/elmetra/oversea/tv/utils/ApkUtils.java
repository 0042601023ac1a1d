/*
 * Installs, uninstalls, launches and inspects Android packages, and measures free storage.
 * Installs go either through the system installer screen (install) or through installPackage
 * (installFSApk). Uninstalls go either through the system prompt (uninstall) or through
 * deletePackage (silentUninstallApk). The two silent paths report back only through the caller's
 * Handler: the MSG_WHAT_* code is Message.what, the result code is arg1 and the package name is
 * obj, with arg1 = -1 when the call itself throws. isAvailable(long) combines getTotalMemorySize
 * and getAvailableMemorySize, which measure external storage when it is mounted and the data
 * partition otherwise.
 */
package cn.elmetra.oversea.tv.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkUtils {
    /**
     * Message.what codes sent to callers' handlers; they sit at 100 to 102, apart from
     * Const.REFRESH_UI (111).
     */
    public static final int MSG_WHAT_INSTALL = 0X64;
    public static final int MSG_WHAT_UNINSTALL = 0X65;
    public static final int MSG_WHAT_UPDATE = 0X66;

    public static void install(Context context, File uriFile) {

        Log.v("elmetra", "uriFile>>" + uriFile);

        // For these package names it sets the global auto_update_apk flag before the installer
        // starts. The write is outside the try, so an exception from putInt reaches the caller and
        // no installer is launched.
        if (context.getPackageName().contains("orion") || context.getPackageName().equals("cn.elmetra.overseas.tv.hikeen.rtk2851.rca")) {
            Settings.Global.putInt(context.getContentResolver(), "auto_update_apk", 1);
        }
        try {
            // Makes the file world-readable so the separate installer process can open it; exec
            // starts chmod without waiting for it to finish.
            Runtime.getRuntime().exec(new String[]{"chmod", "644", uriFile.getPath()});
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(Uri.fromFile(uriFile), "application/vnd.android.package-archive");
            // NEW_TASK is needed when context is not an Activity; any failure, such as no activity
            // handling the intent, is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Requires the app size plus a reserve of 10% of total storage, capped at 200 MB.
    public static boolean isAvailable(long appSize) {
        long totalSize = getTotalMemorySize();
        long availableSize = getAvailableMemorySize();
        // Example: 32 GB total gives tenPercent 3.2 GB, which is above 200 MB, so the check
        // becomes available >= 200 MB + appSize. With 1 GB total, tenPercent is about 102 MB, so
        // available must reach about 102 MB + appSize.
        long tenPercent = totalSize / 10;
        boolean flag = false;
        if (tenPercent > (200 * 1024 * 1024)) {
            if (availableSize >= (200 * 1024 * 1024) + appSize) {
                flag = true;
            }
        } else {
            if (availableSize >= tenPercent + appSize) {
                flag = true;
            }
        }
        Log.d("elmetra", "isAvailable: available:" + availableSize + " appSize:" + appSize + " continue: " + flag);
        return flag;
    }

    public static void installFSApk(final Context context, final String filePath, final String pkgName, final Handler handler) {

        Log.d("elmetra", "filePath = " + filePath);

        try {
            // A chmod failure is only printed and the install still goes ahead.
            Runtime.getRuntime().exec(new String[]{"chmod", "644", filePath});

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The install runs 100 ms later on the handler's looper thread, so handler must belong to
        // a running Looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // installPackage is a hidden API, so it is reached through reflection
                    PackageManager pm = context.getPackageManager();
                    Method installer = pm.getClass().getDeclaredMethod("installPackage", new Class[]{
                            Uri.class,
                            IPackageInstallObserver.class,
                            int.class,
                            String.class});
                    installer.setAccessible(true);
                    // Arguments are the file Uri, an observer, an int flags value passed as it
                    // stands, and pkgName as the String argument.
                    installer.invoke(pm, new Object[]{Uri.fromFile(new File(filePath)), new IPackageInstallObserver.Stub() {
                        @Override
                        public void packageInstalled(String packageName, int resultCode) throws RemoteException {
                            Log.d("elmetra", "packageInstalled = " + packageName + "; resultCode = " + resultCode);
                            // The package manager calls the observer, and sending through handler
                            // moves the result onto the handler's thread with arg1 = resultCode
                            // and obj = the packageName the observer reports.
                            handler.sendMessage(handler.obtainMessage(MSG_WHAT_INSTALL, resultCode, 0, packageName));
                        }
                    }, 0x00000002, pkgName});
                } catch (NoSuchMethodException e) {
                    // A missing method and any other reflection or invocation failure are reported
                    // alike, with arg1 = -1 and pkgName as obj.
                    Log.d("elmetra", "Silent install failed, packageName:" + pkgName + ", NoSuchMethodException error: " + e.toString());
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_INSTALL, -1, 0, pkgName));
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.d("elmetra", "Silent install failed, packageName:" + pkgName + ", Exception error: " + e.toString());
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_INSTALL, -1, 0, pkgName));
                    e.printStackTrace();
                }
            }
        }, 100);

    }

    /**
     * Uses reflection to set ActivityThread.mHiddenApiWarningShown to true on the current
     * ActivityThread, so the platform treats its hidden-API warning as already shown. Each of the
     * two blocks catches and prints its own exceptions, so a failure in the first does not stop
     * the second.
     */
    public static void closeAndroidPDialog() {
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Class cl = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cl.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = cl.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result goes to handler as MSG_WHAT_UNINSTALL with arg1 = result code. If deletePackage
     * throws, arg1 = -1 is sent with pkgName.
     */
    public static void silentUninstallApk(final Context context, final String pkgName, final Handler handler) {
        try {
            // Flags 0 passes no delete options; the message carries the packageName that the
            // observer reports.
            context.getPackageManager().deletePackage(pkgName, new IPackageDeleteObserver.Stub() {

                @Override
                public void packageDeleted(String packageName, int resultCode) throws RemoteException {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_UNINSTALL, resultCode, 0, packageName));
                }
            }, 0);
        } catch (Exception e) {
            Log.d("elmetra", "Silent uninstall failed, packageName:" + pkgName + ", Exception error: " + e.toString());
            handler.sendMessage(handler.obtainMessage(MSG_WHAT_UNINSTALL, -1, 0, pkgName));
            e.printStackTrace();
        }
    }

    /**
     * Opens the system uninstall prompt for packageName; unlike install, it adds no NEW_TASK flag.
     */
    public static void uninstall(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent deleteintent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(deleteintent);
    }

    /**
     * Returns true only on an exact match among the names of all installed packages; this overload
     * has nothing to do with the storage check that shares its name.
     */
    public static boolean isAvailable(Context context, String packagename) {

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo pi = installedPackages.get(i);
                pName.add(pi.packageName);
            }
        }
        return pName.contains(packagename);

    }

    /**
     * Takes a channel id from the name of a META-INF entry in the app's own APK. The first entry
     * whose name starts with META-INF/ plus channelPrefix wins, and the text after that key is
     * returned. Example with prefix channel_: META-INF/channel_abc yields abc. A bare
     * META-INF/channel_, no match, or an unreadable APK yields an empty string.
     */
    public static String getChannelFromApk(Context context, String channelPrefix) {
        String channel = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        String key = "META-INF/" + channelPrefix;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(appInfo.sourceDir);

            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // split treats channelPrefix as a regular expression and drops trailing empty strings. A
        // name that ends right at the prefix therefore gives length 1 and is rejected, and so does
        // an empty channel.
        String[] split = channel.split(channelPrefix);
        if (split.length < 2) {
            channel = "";
        } else {
            channel = channel.substring(key.length());
        }
        return channel;
    }

    @TargetApi(21)
    public static void openApk(Context context, String pkgName) {
        // Above API 21 it tries the leanback launch intent first, then the regular launch intent;
        // if neither exists, it only logs an error.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            Intent intentApp = context.getPackageManager().getLeanbackLaunchIntentForPackage(pkgName);
            if (intentApp != null) {
                intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentApp);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Log.e("elmetra", "errr: 在打开外部应用程序时，没有找到对应应用程序!");
                }
            }
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Log.e("elmetra", "errr: 在打开外部应用程序时，没有找到对应应用程序!");
            }
        }



    }

    /**
     * Returns null, and logs an error, when packageName is not installed.
     */
    public static PackageInfo getCurApp(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            Log.e("elmetra", "没有找到已安装的应用信息 error:" + e.toString());
        }
        return packageInfo;
    }

    /**
     * Returns null when pkgName is not installed.
     */
    public static Drawable getInstallAppIcon(Context context, String pkgName) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(pkgName, 0);
            return manager.getApplicationIcon(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableMemorySize() {
        File file;
        if (isSDCardMounted()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(file.getPath());
        // The int block size and block count are held as longs before the multiply, so the product
        // does not overflow on large volumes.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    @SuppressWarnings("deprecation")
    public static long getTotalMemorySize() {
        File file;
        if (isSDCardMounted()) {
            file = Environment.getExternalStorageDirectory();
            Log.d("elmetra", "使用的是外部空间");
        } else {
            file = Environment.getDataDirectory();
            Log.d("elmetra", "使用的是内部空间");
        }
        StatFs stat = new StatFs(file.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }


}

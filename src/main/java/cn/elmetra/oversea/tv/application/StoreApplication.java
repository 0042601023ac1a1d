package cn.elmetra.oversea.tv.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.elmetra.oversea.tv.tou.TouBrandManager;
import cn.elmetra.oversea.tv.tou.TouHelperImpl;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.DeviceTypeManager;
import cn.elmetra.overseas.tv.hikeen.orion.R;
import cn.elmetra.overseas.tv.vstoresubclient.BuildConfig;

import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.asp_api.callback.NetManager;
import com.elmetra.asp_api.net.ServerApi;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.config.TrackerConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's application: sets up the ids, tracker, ad SDK and downloaders once per process, and
 * keeps the list of open activities so that the store can be closed as a whole.
 */
public class StoreApplication extends Application {

    /**
     * System property with a base URL (ending in "/") that points the store, update, tracker, dp
     * and ad servers at one other host. Without it the servers named by R.string.server_type are
     * used.
     */
    public static final String SERVER_PROPERTY = "elmetra.server";

    private static StoreApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    private String deviceType;

    public static StoreApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Const.PRODUCT_ID = getString(R.string.product_id);
        Const.CATEGORY_ID = getString(R.string.category_id);
        Const.CHANNEL_ID = getString(R.string.channel_id);
        Const.BRAND_ID = getString(R.string.brand_id);
        String serverType = getString(R.string.server_type);
        String localServer = System.getProperty(SERVER_PROPERTY);

        TrackerManager.Builder tracker = new TrackerManager.Builder(this)
                .buildProductId(Const.PRODUCT_ID, Const.CHANNEL_ID, getDeviceType())
                .buildCategoryId(Const.CATEGORY_ID)
                .buildServerUrl(serverType)
                .openLog(BuildConfig.DEBUG);
        if (localServer != null) {
            TrackerConfig.SAAS_URL = localServer + "trk/";
        }
        tracker.build();

        WebAdManager.getInstance().init(this, serverType, BuildConfig.DEBUG,
                new TouHelperImpl(getString(R.string.app_name), getVersionName()));
        FileDownloader.setup(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Points the store API and the self-update check at their server. Called before the first
     * store request; it may run more than once.
     */
    public void initServer() {
        String serverType = getString(R.string.server_type);
        new NetManager.Builder()
                .buildServer(serverType)
                .buildTerminalType(ServerApi.TerminalType.TV)
                .openLog(BuildConfig.DEBUG)
                .build(this);
        com.elmetra.product.update.productupdatelib.net.ServerApi.setServerType(serverType);
        String localServer = System.getProperty(SERVER_PROPERTY);
        if (localServer != null) {
            ServerApi.SERVER = localServer + "asp/";
            com.elmetra.product.update.productupdatelib.net.ServerApi.setServerUrlUse(localServer + "upd/");
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open store activity. It does not end the process.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public Brand getBrand() {
        return TouBrandManager.getFlavorBrand();
    }

    public String getDeviceType() {
        if (deviceType == null) {
            deviceType = DeviceTypeManager.getDeviceType(this);
        }
        return deviceType;
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

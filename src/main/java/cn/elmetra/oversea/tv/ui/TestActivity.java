/*
 * A diagnostic screen that loads the home data, collects up to 50 apps from its menus and requests
 * each app's detail. Once details for all of them have arrived, a start button is enabled that
 * downloads every app through DownloadManager. A download listener records per-app progress,
 * download success or failure, and MD5 match in concurrent maps. After each event it refreshes a
 * scrolling progress list and a summary line of counts. Calls follow the order getData, getApps,
 * one getAppDetail per app, then autoDownload on click.
 */
package cn.elmetra.oversea.tv.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.utils.MD5;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.model.MenuAppsModel;
import com.elmetra.asp_api.net.ServerApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.android.schedulers.AndroidSchedulers;

public class TestActivity extends BaseActivity {

    private String TAG = "TestActivity";
    private StringBuffer status_record = new StringBuffer();
    /**
     * Maps package name to download percent, 0 to 100, and feeds displayStatus.
     */
    private ConcurrentHashMap<String, Integer> progressMap = new ConcurrentHashMap<String, Integer>();
    /**
     * Maps package name to its detail. Its size becomes responseAppSize and gates the start
     * button.
     */
    private ConcurrentHashMap<String, AppDetailsModel> appDetailsModelHashMap = new ConcurrentHashMap<String, AppDetailsModel>();
    /**
     * Maps task key to true when the download finished and false when it failed.
     */
    private ConcurrentHashMap<String, Boolean> appDownloadResult = new ConcurrentHashMap<String, Boolean>();
    /**
     * Maps task key to the MD5 comparison result, filled only for apps whose detail has a
     * non-empty md5.
     */
    private ConcurrentHashMap<String, Boolean> appCheckResult = new ConcurrentHashMap<String, Boolean>();
    private ConcurrentHashMap<String, Boolean> appResponseResult = new ConcurrentHashMap<String, Boolean>();


    private DownloadManager downloadManager;
    private Button start;

    private TextView toptip;

    private TextView status;

    /**
     * Number of apps collected in getApps. It is the target count for enabling start and the
     * denominator of the MD5 rate.
     */
    private int totalAppSize;

    private int downloadSuccessAppSize;

    private int downloadErrorAppSize;

    private int responseAppSize;

    private int MD5CheckSuccessAppSize;

    private int BundleRequestCount;

    private int UpdatesAppRequestCount;

    private static final String SYSTEM_APP_TYPE_UPDATE = "1";
    private static final String SYSTEM_APP_TYPE_UNINSTALL = "2";
    private static final String SYSTEM_APP_TYPE_INSTALL = "3";
    private static final long TIMER_INTERVAL = 1000;
    private static final long REQUEST_FRESH_TIME = 8 * 60 * 60 * 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        downloadManager = DownloadManager.getInstance(this);
        // The start button is looked up with an id from the leanback R class, not the app's own R.
        start = findViewById(androidx.leanback.R.id.start);
        // Stays disabled until every collected app has a detail.
        start.setEnabled(false);
        status = findViewById(R.id.status);
        status.setMovementMethod(ScrollingMovementMethod.getInstance());
        toptip = findViewById(R.id.toptip);

        getData();

        start.setOnClickListener(v -> {
            autoDownload();
        });


    }

    private void getData() {
        addSubscribe(ServerApi.getHome(SharedPreferencesUtil.fetchDataByType(this))
                .map(response -> response.datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeModel -> {
                    // The home model is stored in the static DataProVider field that getApps
                    // reads. On error it is only printed, and start stays disabled.
                    DataProVider.homeModel = homeModel;
                    getApps();
                }, throwable -> {
                    throwable.printStackTrace();

                }));
    }

    private void getApps() {
        List<AppsDataModel> allApps = new ArrayList<>();
        // Stops at 50 apps. Once the cap is reached, each remaining menu's inner loop breaks at
        // its first item, so later menus add nothing. Example: menus of 30 and 40 apps give 30
        // plus 20.
        for (MenuAppsModel menuAppsModel : DataProVider.homeModel.getMenuApps()) {
            for (AppsDataModel appsDataModel : menuAppsModel.getData()) {
                if (allApps.size() < 50) {
                    allApps.add(appsDataModel);
                }else{
                    break;
                }
            }
        }
        totalAppSize = allApps.size();
        displayTopTip();

        // Detail requests are issued from a new thread, one per app, while their results are
        // observed on the main thread.
        new Thread(() -> {
            for (AppsDataModel app : allApps) {
                getAppDetail(app.getPackageName());
            }
        }).start();
    }


    private void getAppDetail(String packageName) {
        // A null detail is ignored and not counted, which keeps start disabled. Duplicate package
        // names share one map entry.
        addSubscribe(ServerApi.getAppDetail(SharedPreferencesUtil.fetchDataByType(this), packageName, "", "", null)
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appDetailsModel -> {
                    displayTopTip();
                    if (appDetailsModel != null) {
                        appDetailsModelHashMap.put(packageName,appDetailsModel);
                        responseAppSize = appDetailsModelHashMap.size();
                        displayTopTip();
                        if(appDetailsModelHashMap.size() == totalAppSize){
                            start.setEnabled(true);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    private void autoDownload() {
        // Clears earlier tasks so a second press starts over. Each task is keyed by package name
        // and carries the detail model as its data, which the listener casts back.
        downloadManager.removeAllTask();
        Iterator<Map.Entry<String, AppDetailsModel>> it = appDetailsModelHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, AppDetailsModel> itentry = it.next();
            AppDetailsModel value = itentry.getValue();
            GetRequest request = OkGo
                    .get(value.getFileAddress());
            downloadManager.addTask(value.getPackageName(), value, request, new DownloadTestListener());
        }
    }

    class DownloadTestListener extends DownloadListener {
        public DownloadTestListener() {
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            // Progress is keyed by the package name read from the model attached to the task.
            progressMap.put(((AppDetailsModel) downloadInfo.getData()).getPackageName(), getProgressValue(downloadInfo));
            displayStatus();
            displayTopTip();
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            // The MD5 check runs only when the detail has an md5; apps without one never count
            // toward MD5 successes.
            appDownloadResult.put(downloadInfo.getTaskKey(), true);
            if (!TextUtils.isEmpty(((AppDetailsModel) downloadInfo.getData()).getMd5())) {
                File file = new File(downloadInfo.getTargetPath());
                if (MD5.isMD5Same(file, ((AppDetailsModel) downloadInfo.getData()).getMd5())) {
                    appCheckResult.put(downloadInfo.getTaskKey(), true);
                } else {
                    appCheckResult.put(downloadInfo.getTaskKey(), false);
                }
            }
            displayStatus();
            displayTopTip();
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // A failure is stored as false under the same key, so a later finish for that key
            // would overwrite it.
            appDownloadResult.put(downloadInfo.getTaskKey(), false);
            displayStatus();
            displayTopTip();
        }

        @Override
        public void onInstallFinish(DownloadInfo downloadInfo) {

        }

        @Override
        public void onUnInstall(DownloadInfo downloadInfo) {

        }
    }

    private void displayTopTip() {
        // All counts are rebuilt from the maps on every call rather than incremented, so repeated
        // callbacks for one key are never counted twice.
        downloadSuccessAppSize = 0;
        downloadErrorAppSize = 0;
        Iterator<Map.Entry<String, Boolean>> downloadit = appDownloadResult.entrySet().iterator();
        while (downloadit.hasNext()) {
            Map.Entry<String, Boolean> itentry = downloadit.next();
            if (itentry.getValue()) {
                downloadSuccessAppSize++;
            } else {
                downloadErrorAppSize++;
            }
        }

        MD5CheckSuccessAppSize = 0;
        Iterator<Map.Entry<String, Boolean>> it = appCheckResult.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Boolean> itentry = it.next();
            if (itentry.getValue()) {
                MD5CheckSuccessAppSize++;
            }

        }

        StringBuffer toptiptbuffer = new StringBuffer();

        // The rate is an integer percent of all apps, not of downloaded ones. Example: 37 of 50
        // gives 74%, and a total of zero shows 0.
        toptiptbuffer.append("  共有应用: " + totalAppSize)
                .append("  获取下载链接: " + responseAppSize)
                .append("  下载成功: " + downloadSuccessAppSize)
                .append("  下载失败: " + downloadErrorAppSize)
                .append("  MD5校验成功: " + MD5CheckSuccessAppSize)
                .append("  MD5校验成功率: " + (totalAppSize == 0 ? 0 : MD5CheckSuccessAppSize * 100 / totalAppSize)+"%");

        toptip.setText(toptiptbuffer);
    }

    private void displayStatus() {

        StringBuffer statusbuffer = new StringBuffer();
        // Prints one line per package in the map's iteration order, which is not sorted.
        Iterator it = progressMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry itentry = (Map.Entry) it.next();
            statusbuffer.append((String) itentry.getKey() + "-----> " + itentry.getValue() + "%");
            statusbuffer.append("\r\n");
        }
        status.setText(statusbuffer);
    }


    /**
     * Computed in long arithmetic before the int cast, so large files do not overflow. Example:
     * 3,000,000 of 12,000,000 bytes gives 25. A total length of zero, such as an unknown size,
     * returns 0 instead of dividing by zero.
     */
    private int getProgressValue(DownloadInfo downloadInfo) {
        long totalLength = downloadInfo.getTotalLength();
        long currentDownloadLength = downloadInfo.getDownloadLength();
        if (totalLength == 0) {
            return 0;
        } else {
            return (int) (currentDownloadLength * 100 / totalLength);
        }
    }

}

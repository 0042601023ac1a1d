/*
 * Reads the AppDetailsModel passed by LoadAppDetailTask, fills the page once in initView, and
 * keeps a single action button in step with the download record keyed by the package name.
 * refreshAction picks the label and onAction the step in the same order: the record's state first,
 * then, only when no listed state applies, whether the package is installed and whether an update
 * is offered. The DownloadListener, attached in onResume and handed to new tasks, redraws the
 * button on progress, error and install events, and starts the install when a download finishes.
 * mInstalling is shared by these paths so that one finished download is not installed twice from a
 * click.
 */
package cn.elmetra.oversea.tv.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.ScreenshotsAdapter;
import cn.elmetra.oversea.tv.mgr.AppStatusManager;
import cn.elmetra.oversea.tv.mgr.StorageMangger;
import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.oversea.tv.utils.ApkUtils;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.DeviceTypeManager;
import cn.elmetra.oversea.tv.utils.DigitalSignUtil;
import cn.elmetra.oversea.tv.utils.ExecutorpoolController;
import cn.elmetra.oversea.tv.utils.InstallRunnable;
import cn.elmetra.oversea.tv.utils.StringUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.oversea.tv.widget.AutoScrollTextView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.task.ProductUpdateTask;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One app of the store: icon, name, version, size, description and screenshots, and one button for
 * what can be done with it now: download, pause or continue the download, install, update or open.
 * A finished download is installed at once; the store's own package updates through the client
 * self-update screen.
 */
public class AppDetailActivity extends BaseActivity {

    private AppDetailsModel mApp;
    private String mPkgName;
    private Button mBtnAction;
    private DownloadManager mDownloadManager;
    /** true from the start of an install until the download record reports again */
    private boolean mInstalling;

    /**
     * Any progress report means the record is active again, so a pending install flag is dropped;
     * onInstallFinish clears it as well.
     */
    private final DownloadListener mListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            mInstalling = false;
            refreshAction();
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            // The install starts without a click as soon as the download completes.
            install(downloadInfo);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            refreshAction();
        }

        @Override
        public void onInstallFinish(DownloadInfo downloadInfo) {
            mInstalling = false;
            refreshAction();
        }

        @Override
        public void onUnInstall(DownloadInfo downloadInfo) {
            refreshAction();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        mApp = (AppDetailsModel) getIntent().getSerializableExtra(LoadAppDetailTask.EXTRA_APP_DETAIL);
        // Without the detail there is nothing to show. mApp and mDownloadManager stay unset, which
        // is why onResume and onDestroy return early on a null mApp.
        if (mApp == null) {
            finish();
            return;
        }
        mPkgName = mApp.getPackageName();
        mDownloadManager = DownloadService.getDownloadManager();
        initView();
    }

    private void initView() {
        ImageLoader.getInstance().displayImage(mApp.getIconAddr(), (ImageView) findViewById(R.id.img_app_icon));
        ((TextView) findViewById(R.id.tv_app_name)).setText(mApp.getName());
        ((TextView) findViewById(R.id.tv_app_version)).setText(Utils.getFormatString(this, R.string.version_f, mApp.getVersionName()));
        ((TextView) findViewById(R.id.tv_app_size)).setText(StringUtils.getDataSize(mApp.getSize()));
        ((AutoScrollTextView) findViewById(R.id.tv_app_desc)).setText(mApp.getAppDesc());

        // screens holds the screenshot URLs separated by commas; screenshot only the first one
        String screens = TextUtils.isEmpty(mApp.getScreens()) ? mApp.getScreenshot() : mApp.getScreens();
        // Splits on commas without trimming, e.g. "a.png,b.png" gives two pages. An empty value
        // leaves the list, and so the strip, empty.
        ArrayList<String> screenUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(screens)) {
            screenUrls.addAll(Arrays.asList(screens.split(",")));
        }
        ScreenshotsAdapter screenshotsAdapter = new ScreenshotsAdapter(this, screenUrls);
        screenshotsAdapter.setItemFocusListener(view -> {
        });
        // The zoom screen gets the whole list and the clicked index, so it can open at that
        // screenshot.
        screenshotsAdapter.setItemClickListener((view, position) -> {
            Intent intent = new Intent(this, DetailImgZoomActivity.class);
            intent.putStringArrayListExtra("ScreenUrl", screenUrls);
            intent.putExtra("Position", position);
            startActivity(intent);
        });
        ((HorizontalGridView) findViewById(R.id.horizontal_view_screens)).setAdapter(screenshotsAdapter);

        mBtnAction = (Button) findViewById(R.id.btn_action);
        mBtnAction.setOnClickListener(v -> onAction());
        // On a TV the remote starts on the action button.
        mBtnAction.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mApp == null) {
            return;
        }
        // Hooks an existing record, such as one started on an earlier visit, to this screen's
        // listener. The label is refreshed in any case, since the installed state may differ from
        // the last refresh.
        DownloadInfo info = mDownloadManager.getDownloadInfo(mPkgName);
        if (info != null) {
            info.setListener(mListener);
        }
        refreshAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mApp == null) {
            return;
        }
        DownloadInfo info = mDownloadManager.getDownloadInfo(mPkgName);
        // Detaches the listener only while it is still this screen's, so a listener set by another
        // screen in the meantime is left in place.
        if (info != null && info.getListener() == mListener) {
            info.setListener(null);
        }
    }

    private int getState() {
        DownloadInfo info = mDownloadManager.getDownloadInfo(mPkgName);
        // No record gives NONE, which neither switch below lists, so both fall through to the
        // installed-package checks.
        return info == null ? DownloadManager.NONE : info.getState();
    }

    private int getPercent() {
        DownloadInfo info = mDownloadManager.getDownloadInfo(mPkgName);
        // Progress as a truncated whole percent: 0.999 gives 99.
        return info == null ? 0 : (int) (info.getProgress() * 100);
    }

    /** An update is offered for the store itself by version, for other apps by the update check (state 6). */
    private boolean isUpdateOffered(PackageInfo installed) {
        // For the store's own package the offer is a higher versionCode in the detail, e.g. 12
        // against an installed 11.
        if (mPkgName.equals(getPackageName())) {
            return mApp.getVersionCode() > installed.versionCode;
        }
        return AppStatusManager.getInstance().isUpdateApp(mPkgName);
    }

    private void refreshAction() {
        switch (getState()) {
            case DownloadManager.WAITING:
            case DownloadManager.DOWNLOADING:
                mBtnAction.setText(getString(R.string.detail_downloading, getPercent()));
                return;
            case DownloadManager.PAUSE:
                mBtnAction.setText(getString(R.string.detail_continue, getPercent()));
                return;
            case DownloadManager.FINISH:
                // While mInstalling is set, a finished record shows as installing instead of
                // offering install again.
                mBtnAction.setText(mInstalling ? getString(R.string.detail_installing) : getString(R.string.install));
                return;
            case DownloadManager.ERROR:
                mBtnAction.setText(R.string.retry);
                return;
        }
        PackageInfo installed = ApkUtils.getCurApp(this, mPkgName);
        if (installed == null) {
            mBtnAction.setText(R.string.detail_download);
        } else if (isUpdateOffered(installed)) {
            mBtnAction.setText(R.string.detail_update);
        } else {
            mBtnAction.setText(R.string.detail_open);
        }
    }

    private void onAction() {
        switch (getState()) {
            case DownloadManager.WAITING:
            case DownloadManager.DOWNLOADING:
                mDownloadManager.pauseTask(mPkgName);
                return;
            case DownloadManager.PAUSE:
            case DownloadManager.ERROR:
                download();
                return;
            case DownloadManager.FINISH:
                // A second click during an install does nothing, so the install runnable is not
                // queued twice.
                if (!mInstalling) {
                    install(mDownloadManager.getDownloadInfo(mPkgName));
                }
                return;
        }
        // The order matters. Opening needs no update on offer, the store's own update goes through
        // the self-update check, and another app's update is downloaded like a new install.
        PackageInfo installed = ApkUtils.getCurApp(this, mPkgName);
        if (installed == null) {
            download();
        } else if (!isUpdateOffered(installed)) {
            ApkUtils.openApk(this, mPkgName);
        } else if (mPkgName.equals(getPackageName())) {
            checkClientUpdate();
        } else {
            download();
        }
    }

    private void download() {
        // Stops before queuing when StorageMangger reports too little room for the app's size.
        if (!StorageMangger.getInstance().isEnoughSpace(mPkgName, mApp.getSize())) {
            ToastUtils.show(this, R.string.detail_no_space);
            return;
        }
        // The task key is the package name, which is what getDownloadInfo(mPkgName) looks up
        // throughout this screen. OkGo.get builds the request for the file address.
        mDownloadManager.addTask(mPkgName, mApp, OkGo.get(mApp.getFileAddress()), mListener);
    }

    private void install(DownloadInfo info) {
        // Sets the flag and relabels before the install is queued, so the button reads installing
        // at once. The runnable gets the application context, so it does not hold this activity.
        mInstalling = true;
        refreshAction();
        ExecutorpoolController.getInstance().execSilentInstallApi(
                new InstallRunnable(getApplicationContext(), info.getTargetPath(), info.getTaskKey()));
    }

    /** The store updates itself through the client self-update screen, as from the settings. */
    private void checkClientUpdate() {
        ProductUpdateTask.getInstance().CheckClientUpdate(this, Const.PRODUCT_ID, Const.CHANNEL_ID,
                DeviceTypeManager.getDeviceType(this), Const.CATEGORY_ID, Const.BRAND_ID, new ResponseInterface() {
                    @Override
                    public void succeedAction(ProductUpdateModel model) {
                        // The offered build is accepted only with a download URL and a digital
                        // sign that matches this package's signature, compared ignoring case;
                        // anything else ends in a toast.
                        if (!TextUtils.isEmpty(model.getDownloadUrl()) && !TextUtils.isEmpty(model.getDigitalSign())
                                && model.getDigitalSign().equalsIgnoreCase(DigitalSignUtil.getSignature(getPackageName()))) {
                            // The answer can arrive after the screen has begun finishing; then no
                            // update screen is started.
                            if (isFinishing()) {
                                return;
                            }
                            Intent intent = new Intent(AppDetailActivity.this, ClientUpdateActivity.class);
                            intent.putExtra(Const.CLIENT_UPDATE, model);
                            intent.putExtra(Const.APPDETAIL_ACTIVITY_TAG_LOADING, Const.APPDETAIL_ACTIVITY_TAG_LOADING);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(AppDetailActivity.this, R.string.about_alert_dialog_title);
                        }
                    }

                    @Override
                    public void failedAction(Throwable t) {
                        ToastUtils.show(AppDetailActivity.this, R.string.access_server_failed);
                    }
                });
    }
}

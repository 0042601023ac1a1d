/*
 * Presents a client update described by a ProductUpdateModel from the intent, downloads the
 * package with FileDownloader and hands the file to ApkUtils for installation. onCreate copies the
 * model's fields, initView wires the choice grid and initData fills the labels and choices. The
 * first choice starts execServerDownFile, which swaps the buttons for a progress area and, on
 * completion, turns that choice into install and starts installation. isForce and the
 * LoadingActivity and AppDetailActivity intent extras decide what the second choice and the Back
 * key do.
 */
package cn.elmetra.oversea.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elmetra.oversea.tv.utils.ApkUtils;
import cn.elmetra.oversea.tv.utils.MLog;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.StringUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.oversea.tv.widget.AutoScrollTextNoFocused;
import cn.elmetra.oversea.tv.widget.FocusCenterVerticalGridView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClientUpdateActivity extends BaseActivity {

    private TextView versionText;
    private AutoScrollTextNoFocused contentText;
    private TextView sizeText;
    private TextView progressPercent;
    private TextView progressSize;
    private FocusCenterVerticalGridView mCenterVerticalGridView;

    private long apkSize;
    private String versionName;
    private String updateDes;
    private String mActivityTag;
    private String mDetailActivityTag;
    /**
     * Values above zero mark a forced update. The second choice becomes quit, and leaving may call
     * exitActivity instead of simply returning.
     */
    private int isForce;
    private RelativeLayout progressLayout;
    private FrameLayout btnLayout;
    /**
     * Labels shown in the grid. Position 0 is the upgrade or the install action, and position 1,
     * when present, is back or quit.
     */
    private List<String> mList = new ArrayList<>();
    private ProgressBar progressBar = null;
    private ProductUpdateModel mProductUpdateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_update);
        mProductUpdateModel = (ProductUpdateModel) getIntent().getSerializableExtra("client_update");
        // Without a model nothing is bound, so the layout appears with no texts and no click
        // listener.
        if (mProductUpdateModel == null) {
            return;
        }
        isForce = mProductUpdateModel.getIsForceUpdate();
        versionName = mProductUpdateModel.getVersionName();
        apkSize = mProductUpdateModel.getClientSize();
        updateDes = (String) mProductUpdateModel.getUpdateDesc();
        // Each tag is only ever checked for null. Any non-null value marks which screen started
        // this one.
        mActivityTag = getIntent().getStringExtra("LoadingActivity");
        mDetailActivityTag = getIntent().getStringExtra("AppDetailActivity");
        initView();
        initData();
    }

    private void initData() {
        contentText.setText(updateDes);
        sizeText.setText(StringUtils.getDataSize(apkSize));
        progressSize.setText(StringUtils.getDataSize(apkSize));
        versionText.setText(versionName);
        // Example: isForce 0 yields upgrade and back, while isForce 1 yields upgrade and quit.
        if (isForce <= 0) {
            mList.add(getString(R.string.upgrade));
            mList.add(getString(R.string.check_upgrade_back));
        } else {
            MLog.d("执行强制更新操作");
            mList.add(getString(R.string.upgrade));
            mList.add(getString(R.string.check_upgrade_quit));
        }

        mCenterVerticalGridView.setWord(mList);
    }

    private void initView() {
        progressLayout = (RelativeLayout) findViewById(R.id.rl_update_progress);
        btnLayout = (FrameLayout) findViewById(R.id.fl_whether_upgrade);
        versionText = (TextView) findViewById(R.id.tv_apk_version);
        contentText = (AutoScrollTextNoFocused) findViewById(R.id.tv_apk_describe);
        sizeText = (TextView) findViewById(R.id.tv_apk_size);
        progressPercent = (TextView) findViewById(R.id.new_client_version_progress);
        progressSize = (TextView) findViewById(R.id.new_client_version_size);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_dl_bar);
        mCenterVerticalGridView = (FocusCenterVerticalGridView) findViewById(R.id.center_vertical_view);
        mCenterVerticalGridView.SetOnItemClickLintener(new FocusCenterVerticalGridView.OnItemClickLintener() {
            @Override
            public void itemClick(View view, int position) {
                if (position == 0) {
                    // After a completed download the list holds only the install label, so the
                    // same position installs filePath again instead of downloading. filePath is
                    // already set by then, because it is assigned before the download starts.
                    if (getString(R.string.install).equals(mList.get(position))) {
                        ApkUtils.install(ClientUpdateActivity.this, new File(filePath));
                    } else {
                        // The buttons are swapped for the progress area, reset to 0%, before the
                        // download is requested.
                        btnLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        progressPercent.setText("0%");
                        execServerDownFile(ClientUpdateActivity.this, mProductUpdateModel.getDownloadUrl());
                    }
                } else if (position == 1) {
                    // Started from the loading screen: a non-forced update continues to the main
                    // page, while a forced one calls exitActivity.
                    if (mActivityTag != null) {
                        if (isForce > 0) {
                            exitActivity();
                            return;
                        }
                        Intent intent = new Intent(ClientUpdateActivity.this, MainPageActivity.class);
                        ClientUpdateActivity.this.startActivity(intent);
                        finish();
                    } else if (mDetailActivityTag != null) {
                        if (isForce > 0) {
                            exitActivity();
                            return;
                        }
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Package-private field written by execServerDownFile. The install branch reads it, so it must
     * be set before install is offered.
     */
    String filePath;
    private BaseDownloadTask mDownloadTask;

    public void execServerDownFile(Context context, String downUrl) {
        // The path is built from the context and the model's version number, and it is assigned
        // even when no download follows.
        filePath = Utils.creteFilePath(context, mProductUpdateModel.getVersionNum());
        if (NetworkUtils.isNetworkOpen(context)) {
            // The task is kept in a field so onDestroy can pause it.
            mDownloadTask = FileDownloader.getImpl().create(downUrl);
            mDownloadTask.setPath(filePath).setListener(new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Bytes are widened to long before multiplying by 100, because an int product
                    // overflows once soFarBytes passes about 21 million. Example: 30,000,000 of
                    // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50, shown as 50%.
                    progressBar.setProgress((int) ((long) soFarBytes * 100 / totalBytes));
                    progressPercent.setText(String.format("%d%%", (long) soFarBytes * 100 / totalBytes));
                    progressSize.setText(String.format("%s/%s", StringUtils.getDataSize(soFarBytes), StringUtils.getDataSize(totalBytes)));

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // Replacing the list with a single install entry changes what position 0 does.
                    // The buttons return and installation starts at once, while the install entry
                    // lets the user start it again.
                    mList.clear();
                    mList.add(getString(R.string.install));
                    mCenterVerticalGridView.setWord(mList);
                    btnLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    ApkUtils.install(ClientUpdateActivity.this, new File(filePath));
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.d("ClientUpdateActivity", "pause");
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    ToastUtils.show(ClientUpdateActivity.this, R.string.access_server_failed);
                    Log.e("ClientUpdateActivity", e.toString());
                    // The second toast adds a network hint only when the connection is down.
                    if (!NetworkUtils.isNetworkOpen(ClientUpdateActivity.this)) {
                        ToastUtils.show(ClientUpdateActivity.this, getString(R.string.network_not_good));
                    }
                    // For a forced update the screen closes after a failure; otherwise it stays
                    // open.
                    if (isForce > 0) {
                        finish();
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }

                @Override
                protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void blockComplete(BaseDownloadTask task) {
                }
            }).start();
        } else {
            // With no network no task is created, so the buttons come back and the progress area
            // is hidden again.
            ToastUtils.show(context, getString(R.string.network_not_good));
            btnLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press of Back is handled here; the key release passes straight through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Leaving with Back from the loading screen without a forced update opens the main
            // page first.
            if (mActivityTag != null && isForce <= 0) {
                Intent intent = new Intent(ClientUpdateActivity.this, MainPageActivity.class);
                ClientUpdateActivity.this.startActivity(intent);
                finish();
            }
            // Back on a forced update opened from the detail screen calls exitActivity.
            if (mDetailActivityTag != null && isForce > 0) {
                exitActivity();
            }
        }

        // The event always reaches super as well, so the default Back handling still runs after
        // these branches.
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onDestroy() {
        // Pausing stops the download so it does not keep running after the screen is gone.
        if (mDownloadTask != null) {
            mDownloadTask.pause();
        }
        super.onDestroy();
    }
}

/*
 * Runs the startup screen: after handling a redirect extra and the storage permission, it requests
 * an access token, then a notice, then a client-update check, and finally opens either the update
 * screen or the main page. Each network stage is an Rx subscription delivered on the main thread,
 * and each success starts the next one, so the order token, notice, upgrade is fixed. The three
 * stages share mRequestFlag and mRequestCount to count attempts per stage, and reRequest reads the
 * flag to repeat the current stage. Errors that end the flow stop the loading animation and show a
 * prompt instead of moving on.
 */
package cn.elmetra.oversea.tv.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.tou.TouHelperImpl;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.DeviceTypeManager;
import cn.elmetra.oversea.tv.utils.DigitalSignUtil;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.PullUtils;
import cn.elmetra.oversea.tv.utils.RestartDownloadThread;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.oversea.tv.widget.AutoScrollTextNoFocused;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.download.DownloadManager;
import com.elmetra.asp_api.net.ServerApi;
import com.elmetra.dpapi.util.LogUtil;
import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.task.ProductUpdateTask;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen shown at launch. It finishes itself once it hands off to another screen, or whenever it
 * is paused while storage permission is held.
 */
public class LoadingActivity extends BaseActivity {
    private ImageView mImgLoading;
    private FrameLayout mFlEnter;
    private LinearLayout mLayoutNotice;
    private AutoScrollTextNoFocused mTvNotice;
    private LinearLayout mLoadAnimate;
    private TextView mTvPrompt;
    /**
     * Stage markers kept in mRequestFlag. Its initial value 0 names no stage, and reRequest
     * ignores it.
     */
    private static final int REQUEST_TOKEN = 1;
    private static final int REQUEST_NOTICE = 2;
    private static final int REQUEST_UPGRADE = 3;
    /**
     * A stage retries while its attempt count is at most this value. The first attempt counts as
     * 1, so a stage gets three attempts in all: counts 1 and 2 retry, and count 3 shows the error.
     */
    public static final int RETRY_TIMES = 2;
    /**
     * Names the stage that mRequestCount belongs to. A stage method resets the count to 0 only
     * when it takes over from another stage, so calling it again within the same stage keeps
     * adding to the count.
     */
    private int mRequestFlag = 0;
    private int mRequestCount = 0;

    private String mVersion;
    /**
     * Request code for the WRITE_EXTERNAL_STORAGE request made in onCreate, so
     * onRequestPermissionsResult can recognise the reply.
     */
    private final static int CODE_FOR_READ_PHONE_STATE_PERMISSION = 102;
    private DownloadManager downloadManager;
    /**
     * Replaces the window background with an image read from a fixed vendor path when that file
     * exists and can be read, and falls back to the bg_loading drawable otherwise. If the file is
     * present but decoding returns null, the background is left as it was.
     */
    public void setLoadingBackground() {
        Log.d("TAG","setLoadingBackground..." + "/vendor/etc/store_loading.png");
        File loadFile = new File("/vendor/etc/store_loading.png");
        if( loadFile.exists() && loadFile.canRead()) {
            Bitmap bitmap = BitmapFactory.decodeFile("/vendor/etc/store_loading.png");
            if(bitmap!=null) {
                this.getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }else{
            this.getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.bg_loading));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved in a static field before the redirect check, so it is set even when this activity
        // forwards and finishes. It is null when the intent has no such extra.
        TouHelperImpl.touData = getIntent().getStringExtra("INTENT_DATA_TOU_AD");
        Log.i("WebAdManager","LoadingActivity startShopping touData:" + TouHelperImpl.touData);

        String packageName= getIntent().getStringExtra("packageName");
        // With a packageName extra the launch is forwarded to BridgeAcitivty. The return keeps the
        // layout, server setup and permission request from running on an activity that is already
        // finishing.
        if(packageName!=null){
            Intent intent=new Intent(this,BridgeAcitivty.class);
            intent.putExtra("packageName",packageName);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_loading);

//        for specail client change loading background
        if("Cultraview950_MSD358_Cetus_1_A_MTK9632".equals(getResources().getString(R.string.store_identification))){
            setLoadingBackground();
        }

        // The path is only logged here.
        String tmpPath = Utils.getSdCardPath(this);
        Log.d("store_status", "SD Card path: " + tmpPath);
        ((StoreApplication) this.getApplication()).initServer();

        downloadManager = DownloadManager.getInstance(LoadingActivity.this);

        // From Android 6.0 storage access is granted at run time, so initData waits for the
        // permission result. On older versions it was granted at install, so the flow starts at
        // once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CODE_FOR_READ_PHONE_STATE_PERMISSION);
            }
        }else{
            initData();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CODE_FOR_READ_PHONE_STATE_PERMISSION:
                // Only the first entry is checked, since a single permission was requested. Empty
                // arrays, as when the request is cancelled, count as a refusal and close the
                // screen.
                if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initData();
                    } else {
                            finish();
                    }
                }else{
                    finish();
                }
                break;
            default:
        }
    }

    /**
     * Binds the views first, because every later stage and the offline prompt use them. Without a
     * network no request is made: the screen only shows the network error and stops the animation,
     * and nothing here tries again later.
     */
    private void initData() {
        initView();
        if (NetworkUtils.isNetworkOpen(this)) {
            requestToken();
            // Started after the token request is sent, so it runs alongside the request chain.
            new RestartDownloadThread().start();
        } else {
            mTvPrompt.setVisibility(View.VISIBLE);
            mTvPrompt.setText(getString(R.string.network_error_str));
            mLoadAnimate.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the blacklist description in parallel with the notice stage. When the response
     * carries an address, PullUtils loads the XML from it and reports to viewhHndler. A failure is
     * only logged and never blocks the startup flow.
     */
    private void getBlackList() {
        Log.d("store_status", "Request Black list.");
        addSubscribe(ServerApi.getBlackFile(SharedPreferencesUtil.fetchDataByType(this), "true")
                .map(blackFileResponse -> blackFileResponse.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(someModels -> {
                            if (someModels != null) {
                                if (someModels.getAddress() != null) {
                                    PullUtils.getInstance().getXml(someModels.getAddress(), viewhHndler);
                                    Log.d("store_status", "Request Black list success." + someModels.getAddress());
                                } else {
                                    Log.d("store_status", "Request Black list success.");
                                }
                            }
                        }
                        , throwable -> {
                            throwable.printStackTrace();
                            Log.d("store_status", "Request Black list failed.");
                            return;
                        }));
    }

    /**
     * First stage. On a null token model it retries through reRequest until the count passes
     * RETRY_TIMES, then shows the server-access error. A thrown error shows its message at once,
     * with no retry. On success the token goes into SharedPreferencesUtil.TOKEN before the notice
     * and blacklist requests start.
     */
    private void requestToken() {
        if (mRequestFlag != REQUEST_TOKEN) {
            mRequestCount = 0;
        }
        mRequestFlag = REQUEST_TOKEN;
        mRequestCount ++;
        Log.d("store_status", "Request Token." + mRequestCount);
        String devType = DeviceTypeManager.getDeviceType(this);
        addSubscribe(ServerApi.queryToken(Const.PRODUCT_ID, Const.CATEGORY_ID, "0008C6", null, null, null, devType,getPackageName())
                        .map(queryTokenResponse -> queryTokenResponse.datas)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(queryTokenModel -> {
                                    if (queryTokenModel != null) {
                                        SharedPreferencesUtil.TOKEN = queryTokenModel.getQueryToken();
                                        resNotice();
                                        getBlackList();
                                    } else {
                                        if (mRequestCount <= RETRY_TIMES) {
                                            reRequest();
                                        } else {
                                            mLoadAnimate.setVisibility(View.GONE);
                                            mTvPrompt.setVisibility(View.VISIBLE);
                                            mTvPrompt.setText(ToastUtils.ToastError(getString(R.string.access_server_failed), this));
                                        }
                                        Log.d("store_status", "Request token failed. " + mRequestCount);
                                    }
                                }
                                , throwable -> {
                                    throwable.printStackTrace();
                                    mLoadAnimate.setVisibility(View.GONE);
                                    mTvPrompt.setVisibility(View.VISIBLE);
                                    mTvPrompt.setText(ToastUtils.ToastError(throwable.getMessage(), this));
                                    Log.d("store_status", "Request token failed. " + throwable.getMessage());
                                    return;
                                }));
    }

    /**
     * Looks up the views and sets the version label. Clicking the enter frame skips past the
     * notice to the upgrade check. If the package lookup fails, mVersion stays null and is passed
     * to the formatter as it is.
     */
    @SuppressLint("StringFormatInvalid")
    private void initView() {
        mImgLoading = findViewById(R.id.img_loading_bg);
        mLayoutNotice = findViewById(R.id.ll_notice);
        mTvNotice = findViewById(R.id.tv_notice_content);
        mTvPrompt = findViewById(R.id.tv_abnormal_prompt);
        mFlEnter = findViewById(R.id.fl_enter);
        mLoadAnimate = findViewById(R.id.ll_loading_animation);
        TextView version = findViewById(R.id.build_version);
        mFlEnter.setOnClickListener(v -> resNewCLient());
        try {
            mVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText(Utils.getFormatString(version.getContext(), R.string.version_f, mVersion));
//        for specail client close VersionName visiable
        if("Z2831H".equals(getString(R.string.store_identification))){
            version.setVisibility(View.GONE);
        }
    }

    /**
     * Second stage. A non-empty notice list shows the first notice, hides the loading image and
     * animation, and focuses the enter frame so the user can continue from it. An empty result or
     * any error goes straight to the upgrade check, so this stage never retries.
     */
    private void resNotice() {
        if (mRequestFlag != REQUEST_NOTICE) {
            mRequestCount = 0;
        }
        mRequestFlag = REQUEST_NOTICE;
        mRequestCount ++;
        Log.d("store_status", "Request notice. " + mRequestCount);
        addSubscribe(ServerApi.getNotice(SharedPreferencesUtil.fetchDataByType(this))
                .doOnSubscribe(() -> {

                })
                .map(noticeListModelResponse -> noticeListModelResponse.datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noticeListModel -> {
                    if (noticeListModel != null && noticeListModel.getNoticies() != null && noticeListModel.getNoticies().size() > 0) {
                        mImgLoading.setVisibility(View.GONE);
                        mLayoutNotice.setVisibility(View.VISIBLE);
                        mTvNotice.setText(noticeListModel.getNoticies().get(0).getNotice());
                        mFlEnter.requestFocus();
                        mLoadAnimate.setVisibility(View.GONE);
                        Log.d("store_status", "Request notice success," + noticeListModel.getNoticies().get(0).getNotice());
                    } else {
                        resNewCLient();
                        Log.d("store_status", "Request notice success.");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Log.d("store_status", "Request notice failed.");
                    resNewCLient();
                    return;
                }));
    }

    /**
     * Third stage, reached from the notice stage, the enter frame or the back key. The update
     * library answers through succeedAction or failedAction. Only failures retry, and once the
     * count passes RETRY_TIMES the error message is shown and the screen stays open.
     */
    private void resNewCLient() {
        if (mRequestFlag != REQUEST_UPGRADE) {
            mRequestCount = 0;
        }
        mRequestFlag = REQUEST_UPGRADE;
        mRequestCount ++;
        Log.d("store_status", "Request upgrade. " + mRequestCount);
        // With the server property set, initServer has already pointed the check at that server.
        if (System.getProperty(StoreApplication.SERVER_PROPERTY) == null)
        com.elmetra.product.update.productupdatelib.net.ServerApi.setServerType(getString(R.string.server_type));
        ProductUpdateTask.getInstance().CheckClientUpdate(this, Const.PRODUCT_ID, Const.CHANNEL_ID, DeviceTypeManager.getDeviceType(this), Const.CATEGORY_ID, Const.BRAND_ID, new ResponseInterface() {
            @Override
            public void succeedAction(ProductUpdateModel productUpdateModel) {
                // An empty download URL means no update, so the main page opens. With a URL, the
                // update screen opens only when the server's signature equals this package's
                // signature, ignoring case; a missing or different signature also leads to the
                // main page. Example: a remote signature in upper case still matches the same
                // local value in lower case.
                if (!TextUtils.isEmpty(productUpdateModel.getDownloadUrl())) {
                    String localSign = DigitalSignUtil.getSignature(getPackageName());
                    LogUtil.d("checkUpgrade local signature === :"+localSign+"   from clientUpg getDigitalSign:==="+productUpdateModel.getDigitalSign());
                    if (!TextUtils.isEmpty(productUpdateModel.getDigitalSign()) && (productUpdateModel.getDigitalSign()).equalsIgnoreCase(localSign)) {
                        // Keeps the update screen from starting after this activity has already
                        // finished, for example after onPause closed it or an earlier call moved
                        // on.
                        if (LoadingActivity.this.isFinishing()) {
                            Log.d("elmetra","LoadingActivity isFinishing");
                            return;
                        }
                        Log.d("store_status", "Client upgrade detected.");
                        Intent intent = new Intent(LoadingActivity.this, ClientUpdateActivity.class);
                        intent.putExtra("client_update", productUpdateModel);
                        // Adds an extra that names this activity as the caller.
                        intent.putExtra("LoadingActivity", "LoadingActivity");
                        startActivity(intent);
                        finish();
                    } else {
                        Log.d("store_status", "Client signature not match , go to main page.");
                        gotoMainPage();
                    }
                } else {
                    Log.d("store_status", "Client is not upgraded, go to main page.");
                    gotoMainPage();
                }
            }

            @Override
            public void failedAction(Throwable t) {
                // Example: the first check fails with count 1, so it retries with count 2. That
                // fails and it retries with count 3. A third failure shows the error.
                if (mRequestCount <= RETRY_TIMES) {
                    reRequest();
                    Log.d("store_status", "Request upgrade failed." + mRequestCount);
                } else {
                    mLoadAnimate.setVisibility(View.GONE);
                    mTvPrompt.setVisibility(View.VISIBLE);
                    mTvPrompt.setText(ToastUtils.ToastError(t.getMessage(), LoadingActivity.this));
                    Log.d("store_status", "Request upgrade failed.");
                }
            }
        });
    }

    //跳转首页
    private void gotoMainPage() {

        // Both branches below finish this screen, so a second call after the first stops here
        // instead of opening another page.
        if(this.isFinishing()) {
            Log.d("elmetra","LoadingActivity isFinishing");
            return;
        }

        // The test identification swaps the main page for TestActivity.
        if(getString(R.string.store_identification).equals("test")) {
            Intent i=new Intent(LoadingActivity.this,TestActivity.class);
            startActivity(i);
            finish();
        }else
        {
            Log.d("elmetra","LoadingActivity gotoMainPage");
            Intent i=new Intent(LoadingActivity.this,MainPageActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the notice is shown, Back moves on to the upgrade check instead of leaving.
        // Returning without calling super keeps the event from reaching the default back handling.
        // Key-up events and other keys pass through unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mLayoutNotice.getVisibility() == View.VISIBLE) {
                resNewCLient();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Repeats whichever stage mRequestFlag names. The flag already matches, so the stage method
     * adds to the count without resetting it. With flag 0 nothing happens.
     */
    private void reRequest() {
        switch (mRequestFlag) {
            case REQUEST_TOKEN:
                requestToken();
                break;
            case REQUEST_NOTICE:
                resNotice();
                break;
            case REQUEST_UPGRADE:
                resNewCLient();
                break;
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Finishes on every pause once storage permission is held, so returning from the next
        // screen does not show this one again. While the permission is missing, a pause such as
        // the one caused by the system permission dialog leaves the activity running to receive
        // the result.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.d("elmetra" , "LoadingActivity onPause");
            finish();
        }

    }
}

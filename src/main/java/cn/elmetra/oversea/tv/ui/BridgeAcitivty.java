/*
 * Entry screen that opens the detail page of one app, named by the "packageName" extra or the "id"
 * query parameter of the intent data. The flow is: network check, server init, storage permission
 * on API 23 and above, then requestToken. On success the token goes into
 * SharedPreferencesUtil.TOKEN and a RestartDownloadThread runs; its completion callback asks
 * LoadAppDetailTask for the package details. The error "authority failed" shows a no-authorization
 * prompt. Other errors are retried until three requests have been made, then a server-failure
 * prompt is shown. The activity also copies the terms-of-use ad extra into TouHelperImpl.touData.
 */
package cn.elmetra.oversea.tv.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.oversea.tv.tou.TouHelperImpl;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.DeviceTypeManager;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.RestartDownloadThread;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.widget.LoadAnimateImageView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.download.DownloadManager;
import com.elmetra.asp_api.net.ServerApi;

import rx.android.schedulers.AndroidSchedulers;

public class BridgeAcitivty extends BaseActivity {
	
	private static final int CODE_FOR_WRITE_PERMISSION = 102;
	
	private String mPkgName;
	
	private TextView mTvPrompt;

	private LoadAnimateImageView mLoading;

	private LoadAppDetailTask mLoadAppDetailTask;
	
	private DownloadManager downloadManager;

	/**
	 * Incremented before each request, so it counts the first attempt as well as every retry.
	 */
	private int mRequestCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bridge);


		String touAdData = getIntent().getStringExtra("INTENT_DATA_TOU_AD");
		// Only a non-empty extra overwrites the shared value. Otherwise the earlier value stays.
		if (!TextUtils.isEmpty(touAdData)) {
			TouHelperImpl.touData = touAdData;
		}
		Log.i("WebAdManager", "BridgeAcitivty startShopping touData:" + TouHelperImpl.touData);
		
		mTvPrompt = (TextView) findViewById(R.id.tv_abnormal_prompt);
		
		mLoading = (LoadAnimateImageView) findViewById(R.id.animate_loading);

		// Returning here skips server init, so downloadManager and mLoadAppDetailTask stay null
		// and no token is requested.
		if (!NetworkUtils.isNetworkOpen(this)) {
			mLoading.stopAnimate();
			mLoading.setVisibility(View.GONE);
			mTvPrompt.setText(getString(R.string.network_error_str));
			mTvPrompt.setVisibility(View.VISIBLE);
			return;
		}
		
		((StoreApplication) getApplication()).initServer();

		downloadManager = DownloadManager.getInstance(this);
		
		mLoadAppDetailTask = new LoadAppDetailTask(this, true);
		
		mPkgName = getIntent().getStringExtra("packageName");
		// The extra wins. The "id" query parameter is read only when the extra is missing.
		if(mPkgName == null){
			String scheme = getIntent().getData() == null ? null : getIntent().getData().getQueryParameter("id");
			if (scheme != null) {
				mPkgName = scheme;
			}
		}
		// With no package name, no request is made and the loading view is left as it is.
		if(!TextUtils.isEmpty(mPkgName)) {
			if(Build.VERSION.SDK_INT >= 23) {
				int permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if(permission ==  PackageManager.PERMISSION_GRANTED) {
					requestToken();
				}else {
					// The outcome arrives in onRequestPermissionsResult, which either requests the
					// token or finishes.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
				}
			}else {
				requestToken();
			}
		}

	}
	
	private void requestToken(){
		mRequestCount ++;
		Log.d("store_status","Request Token."+mRequestCount);
		addSubscribe(ServerApi.queryToken(
				Const.PRODUCT_ID,
				Const.CATEGORY_ID,
				"0008C6",
				null,
				null,
				null,
				DeviceTypeManager.getDeviceType(this),
				getPackageName()
		)
				.map(response -> response.datas)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						queryTokenModel -> {
							// A null result is ignored, so the loading view keeps animating with
							// no prompt.
							if (queryTokenModel != null) {
								Log.d("store_status","Request Token success.");
								SharedPreferencesUtil.TOKEN = queryTokenModel.getQueryToken();
								RestartDownloadThread restartDownloadThread = new RestartDownloadThread();
								restartDownloadThread.setOnRestartComplete(()->{
									// Details are requested only after the restart thread reports
									// completion.
									mLoadAppDetailTask.requestData(mPkgName);
								});
								restartDownloadThread.start();
							}
						}
						, throwable->{
							// Runs for every error. It stops the animation but leaves the view
							// visible unless a branch below hides it.
							hideLoading();
							throwable.printStackTrace();
							if(throwable.getMessage()!=null){
								if("authority failed".equals(throwable.getMessage())){
									Log.d("store_status","Request Token failed. Authority failed");
									mLoading.setVisibility(View.GONE);
									mTvPrompt.setVisibility(View.VISIBLE);
									mTvPrompt.setText(ToastUtils.ToastError(getString(R.string.no_author_str),this));
								}else {
									// retry up to three requests in total
									if(mRequestCount<=2){
										requestToken();
									}else {
										mLoading.stopAnimate();
										mLoading.setVisibility(View.GONE);
										mTvPrompt.setVisibility(View.VISIBLE);
										mTvPrompt.setText(ToastUtils.ToastError(getString(R.string.access_server_failed),this));
									}
								}
							}else {
								// A failure with no message is only logged. The stopped loading
								// view stays visible and no prompt is shown.
								Log.d("store_status","Request Token failed.");
							}
						}
				));
	}

	public void hideLoading() {
		if (mLoading != null) {
			mLoading.stopAnimate();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		if(requestCode == CODE_FOR_WRITE_PERMISSION) {
			// Empty arrays leave the activity open with neither a token request nor finish().
			if(permissions.length > 0 && grantResults.length > 0) {
				if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					requestToken();
				} else {
					// A denied permission closes the screen.
					finish();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the animation even when onCreate returned early, because the view was already
		// bound.
		if (mLoading != null) {
			mLoading.stopAnimate();
		}
	}
	
}

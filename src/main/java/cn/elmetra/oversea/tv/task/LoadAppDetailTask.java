package cn.elmetra.oversea.tv.task;

import android.app.Activity;
import android.content.Intent;

import cn.elmetra.oversea.tv.ui.BaseActivity;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.asp_api.model.BaseDataResponse;
import com.elmetra.asp_api.net.ServerApi;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches an app's details from the store and opens the app-detail screen with them. From a tile
 * the ids are known (gotoAppDetail); from outside only the package name (requestData, which may be
 * called on a background thread).
 */
public class LoadAppDetailTask {
    /** The extra that carries the AppDetailsModel to the detail screen. */
    public static final String EXTRA_APP_DETAIL = "appDetail";

    private final Activity mActivity;
    /** true for a pass-through screen (BridgeAcitivty): it closes once the detail is reached or fails. */
    private final boolean mFinishActivity;

    public LoadAppDetailTask(Activity activity, boolean finishActivity) {
        mActivity = activity;
        mFinishActivity = finishActivity;
    }

    public void gotoAppDetail(String appId, String appVersionId) {
        load(ServerApi.getAppDetail(SharedPreferencesUtil.fetchDataByType(mActivity), appId, appVersionId,
                "", "", ServerApi.mIconResolution));
    }

    public void requestData(String packageName) {
        load(ServerApi.getAppDetail(SharedPreferencesUtil.fetchDataByType(mActivity), packageName,
                "", "", ServerApi.mIconResolution));
    }

    private void load(Observable<BaseDataResponse<AppDetailsModel>> request) {
        Subscription s = request
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    if (detail == null) {
                        failed();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClassName(mActivity, "cn.elmetra.oversea.tv.ui." + Const.APPDETAIL_ACTIVITY_TAG_LOADING);
                    intent.putExtra(EXTRA_APP_DETAIL, detail);
                    mActivity.startActivity(intent);
                    if (mFinishActivity) {
                        mActivity.finish();
                    }
                }, e -> {
                    e.printStackTrace();
                    failed();
                });
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).addSubscribe(s);
        }
    }

    private void failed() {
        ToastUtils.show(mActivity, mActivity.getString(R.string.access_server_failed));
        if (mFinishActivity) {
            mActivity.finish();
        }
    }
}

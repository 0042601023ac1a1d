/*
 * Shows the installed apps in a horizontal grid for the user to pick one to uninstall, and keeps
 * that grid current as packages are added or removed. The list comes from AppInstalledMgr, passes
 * through ClearAppList (only when the app's own package name contains the checked substring) and
 * then noSameName, and ends in mUninstallList, which the adapter, the click listener and
 * onSaveInstanceState all read. getSavedData hands that list to the adapter and switches between
 * the grid and the empty-state text. EventBus registration at the end of onCreate is paired with
 * unregistration in onDestroy, so events are received only between those two points.
 */
package cn.elmetra.oversea.tv.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.UninstallAdapter;
import cn.elmetra.oversea.tv.mgr.AppDataManager;
import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.utils.ApkUtils;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.message.MessageEvent;
import com.lzy.okserver.mgr.AppInstalledMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UninstallActivity extends BaseActivity{

    private List<PackageInfo> mUninstallList = new ArrayList<>();
    private HorizontalGridView mHorizontalGridView;
    private UninstallAdapter mUninstallAdapter;

    private TextView mNoInstalledApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_uninstall);

        if (!NetworkUtils.isNetworkOpen(this)){
            ToastUtils.show(this,getString(R.string.network_not_good));
        }

        // ClearAppList runs only when this app's own package name contains that substring; both
        // branches then drop duplicates.
        if (getPackageName().contains("cvte")) {
            mUninstallList = noSameName(ClearAppList(AppInstalledMgr.getInstance().getAllDatas()));
        } else {
            mUninstallList = noSameName(AppInstalledMgr.getInstance().getAllDatas());
        }

        // The list must exist before initView, since getSavedData inside it binds mUninstallList
        // and picks which view is visible.
        initView(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initView(Bundle savedInstanceState) {
        //初始化横向可滚动列表和适配器
        mHorizontalGridView = (HorizontalGridView) findViewById(R.id.horizontal_view_uninstall);
        mNoInstalledApps = (TextView) findViewById(R.id.tv_no_app_installed);

        mUninstallAdapter = new UninstallAdapter(this);

        getSavedData(savedInstanceState);
    }

    /**
     * With a non-null bundle it rebuilds the list from AppInstalledMgr after
     * AppDataManager.getLaunchAppList instead of reading the bundle; with null it only binds what
     * mUninstallList already holds. onRestoreInstanceState calls it after onCreate already has, so
     * on recreation the list is rebuilt and bound twice.
     */
    private void getSavedData(Bundle savedInstanceState) {
        //恢复数据
        if (savedInstanceState != null){
            AppDataManager.getLaunchAppList(this);

            if (getPackageName().contains("cvte")) {
                mUninstallList = noSameName(ClearAppList(AppInstalledMgr.getInstance().getAllDatas()));
            } else {
                mUninstallList = noSameName(AppInstalledMgr.getInstance().getAllDatas());
            }
        }

        mUninstallAdapter.setData(mUninstallList);
        mHorizontalGridView.setAdapter(mUninstallAdapter);


        // The click listener reads mUninstallList by position at click time, so after a reload it
        // uses the newest list, whose order matches what the adapter was given.
        if (mUninstallList != null && mUninstallList.size() > 0){
            mUninstallAdapter.setData(mUninstallList);
            //item点击回调
            mUninstallAdapter.setOnItemClickListener((view, position) -> ApkUtils.uninstall(UninstallActivity.this, mUninstallList.get(position).packageName));
            mNoInstalledApps.setVisibility(View.GONE);
            mHorizontalGridView.setVisibility(View.VISIBLE);
        }else {
            mNoInstalledApps.setVisibility(View.VISIBLE);
            mHorizontalGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理安装与卸载的广播
     * @param arg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent arg) {
        // Delivered on the main thread, so the views and adapter are touched directly; a null
        // message is ignored.
        if (arg.getMessage() != null) {
            if (arg.getMessage().equals(Intent.ACTION_PACKAGE_ADDED)) {
                Log.d("elmetra","接收到安装广播，包名：" + arg);
                if (getPackageName().contains("cvte")) {
                    mUninstallList = noSameName(ClearAppList(AppInstalledMgr.getInstance().getAllDatas()));
                } else {
                    mUninstallList = noSameName(AppInstalledMgr.getInstance().getAllDatas());
                }
                // The list was just rebuilt, so passing null makes getSavedData skip its own
                // reload and only rebind, reset the listener and recompute which view is visible.
                getSavedData(null);
            } else if (arg.getMessage().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Log.d("elmetra","接收到卸载广播，包名：" + arg);
                if (getPackageName().contains("cvte")) {
                    mUninstallList = noSameName(ClearAppList(AppInstalledMgr.getInstance().getAllDatas()));
                } else {
                    mUninstallList = noSameName(AppInstalledMgr.getInstance().getAllDatas());
                }
                // Only the adapter data changes here; which of the grid and the empty-state text
                // is visible stays as it was last set.
                mUninstallAdapter.setData(mUninstallList);
            }else if (arg.getMessage().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                Log.d("elmetra","接收到覆盖安装广播，包名：" + arg);
            }
        }
    }

    /**
     * 针对cvte，加载时移除包名为google voice search的应用
     * @param allDatas  已安装的app列表
     * @return  去除"Google voice search"后的app列表
     */
    private List<PackageInfo> ClearAppList(List<PackageInfo> allDatas) {
        // Returns a new list, order kept, without entries whose packageName equals the fixed
        // literal; allDatas must be non-null, as the for-each dereferences it.
        List<PackageInfo> list = new ArrayList<>();
        for (PackageInfo packageInfo : allDatas){
            if (!"com.google.android.voicesearch".equals(packageInfo.packageName)){
                list.add(packageInfo);
            }
        }
        return list;
    }


    //去除allDatas中包名相同的数据
    private List<PackageInfo> noSameName(List<PackageInfo> allDatas) {
        // Keeps the first entry for each package name and drops null or empty names; e.g. [a, b,
        // a, ''] gives [a, b]. Null or empty input comes back as the same reference, so the result
        // may be null. containName scans temp for every entry, so the work grows with the square
        // of the list size.
        List<PackageInfo> temp = new ArrayList<>();
        //去除包名相同的数据
        if (allDatas != null && allDatas.size() > 0) {
            for (PackageInfo packageInfo : allDatas) {
                if (!TextUtils.isEmpty(packageInfo.packageName) && !containName(temp, packageInfo.packageName)) {
                    temp.add(packageInfo);
                }
            }
        } else {
            temp = allDatas;
        }
        return temp;
    }

    private boolean containName(List<PackageInfo> temp, String packageName){
        for (PackageInfo info : temp) {
            if (!TextUtils.isEmpty(info.packageName) && info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Besides the shown list, stores the home model, the login token, the category and product
        // IDs and the installed and system lists under fixed keys.
        outState.putSerializable("homeModel", DataProVider.homeModel);
        //登录系统动态Token字符串
        String token =  SharedPreferencesUtil.fetchDataByType(this);
        outState.putString("Token",token);

        //categoryID
        outState.putString("CATEGORY_ID", Const.CATEGORY_ID);
        //porductID
        outState.putString("PRODUCT_ID", Const.PRODUCT_ID);

        //保存安装列表
        outState.putSerializable("installedData", AppInstalledMgr.getInstance().getAllDatas());
        outState.putSerializable("systemData", AppInstalledMgr.getInstance().getSystemList());
        outState.putSerializable("data", (Serializable) mUninstallList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getSavedData(savedInstanceState);
    }
}

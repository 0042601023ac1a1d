/*
 * User page: shows a horizontal grid of three entries, download, update and uninstall, built once
 * in onCreate. Each click opens an activity chosen by position and then sends a tracking event.
 * The network check runs only in onCreate. When there is no network it shows a toast, but the
 * items are still shown and can still be clicked.
 */
package cn.elmetra.oversea.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.UserFragmentAdapter;
import cn.elmetra.oversea.tv.ui.AppUpdateActivity;
import cn.elmetra.oversea.tv.ui.DownloadActivity;
import cn.elmetra.oversea.tv.ui.UninstallActivity;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment {
    private HorizontalGridView mHorizontalGridView;
    private UserFragmentAdapter mUserFragmentAdapter;
    private List<String> mUserType;
    protected View mBufferedView;
    /**
     * Checked once in onCreate and never refreshed, so it does not show changes in the network
     * state later.
     */
    private boolean isNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNetwork = NetworkUtils.isNetworkOpen(getActivity());
        // Built only in onCreate. onCreateView hands the same list to a new adapter on each call,
        // so the items are not added twice.
        mUserType = new ArrayList<>();
        initUnLogin();

        if (!isNetwork) {
            ToastUtils.show(getActivity(), R.string.network_not_good);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBufferedView == null) {
            mBufferedView = inflater.inflate(R.layout.fragment_user, container, false);
        }

        mHorizontalGridView = mBufferedView.findViewById(R.id.user_gridview);
        mUserFragmentAdapter = new UserFragmentAdapter(getActivity());
        mHorizontalGridView.setAdapter(mUserFragmentAdapter);

        mUserFragmentAdapter.setData(mUserType);
        mUserFragmentAdapter.SetOnItemClickLintener(new UserFragmentAdapter.OnItemClickLintener() {
            @Override
            public void itemClick(View v, int position) {
                // Navigation starts before the tracking call, which is the reverse of the order in
                // SettingFragment.
                setOnItemClick(position);
                TrackerManager.init().actClick(v, UserFragment.this.getClass().getSimpleName(), position + "").subscribe(new BaseObserver());
            }
        });

        return mBufferedView;
    }

    //初始化登陆前页面
    private void initUnLogin() {
        // 放置Item
        mUserType.add(getString(R.string.tab_setting_item_Download));
        mUserType.add(getString(R.string.tab_setting_item_Update));
        // The language flag picks only the label for the third item. Either label opens
        // UninstallActivity.
        boolean needUninstall = getResources().getBoolean(R.bool.language_is_tw);
        if (needUninstall) {
            mUserType.add(getString(R.string.tab_setting_item_uninstall));
        } else {
            mUserType.add(getString(R.string.uninstall));
        }
    }

    //item点击事件
    protected void setOnItemClick(int position) {

        // The positions follow the order of mUserType: download, update, uninstall. Any other
        // position does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;

            case 1:
                startActivity(new Intent(getActivity(), AppUpdateActivity.class));
                break;

            case 2:
                // Sends the extra appTag with the value 1 to the uninstall screen.
                startActivity(new Intent(getActivity(), UninstallActivity.class).putExtra("appTag", 1));
                break;
        }
    }
}

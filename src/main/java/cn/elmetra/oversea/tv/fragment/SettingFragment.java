/*
 * Settings page: shows a horizontal grid of entries, sends a tracking click for each selection and
 * then opens a screen chosen by position. Position 0 opens the upgrade check, 1 opens About and 2
 * opens the tou settings. Any other position is tracked but opens nothing.
 */
package cn.elmetra.oversea.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.SettingFragmentAdapter;
import cn.elmetra.oversea.tv.ui.AboutActivity;
import cn.elmetra.oversea.tv.ui.CheckUpgradeActivity;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.tou_library.TouSettingActivity;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

public class SettingFragment extends BaseFragment {
    protected View mBufferedView;
    private HorizontalGridView mHorizontalGridView;

    private SettingFragmentAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per instance and reused. initView still binds the grid again and attaches
        // a new adapter each time.
        if (mBufferedView == null) {
            mBufferedView = inflater.inflate(R.layout.fragment_setting, container, false);
        }
        initView();
        return mBufferedView;
    }

    private void initView() {
        mHorizontalGridView = mBufferedView.findViewById(R.id.setting_gridview);
        mAdapter = new SettingFragmentAdapter(getActivity());
        mHorizontalGridView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickLintener(new SettingFragmentAdapter.OnItemClickLintener() {
            @Override
            public void itemClick(View v, int position) {
                // The click is tracked before navigation, with the position as a string label, for
                // example "1" for About.
                TrackerManager.init().actClick(v, SettingFragment.this.getClass().getSimpleName(),position+"").subscribe(new BaseObserver());
                if (position==0){
                    startActivity(new Intent(getActivity(), CheckUpgradeActivity.class));
                } else if (position==1){
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                } else if (position==2){
                    startActivity(new Intent(getActivity(), TouSettingActivity.class));
                }
            }
        });
    }


}

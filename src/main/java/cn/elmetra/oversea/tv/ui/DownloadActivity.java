/*
 * Lists app downloads from the okserver DownloadService in a horizontal grid, or shows a
 * no-downloads message when none qualify. The list is rebuilt from the download manager's full
 * task list each time the screen resumes. It is also rebuilt whenever an EventBus Event with code
 * 111 arrives on the main thread. The activity registers itself as an all-task-end listener and as
 * an EventBus subscriber in onCreate, and removes both in onDestroy.
 */
package cn.elmetra.oversea.tv.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.DownloadAdapter;
import cn.elmetra.oversea.tv.model.Event;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.task.ExecutorWithListener;
import com.elmetra.asp_api.model.AppDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends BaseActivity implements ExecutorWithListener.OnAllTaskEndListener {

    private DownloadAdapter mDownloadAdapter;
    private HorizontalGridView mHorizontalGridView;
    private TextView mTvNoDlApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        //判断网络状态
        if (!NetworkUtils.isNetworkOpen(this)) {
            ToastUtils.show(this, getString(R.string.network_not_good));
        }
        initView();
        // Registered here and removed in onDestroy, so the executor stops referencing this
        // activity once it is destroyed.
        DownloadService.getDownloadManager().getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mTvNoDlApps = (TextView) findViewById(R.id.tv_no_download_apps);
        mDownloadAdapter = new DownloadAdapter(this, mHandler);
        mHorizontalGridView = (HorizontalGridView) findViewById(R.id.horizontal_view_download);
        mHorizontalGridView.setAdapter(mDownloadAdapter);
    }

    private List<DownloadInfo> getDownloadlist(List<DownloadInfo> alltask){
        List<DownloadInfo> downloadTask = new ArrayList<>();
        for (DownloadInfo downloadInfo : alltask) {
            // A task is kept only when its state is none of 7, 0 or 6 and its attached data is an
            // AppDetailsModel.
            if (downloadInfo.getState() != 7 && downloadInfo.getState() != 0 && downloadInfo.getState() != 6 && downloadInfo.getData() instanceof AppDetailsModel) {
                downloadTask.add(downloadInfo);
            }
        }
        return downloadTask;
    }

    private void notifyData(List<DownloadInfo> alltask){
        // A null or empty list shows the message and hides the grid. The adapter keeps its
        // previous data in that case.
        if (alltask != null && alltask.size() > 0){
            mDownloadAdapter.setData(alltask);
            mTvNoDlApps.setVisibility(View.GONE);
            mHorizontalGridView.setVisibility(View.VISIBLE);
        }else {
            mTvNoDlApps.setVisibility(View.VISIBLE);
            mHorizontalGridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up download changes made while another screen was in front.
        notifyData(getDownloadlist(DownloadService.getDownloadManager().getAllTask()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadService.getDownloadManager().getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDoAction(Event msg) {
        Log.d("elmetra", "download event:" + msg.getEventCode());
        // Events can still arrive while the activity is closing, and they are ignored then.
        if (isFinishing()) {
            return;
        }
        // Other event codes are only logged.
        if (msg.getEventCode() == 111) {
            notifyData(getDownloadlist(DownloadService.getDownloadManager().getAllTask()));
        }
    }
}

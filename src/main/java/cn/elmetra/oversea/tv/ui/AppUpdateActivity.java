/*
 * Lists downloads in state 6 whose task keys are not blacklisted, in a horizontal grid. When the
 * list is empty, a "no apps" text is shown instead. Tasks are read from the shared DownloadService
 * manager in onCreate and again on each resume, so downloads that finish while the screen is away
 * appear when it returns. The activity registers as the executor's all-tasks-end listener in
 * onCreate and unregisters in onDestroy. Its callback body is empty.
 */
package cn.elmetra.oversea.tv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.AppUpdateAdapter;
import cn.elmetra.oversea.tv.utils.BlackListClear;
import cn.elmetra.oversea.tv.utils.MLog;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.task.ExecutorWithListener;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateActivity extends BaseActivity implements ExecutorWithListener.OnAllTaskEndListener {
	
	private HorizontalGridView mHorizontalGridView;
	
	private TextView mTvNoDlApps;

	private AppUpdateAdapter mAppUpdateAdapter;
	
	private DownloadManager downloadManager;
	
	private List<DownloadInfo> allTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_update);
		
		if (!NetworkUtils.isNetworkOpen(this)) {
			ToastUtils.show(this, getString(R.string.network_not_good));
		}
		
		initView();
		
		downloadManager=DownloadService.getDownloadManager();
		allTask = downloadManager.getAllTask();
		// Must stay paired with the removal in onDestroy, or the executor keeps a reference to the
		// destroyed activity.
		downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
		
		notifyData(getDownloadlist(allTask));
	}
	
	private void initView(){
		mTvNoDlApps = (TextView) findViewById(R.id.tv_no_update_apps);
		
		mAppUpdateAdapter = new AppUpdateAdapter(this);
		
		mHorizontalGridView = (HorizontalGridView) findViewById(R.id.horizontal_view_update);

		mHorizontalGridView.setAdapter(mAppUpdateAdapter);
		
	}
	
	private List<DownloadInfo>  getDownloadlist(List<DownloadInfo> downloadInfos){
		List<DownloadInfo> downloadInfolist = new ArrayList<DownloadInfo>();
		for(DownloadInfo info :downloadInfos){
			MLog.e("state "+info.getState()+" pack "+info.getTaskKey());
			// state 6: finished download
			if(info.getState() == 6&& !BlackListClear.isBlack(info.getTaskKey())){
				downloadInfolist.add(info);
			}
		}
		return downloadInfolist;
	}
	
	private void notifyData(List<DownloadInfo> downloadInfolist){
		// A null or empty list hides the grid and shows the text. The adapter keeps its previous
		// data in that case.
		if(downloadInfolist != null && downloadInfolist.size() >0){
			mAppUpdateAdapter.setData(downloadInfolist);
			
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
		
		// onResume also runs right after onCreate, so on first display the list is built twice.
		notifyData(getDownloadlist(downloadManager.getAllTask()));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
		
	}
	@Override
	public void onAllTaskEnd() {
		
	}
	
}

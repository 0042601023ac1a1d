/*
 * Shows the home categories from DataProVider.homeModel in a vertical grid, or a retry panel when
 * that model is null. The inflated view is cached in mBufferedView and reused on later
 * onCreateView calls, while the adapter and view references are rebuilt each time. The retry
 * button hands the refetch to the hosting MainPageActivity. Public state methods let callers
 * switch the screen between grid, loading and retry.
 */
package cn.elmetra.oversea.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.elmetra.oversea.tv.adapter.AppsAdapter;
import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.oversea.tv.widget.CustomVerticalGridView;
import cn.elmetra.oversea.tv.widget.LoadAnimateImageView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.dpapi.util.LogUtil;

public class AppsFragment extends BaseFragment {
	private AppsAdapter mAppsAdapter;
	private CustomVerticalGridView mVerticalGridView;
	private LoadAnimateImageView mLoadAnimateImageView;
	private View ll_retry;
	private Button btn_retry;

	protected View mBufferedView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mBufferedView == null) {
			mBufferedView = inflater.inflate(R.layout.fragment_public, container, false);
		}
		mLoadAnimateImageView = (LoadAnimateImageView) mBufferedView.findViewById(R.id.animate_loading);
		mAppsAdapter = new AppsAdapter(getActivity());
		mVerticalGridView = (CustomVerticalGridView) mBufferedView.findViewById(R.id.vertical_view);

		btn_retry = (Button) mBufferedView.findViewById(R.id.btn_retry);
		ll_retry = (View) mBufferedView.findViewById(R.id.ll_retry);

		mVerticalGridView.setAdapter(mAppsAdapter);
		
		if (DataProVider.homeModel != null) {
			setData();
		} else {
			showRetry();
		}

		// Focus on the retry button starts the zoom animation, and losing focus clears it.
		btn_retry.setOnFocusChangeListener((View v, boolean hasFocus) -> {
			if (hasFocus) {
				ViewZoomIn.startAnimation(v);
			} else {
				v.clearAnimation();
			}
		});
		
		
		btn_retry.setOnClickListener(v -> {
			LogUtil.d("btn_retry:");
			ll_retry.setVisibility(View.GONE);
			// The refetch runs only when the host is MainPageActivity; under any other host the
			// click just hides the retry panel.
			if (getActivity() instanceof MainPageActivity) {
                showLoading();
				((MainPageActivity) getActivity()).getAvailableUpdatesApp();
				((MainPageActivity) getActivity()).getData();
			}
		});

        return mBufferedView;
    }
	
	/**
	 * Must run after onCreateView, since mVerticalGridView and mAppsAdapter are used here without
	 * a null check.
	 */
	public void setData() {
		mVerticalGridView.setVisibility(View.VISIBLE);
		// An empty home answer leaves homeModel null: no category rows then.
		mAppsAdapter.setSubAdapterData(DataProVider.homeModel == null ? null : DataProVider.homeModel.getCategories());
		hideLoading();
	}
	
	public void showLoading() {
		// These null checks let the state methods be called before onCreateView has found the
		// views; in that case they do nothing.
		if (mLoadAnimateImageView != null)
			mLoadAnimateImageView.setVisibility(View.VISIBLE);
	}
	
	public void hideLoading() {
		if (mLoadAnimateImageView != null)
			mLoadAnimateImageView.setVisibility(View.GONE);
	}
	
	public void showRetry() {
		if (mVerticalGridView != null)
			mVerticalGridView.setVisibility(View.GONE);
		if (ll_retry != null) {
			ll_retry.setVisibility(View.VISIBLE);
		}
		if (btn_retry != null) {
			// Focus moves to the retry button so it can be pressed without first moving focus
			// there.
			btn_retry.requestFocus();
		}
	}
	
	public void hideRetry() {
		if (ll_retry != null) {
			ll_retry.setVisibility(View.GONE);
		}
	}
}

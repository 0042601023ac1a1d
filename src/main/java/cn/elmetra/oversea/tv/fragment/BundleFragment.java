/*
 * Loads a list of subject apps from the server and shows it in a vertical grid. A loading
 * animation runs during the request, and a retry panel appears on failure or when there is no
 * network. onCreateView checks the network, then either starts getBundleData or shows the retry
 * panel, and the retry button always calls getBundleData again. The request's subscription is
 * passed to the hosting MainPageActivity through addSubscribe, so this fragment must be hosted by
 * that activity.
 */
package cn.elmetra.oversea.tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.elmetra.oversea.tv.adapter.BundleAdapter;
import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.oversea.tv.widget.CustomVerticalGridView;
import cn.elmetra.oversea.tv.widget.LoadAnimateImageView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.BaseDatasResponse;
import com.elmetra.asp_api.model.MenuAppsModel;
import com.elmetra.asp_api.model.SubjectResposeModel;
import com.elmetra.asp_api.net.ServerApi;
import com.elmetra.dpapi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BundleFragment extends BaseFragment {
    private CustomVerticalGridView mCustomVerticalGridView;
    private LoadAnimateImageView mLoading;
    private View ll_retry;
    private Button btn_retry;
    /**
     * Network state read in onCreate, then read again in onCreateView before deciding whether to
     * fetch.
     */
    private boolean isNetwork;

    protected View mBufferedView;
    private BundleAdapter mBundleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNetwork = NetworkUtils.isNetworkOpen(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused, while view references and a new adapter are set
        // up on every call.
        if (mBufferedView == null) {
            mBufferedView = inflater.inflate(R.layout.fragment_public, container, false);
        }

        mLoading = (LoadAnimateImageView)mBufferedView.findViewById(R.id.animate_loading);


        mCustomVerticalGridView = (CustomVerticalGridView) mBufferedView.findViewById(R.id.vertical_view);

        btn_retry = (Button) mBufferedView.findViewById(R.id.btn_retry);

        ll_retry = (View) mBufferedView.findViewById(R.id.ll_retry);
        mBundleAdapter = new BundleAdapter(getActivity());
        mCustomVerticalGridView.setAdapter(mBundleAdapter);

        isNetwork = NetworkUtils.isNetworkOpen(getActivity());
        if (isNetwork) {
            getBundleData();

        } else {
            // Without network no request is made: the grid is hidden and the retry panel takes
            // focus.
            mCustomVerticalGridView.setVisibility(View.GONE);
            ll_retry.setVisibility(View.VISIBLE);
            ll_retry.requestFocus();
        }

        btn_retry.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                ViewZoomIn.startAnimation(v);
            } else {
                v.clearAnimation();
            }
        });


        // Retrying does not check the network first. A failing request lands in the error handler
        // below, which shows the panel again.
        btn_retry.setOnClickListener(v -> {
            LogUtil.d("btn_retry:");
            ll_retry.setVisibility(View.GONE);
            getBundleData();
        });

        return mBufferedView;
    }

    private List<MenuAppsModel>  getBundleList(List<MenuAppsModel> subjectApp){
        List<MenuAppsModel> bundleList = new ArrayList<>();
        for (MenuAppsModel model : subjectApp) {
            if (TextUtils.isEmpty(model.getParentId())) {
                return subjectApp;
            }

            if (!"0".equals(model.getParentId())) {
                bundleList.add(model);
            }
        }

        return bundleList;
    }

    private void getBundleData() {
        // When the store identification resource equals this value, ServerApi's static language
        // and country codes are set to ru/RU before the request. Because they are static, they
        // keep these values after this call.
        if (("XiaomiRu").equals(getString(R.string.store_identification))) {
            ServerApi.LANGUAGE_CODE = "ru";
            ServerApi.COUNTRY_CODE = "RU";
        }

        // The request type comes from SharedPreferencesUtil. The loading animation is shown on
        // subscribing, the response's datas field is unwrapped, and the result is handled on the
        // main thread.
        Subscription s = ServerApi.getSubject(SharedPreferencesUtil.fetchDataByType(getActivity()))
                .doOnSubscribe(() -> {mLoading.setVisibility(View.VISIBLE);})
                .map(new Func1<BaseDatasResponse<SubjectResposeModel>, SubjectResposeModel>() {
                    @Override
                    public SubjectResposeModel call(BaseDatasResponse<SubjectResposeModel> responseModelBaseDatasResponse) {
                        return responseModelBaseDatasResponse.datas;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subjectData -> {
                    mLoading.setVisibility(View.GONE);
                    // When the response or its subject app list is null, only the loading
                    // animation is hidden; the grid and retry panel keep their current visibility.
                    if (subjectData != null && subjectData.getSubjectApp() != null) {
                        mCustomVerticalGridView.setVisibility(View.VISIBLE);
                        ll_retry.setVisibility(View.GONE);
                        // The apps are copied into a List<Object> for the adapter's setData.
                        List<Object> list = new ArrayList<Object>();
                        list.addAll(subjectData.getSubjectApp());

                        mBundleAdapter.setData(list);
                    }
                }, e -> {
                    // Any error hides the grid and shows the retry panel with focus, so the user
                    // can start another request.
                    mLoading.setVisibility(View.GONE);
                    e.printStackTrace();
                    mCustomVerticalGridView.setVisibility(View.GONE);
                    ll_retry.setVisibility(View.VISIBLE);
                    ll_retry.requestFocus();
                });
        ((MainPageActivity) getActivity()).addSubscribe(s);
    }

}

/*
 * Builds the home screen, which shows three category rows, sets up web ad data and runs the tou
 * consent step when the fragment is created. onCreate calls initData, which fills the category
 * titles, registers with the ad manager and then runs showTou. onCreateView inflates the layout
 * once and keeps it, but it binds the views again and creates a new adapter on every call. The
 * hosting activity drives what is shown through setData, updateBanner and the loading and retry
 * toggles. setData and updateBanner use the grid and adapter without null checks, so onCreateView
 * must run before them. As the ad manager's launcher listener, the fragment supplies the banner ad
 * view settings.
 */
package cn.elmetra.oversea.tv.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import cn.elmetra.oversea.tv.adapter.HomeAdapter;
import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.tou.TouHelperImpl;
import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.oversea.tv.widget.CustomVerticalGridView;
import cn.elmetra.oversea.tv.widget.LoadAnimateImageView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.google.gson.Gson;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.ad.control.AdViewBuilder;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.utils.NetworkUtils;
import com.elmetra.ad_vast.view.VideoPlayerListener;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.util.LogUtil;
import com.elmetra.tou_library.bean.TouIntentBean;
import com.elmetra.tou_library.bean.TouResultBean;
import com.elmetra.tou_library.web.WebTouDialogBuilder;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements WebAdManager.AdLaucherListener {
    // 首页展示的视图
    protected View mBufferedView;

    /**
     * Bound again from the cached layout on every onCreateView, so it points at the same view each
     * time.
     */
    private CustomVerticalGridView mVerticalGridView;
    private LoadAnimateImageView mLoadAnimateImageView;
    private View ll_retry;
    private Button btn_retry;

    /**
     * Holds three titles in a fixed order: popular, top, new. setData passes them with
     * DataProVider.homeModel so the adapter can label each row.
     */
    private List<String> mHomeCategory;
    private HomeAdapter mHomeAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists. showTou and initAdData only need getActivity and resources,
        // and both are available once the fragment is attached.
        initData();
    }

    /**
     * 视图加载
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the layout is inflated only once, a fragment that is recreated from the back
        // stack reuses the old view tree instead of building a new one.
        if (mBufferedView == null) {
            mBufferedView = inflater.inflate(R.layout.fragment_public, container, false);
        }

        btn_retry = mBufferedView.findViewById(R.id.btn_retry);
        ll_retry = mBufferedView.findViewById(R.id.ll_retry);
        mLoadAnimateImageView = mBufferedView.findViewById(R.id.animate_loading);
        mVerticalGridView = mBufferedView.findViewById(R.id.vertical_view);

        // A new adapter starts empty, so rows shown earlier are gone until the activity calls
        // setData again.
        mHomeAdapter = new HomeAdapter(getActivity());
        mVerticalGridView.setAdapter(mHomeAdapter);

        // Focus drives the zoom effect because users navigate with a remote control. Clearing the
        // animation when focus leaves restores the normal size.
        btn_retry.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewZoomIn.startAnimation(v);
            } else {
                v.clearAnimation();
            }
        });

        // The retry panel hides first, and then the loader shows while the activity fetches the
        // available updates and the home data again.
        btn_retry.setOnClickListener(v -> {
            LogUtil.d("btn_retry:");
            ll_retry.setVisibility(View.GONE);
            // When the fragment is hosted by any other activity, the click only hides the panel
            // and nothing is reloaded.
            if (getActivity() instanceof MainPageActivity) {
                showLoading();
                ((MainPageActivity) getActivity()).getAvailableUpdatesApp();
                ((MainPageActivity) getActivity()).getData();
            }
        });

        return mBufferedView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mHomeCategory = new ArrayList<>();
        mHomeCategory.add(getString(R.string.home_title_popular));
        mHomeCategory.add(getString(R.string.home_title_top));
        mHomeCategory.add(getString(R.string.home_title_new));

        initAdData();
        showTou();
    }

    /**
     * Shows the grid again, for example after showRetry hid it, and then replaces the adapter's
     * rows with the shared home model.
     */
    public void setData() {
        mVerticalGridView.setVisibility(View.VISIBLE);

        mHomeAdapter.setSubAdapterNewData(DataProVider.homeModel, mHomeCategory);
    }

    private void showTou() {
        // needTou 为 false 时走自定义的 tou 流程，否则弹出 tou 对话框
        boolean touWithoutTv = StoreApplication.getContext().getResources().getBoolean(R.bool.needTou);
        // When the resource flag is true, the tou dialog from the ad manager's helper handles
        // consent. Otherwise the flow falls back to the intent data held in TouHelperImpl.
        if(Boolean.TRUE.equals(touWithoutTv)){
            Activity activity = getActivity();
            WebAdManager.getInstance().getTouHelper().showInitTou(activity, null,
                    new WebTouDialogBuilder.TouListener() {
                        @Override
                        public void onUserOperator(Dialog dialog, TouResultBean resultBean) {
                            // The ad settings from the user's choice are applied first, whatever
                            // the statistics answer is.
                            WebAdManager.getInstance().touAdOperate(resultBean, true);
                            // The comparison ignores case, so "TRUE" also counts as consent. The
                            // launch event is sent only when this was the first time the tou was
                            // shown.
                            if(resultBean.getStatistics().equalsIgnoreCase("true")){
                                TrackerManager.init().setTouAgree("true");
                                if (resultBean.isFirstShowTou()){
                                    TrackerManager.init().actLaunch(activity.getPackageName()).subscribe(new BaseObserver());
                                }
                            } else {
                                // An empty string is stored to mean that the user did not agree.
                                TrackerManager.init().setTouAgree("");
                                Log.d("TAG", "TOU " + TrackerManager.init().loadTouAgree());
                            }
                        }

                        @Override
                        public void onDpListResult(List<Service> dpServiceList) {
                            // The operator service list from the dialog goes to the ad manager,
                            // with the flag set to false.
                            WebAdManager.getInstance().adDpChange(dpServiceList, false);
                        }

                        @Override
                        public void noTouShown(Dialog dialog) {

                        }

                        @Override
                        public void onError(@Nullable Dialog dialog, boolean isNetWorkError) {
                            Log.i("WEB_TOU", "onError isNetWorkError:" + isNetWorkError);
                        }

                        @Override
                        public void closeTou(Dialog dialog) {

                        }
                    });
        }else {
            Log.i("WebAdManager", "startShopping showTou touData:" + TouHelperImpl.touData);
            try {
                // touData 是 TouIntentBean 格式的 json 字符串
                if (!TextUtils.isEmpty(TouHelperImpl.touData)) {

                    // This replaces the static bean. When touData is empty, the bean from an
                    // earlier run is kept and used as it is.
                    TouHelperImpl.touIntentBean = new Gson().fromJson(TouHelperImpl.touData, TouIntentBean.class);
                }
                // The defaults below apply only when there was neither touData nor a bean from an
                // earlier run.
                if (null == TouHelperImpl.touIntentBean) {
                    Log.i("WebAdManager", "startShopping 无tou intent数据 默认都true:");
                    // 没数据 默认都true
                    TouHelperImpl.touIntentBean = new TouIntentBean();
                    TouHelperImpl.touIntentBean.dpValue = StoreApplication.getInstance().getDeviceType();
                    TouHelperImpl.touIntentBean.mac = NetworkUtils.getDeviceMacAddress();
                    TouHelperImpl.touIntentBean.relAdvert = "true";
                    TouHelperImpl.touIntentBean.statistics = "true";
                    TouHelperImpl.touIntentBean.adDpSwitchOn = "true";
                    TouHelperImpl.touIntentBean.productId = Const.PRODUCT_ID;
                }
                // Only relAdvert is copied into the result bean that the ad manager receives.
                TouResultBean bean = new TouResultBean();
                bean.relAdvert = TouHelperImpl.touIntentBean.relAdvert;
                // 设置广告运营商开关
                if (!TextUtils.isEmpty(TouHelperImpl.touIntentBean.adDpSwitchOn)) {
                    // Boolean.parseBoolean returns false for any value other than "true" in any
                    // case, so "yes" turns the operator switch off.
                    AdConfig.setAdDpSwitchOn(Boolean.parseBoolean(TouHelperImpl.touIntentBean.adDpSwitchOn));
                }

                // 广告操作 开启 网页广告
                WebAdManager.getInstance().touAdOperate(bean, true);
                if ("true".equalsIgnoreCase(TouHelperImpl.touIntentBean.statistics)) {
                    // This is read before setTouAgree runs. For example, on a first run or after a
                    // stored refusal of "", touAgreeEmpty is true and the launch event is sent
                    // once.
                    boolean touAgreeEmpty = TextUtils.isEmpty(TrackerManager.init().loadTouAgree());
                    TrackerManager.init().setTouAgree("true");
                    // 只有同意tou才进行初始化
                    if (touAgreeEmpty){
                        TrackerManager.init().actLaunch(getActivity().getPackageName()).subscribe(new BaseObserver());
                    }
                } else {
                    TrackerManager.init().setTouAgree("");
                    Log.d("TAG", "TOU " + TrackerManager.init().loadTouAgree());
                }
            } catch (Exception e) {
                Log.i("WebAdManager", "startShopping 异常:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void initAdData() {
        // Passing this fragment as the listener lets the ad manager call updateWebAdViewData. All
        // video player callbacks are ignored.
        WebAdManager.getInstance().initAdData(getActivity(), this, new VideoPlayerListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMacSwitchOn(boolean macSwitchNeedOpen) {

            }
        });
    }

    @Override
    public void adChangeSourceState(boolean runOnMain) {
    }

    @Override
    public AdViewBuilder updateWebAdViewData() {
        // A new builder is made on each call, so it reads the current AdConfig zone id,
        // placeholder and data bean every time. The 0.7 scale is handed to the builder unchanged.
        AdViewBuilder mAdViewBuilder = new AdViewBuilder();
        mAdViewBuilder.setAdUnitId(AdConfig.getAdBannerZoneId());
        mAdViewBuilder.setmPlaceholder(AdConfig.getVideoPlaceHolder());
        mAdViewBuilder.setAdDataBean(AdConfig.getDataBean(true));
        mAdViewBuilder.setAsVisibleScale(0.7f);
        mAdViewBuilder.setNeedMacSwitchVerify(true);
        mAdViewBuilder.setNeedRefreshSourceWhenComplete(true);
        mAdViewBuilder.setNeedRemoveAdViewWhenComplete(true);
        return mAdViewBuilder;
    }

    /**
     * Uses the adapter without a null check, so it needs onCreateView to have run first.
     */
    public void updateBanner(){
        mHomeAdapter.updateBanner();
    }

    /**
     * The null checks let the activity call this and the other view toggles before onCreateView
     * has run. In that case they do nothing.
     */
    public void showLoading() {
        if (mLoadAnimateImageView != null) {
            mLoadAnimateImageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mLoadAnimateImageView != null) {
            mLoadAnimateImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the grid, shows the retry panel and moves focus to its button, so a single remote
     * press retries.
     */
    public void showRetry() {
        if (mVerticalGridView != null) {
            mVerticalGridView.setVisibility(View.GONE);
        }
        if (ll_retry != null) {
            ll_retry.setVisibility(View.VISIBLE);
        }
        if (btn_retry != null) {
            btn_retry.requestFocus();
        }
    }

    public void hideRetry() {
        if (ll_retry != null) {
            ll_retry.setVisibility(View.GONE);
        }
    }
}

/*
 * Runs the main screen: a menu fragment sits in the header container and one of five content
 * fragments sits in the rows container, switched by fragmentSelected when the menu reports a
 * choice through IFragmentSelected. On create it builds the fragments, wires the search orb, asks
 * the server for app updates and home data, stores the results in static DataProVider fields and
 * tells the home and apps fragments to refresh. A CustomFrameLayout focus listener records in
 * mainFocusTag whether focus is in the menu or the content, and calls toggleHeadersFragment, which
 * animates the content margins to open or collapse the drawer. Key handling reads the same tag to
 * route Back and D-pad keys, and Back from the content opens an exit activity whose result can
 * finish this one.
 */
package cn.elmetra.oversea.tv.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import cn.elmetra.oversea.tv.fragment.AppsFragment;
import cn.elmetra.oversea.tv.fragment.BaseFragment;
import cn.elmetra.oversea.tv.fragment.BundleFragment;
import cn.elmetra.oversea.tv.fragment.HomeFragment;
import cn.elmetra.oversea.tv.fragment.MenuFragment;
import cn.elmetra.oversea.tv.fragment.SettingFragment;
import cn.elmetra.oversea.tv.fragment.UserFragment;
import cn.elmetra.oversea.tv.mgr.AppDataManager;
import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.pub.IFragmentSelected;
import cn.elmetra.oversea.tv.utils.AnimationUtils;
import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.oversea.tv.utils.WidgetUtils;
import cn.elmetra.oversea.tv.widget.CustomFrameLayout;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.elmetra.ad_vast.ad.ADStatic;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.net.ADHttpMethods;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.asp_api.model.AvailableUpdatesAppModel;
import com.elmetra.asp_api.model.BannerAppsModel;
import com.elmetra.asp_api.model.HomeModel;
import com.elmetra.asp_api.model.InstalledPkgsModel;
import com.elmetra.asp_api.model.PkgsListModel;
import com.elmetra.asp_api.net.ServerApi;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MainPageActivity extends BaseActivity implements IFragmentSelected {
    /**
     * The two tag values are the only ones mainFocusTag takes after its first change.
     * RESULT_CODE_FINISH serves both as the request code for ExitActivity and as the result code
     * that onActivityResult checks.
     */
    public static final int MenuFragmentTag = 1;
    public static final int MainFragmentTag = 2;
    public static final int RESULT_CODE_FINISH = 3;
    /**
     * Fraction of the menu container width by which the content moves toward the menu when the
     * menu loses focus. For example, a 400 px header gives a shift of 312 px.
     */
    private static float NAVIGATION_DRAWER_SCALE_FACTOR = 0.78f;

    /**
     * Starts at -1, which matches neither tag, so the first focus landing in either container
     * always runs the toggle.
     */
    private int mainFocusTag = -1;
    /**
     * Each content fragment is created on its first selection and then kept. Switching only hides
     * and shows them, so their views and state survive tab changes.
     */
    public HomeFragment mHomeFragment = null;
    private AppsFragment mAppsFragment = null;
    private BundleFragment mBundleFragment = null;
    private UserFragment mUserFragment = null;
    private SettingFragment mSettingFragment = null;

    private MenuFragment menuFragment;
    /**
     * Points at the content fragment shown last; focus routing, key handling and the margin
     * animation all act on it.
     */
    private Fragment mainFragment;
    /**
     * Copies the hidden argument of the latest toggle at animation start, so it is true after
     * focus entered the menu and false after it entered the content.
     */
    private boolean navigationDrawerOpen;
    private CustomFrameLayout customFrameLayout;
    private ImageView orbView;

    private DownloadManager downloadManager;


    /**
     * toggleHeadersFragment calls this callback without a null check, so a fragment must register
     * it before focus first moves between the containers.
     */
    private BackInterface mBackInterface;
    public interface BackInterface {
        void showMenuIcon(boolean show);
    }
    public void SetBackInterface(BackInterface backInterface) {
        mBackInterface=backInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getSavedData runs before the fragments are built so that restored static data is already
        // present. downloadManager must be set before getAvailableUpdatesApp, because that
        // method's callback uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage);
        getSavedData(savedInstanceState);
        downloadManager = DownloadService.getDownloadManager();
        initFragment();
        initSearch();
        getAvailableUpdatesApp();
        // getData clears every pending handler callback on success and on failure, so if the home
        // data arrives within 100 ms this loading indicator is never shown.
        mHandler.postDelayed(() -> {
            if(mHomeFragment != null){
                mHomeFragment.showLoading();
            }
        },100);
        getData();
    }

    @Override
    protected void onStart(){
        super.onStart();
        // A click on the menu view pulls focus into it only while the last toggle was toward the
        // content.
        if (menuFragment.getView() != null) {
            menuFragment.getView().setOnClickListener(v -> {
                if(!navigationDrawerOpen)
                    menuFragment.getView().requestFocus();
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the guards inside requestADServer decide whether a request is
        // actually sent.
        requestADServer();
    }
    public static void requestADServer() {
        try {
            String url;
            // pretend the last ad view happened 12 hours ago
            ADStatic.lastActInitView=System.currentTimeMillis()-43200000L;
            boolean adDpSwitchOn = AdConfig.adDpSwitchOn();
            boolean isAgreeTouProtocol = AdConfig.isAgreeTouProtocol();
            boolean adMacSwitchOn = AdConfig.adMacSwitchOn();
            boolean satisfyRefreshAdTime =  AdConfig.satisfyRefreshAdTime();
            url = AdConfig.getAdVideoWebUrl();
            // A request goes out only when the display switch is on, the protocol is agreed, the
            // mac switch is still off, the refresh time is satisfied and a URL exists. Because
            // onNext turns the mac switch on after a response with an image, every later call
            // returns here.
            if (!adDpSwitchOn || !isAgreeTouProtocol || adMacSwitchOn || !satisfyRefreshAdTime || TextUtils.isEmpty(url)) {
                LogUtils.i("WebAdManager", "startShopping requestADServer return, adDpSwitchOn:" + adDpSwitchOn + ",isAgreeTouProtocol:" + isAgreeTouProtocol + ",adMacSwitchOn:" + adMacSwitchOn + ",satisfyRefreshAdTime:" + satisfyRefreshAdTime + ",url:" + url);
                return;
            }
            ADDataBean adDataBean = AdConfig.getDataBean(false);
            if (null == ADHttpMethods.getInstance() || null == adDataBean) {
                LogUtils.i("WebAdManager", "startShopping requestADServer ADHttpMethods.getInstance/adDataBean is null,adDataBean:" + adDataBean);
                return;
            }
            // The time is stamped before the request is sent, so it is recorded even when the
            // request then fails.
            AdConfig.saveLastBannerADPlayMS(System.currentTimeMillis());
            ADHttpMethods.getInstance().requestAd(adDataBean, new Subscriber<AdResponseBean>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    LogUtils.i("WebAdManager", "startShopping onError mac verify failed e:" + e.getMessage() + ",adDataBean:" + adDataBean);
                }
                @Override
                public void onNext(AdResponseBean adBean) {
                    // A missing response, missing ad_info or empty image_1 counts as a failed
                    // check and turns the switch off. Any non-empty image turns it on.
                    if (null == adBean || null == adBean.getAd_info() || TextUtils.isEmpty(adBean.getAd_info().image_1)) {
                        AdConfig.setAdMacSwitchOn(false);
                        LogUtils.i("WebAdManager", "startShopping mac verify failed");
                    } else {
                        AdConfig.setAdMacSwitchOn(true);
                        LogUtils.i("WebAdManager", "startShopping mac verify passed");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from the config reads or the request setup is logged and swallowed, so
            // onResume carries on normally.
            e.printStackTrace();
            LogUtils.i("WebAdManager", "startShopping requestADServer err:" + e.getMessage());
        }
    }

    public void getAvailableUpdatesApp() {
        // The server gets the launchable installed packages and returns those that have updates;
        // the reply replaces DataProVider.availableUpdatesAppModel.
        List<InstalledPkgsModel> serverModel = AppDataManager.getLaunchAppList(this);
        PkgsListModel pkgsListModel = new PkgsListModel();
        pkgsListModel.setPkgs(serverModel);
        addSubscribe(ServerApi.getUpdateApps(SharedPreferencesUtil.fetchDataByType(this), pkgsListModel)
                .map(response -> response.datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(availableUpdatesApps -> {
                    Log.d("MainPageActivity", "AvailableUpdatesApp info:" + availableUpdatesApps.toString());
                    DataProVider.availableUpdatesAppModel = (availableUpdatesApps);
                    for(AvailableUpdatesAppModel task : availableUpdatesApps){
                        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(task.getPkg());
                        // An update task is registered when the download manager has no record for
                        // the package or its record is in state 7. Any other state keeps the
                        // existing download untouched.
                        if(downloadInfo == null || downloadInfo.getState() == 7) {
                            GetRequest request = OkGo.get(task.getFileAddress());
                            downloadManager.setUpdateTask(task.getPkg(),task,request);
                        }
                    }
                    // The banner is refreshed only when at least one update came back and the home
                    // fragment exists.
                    if(mHomeFragment != null) {
                        if(availableUpdatesApps.size()>0) {
                            Log.d("tvstore", "serverModel.size():" + availableUpdatesApps.size());
                            mHomeFragment.updateBanner();
                        }
                    }
                }, e -> { }));
    }
    /*
    *  request data
    * */

    public void getData() {
        // Requests the home page data and fans the result out to the home and apps fragments. On
        // failure, both fragments switch from loading to a retry view.
        Log.d("store_status", "Request home data.");
        // A specific store identification string forces Russian language and country codes. These
        // are static, so every later ServerApi request uses them too.
        if("XiaomiRu".equals(getString(R.string.store_identification))){
            ServerApi.LANGUAGE_CODE = "ru";
            ServerApi.COUNTRY_CODE = "RU";
        }
        addSubscribe(ServerApi.getHome(SharedPreferencesUtil.fetchDataByType(this))
                .map(modelBaseDatasResponse -> modelBaseDatasResponse.datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeModel -> {
                    Log.d("store_status", "Request home data success.");
                    if(homeModel!=null)
                    saveADData(homeModel.getBannerApps());
                    // Clearing the handler cancels the delayed showLoading from onCreate, so a
                    // late indicator cannot cover the data shown below.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // The model is stored even when it is null; only the banner ad step is guarded
                    // by the null check above.
                    DataProVider.homeModel = (homeModel);
                    if (mHomeFragment != null) {
                        mHomeFragment.hideLoading();
                        mHomeFragment.hideRetry();
                        mHomeFragment.setData();
                    }
                    if (mAppsFragment != null) {
                        mAppsFragment.setData();
                        mAppsFragment.hideRetry();
                    }
                }, e -> {
                    e.printStackTrace();
                    // The previous DataProVider.homeModel is left in place; only the fragments'
                    // views change to retry.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (mHomeFragment != null) {
                        mHomeFragment.hideLoading();
                        mHomeFragment.showRetry();
                    }
                    if (mAppsFragment != null) {
                        mAppsFragment.hideLoading();
                        mAppsFragment.showRetry();
                    }
                    Log.d("store_status", "Request home data failed."+mHomeFragment+"       mAppsFragment:"+mAppsFragment);
                }));
    }

    private void saveADData(List<BannerAppsModel> bannerAppList) {
        // A null or empty banner list does nothing.
        if (bannerAppList == null || bannerAppList.size() <= 0) {
            return;
        }
        String url;
        for (BannerAppsModel bean : bannerAppList) {
            url = bean.getUrl();
            // Banners are offered in list order, each with the full list, and the loop stops at
            // the first one WebAdManager accepts. At most one banner is handled per response.
            if ( WebAdManager.getInstance().handleAdUrl(bannerAppList, bean, url, bean.getIconAddr())) {
                break;
            }
        }
    }

    private void getSavedData(Bundle savedInstanceState) {
        // The bundle is null on a fresh start, so nothing is overwritten then. After recreation it
        // refills the static fields that onSaveInstanceState wrote.
        if (null != savedInstanceState) {
            DataProVider.homeModel = (HomeModel) savedInstanceState.getSerializable("homeModel");
            SharedPreferencesUtil.TOKEN = (String) savedInstanceState.getSerializable("Token");
            Const.CATEGORY_ID = (String) savedInstanceState.getSerializable("CATEGORY_ID");
            Const.PRODUCT_ID = (String) savedInstanceState.getSerializable("PRODUCT_ID");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("tvstore", "bundle_sp MainPageActivity getData TOKEN");
        outState.putSerializable("homeModel", DataProVider.homeModel);
        // The token is written from SharedPreferencesUtil.fetchDataByType under the key "Token",
        // and getSavedData reads it back into SharedPreferencesUtil.TOKEN.
        outState.putString("Token", SharedPreferencesUtil.fetchDataByType(this));
        outState.putString("CATEGORY_ID", Const.CATEGORY_ID);
        outState.putString("PRODUCT_ID", Const.PRODUCT_ID);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart on recreation: it restores the static state again, reselects the home
        // tab and pushes the restored model into the home fragment.
        super.onRestoreInstanceState(savedInstanceState);
        getSavedData(savedInstanceState);
        fragmentSelected(0);
        if (mHomeFragment != null) {
            mHomeFragment.setData();
        }
    }

    public void initSearch() {
        orbView = (ImageView) findViewById(R.id.custom_search_orb);
        // Brought to front so the orb draws above both fragment containers.
        orbView.bringToFront();
        orbView.setOnClickListener(v -> {
            startActivity(new Intent(MainPageActivity.this,SearchActivity.class));
        });
        orbView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            // When the orb takes focus straight from the menu, the menu's highlight is cleared
            // first, so only one of them looks selected.
            if (hasFocus) {
                if (mainFocusTag == MenuFragmentTag) {
                    menuFragment.cleanMenuState();
                }
                ViewZoomIn.startAnimation(v);
            } else {
                v.clearAnimation();
            }
        });
    }

    private int showdDpi(int resouce) {
        // Converts a dimension resource to whole pixels.
        return getResources().getDimensionPixelOffset(resouce);
    }


    public void initFragment() {
        // Selecting tab 0 first makes menuFragment and mainFragment non-null before the focus
        // listener below can use them. The first child of the content view is taken to be the
        // CustomFrameLayout from activity_mainpage.
        fragmentSelected(0);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        customFrameLayout = (CustomFrameLayout) content.getChildAt(0);
        setupCustomFrameLayout();
    }


    private void setupCustomFrameLayout() {
        customFrameLayout.setOnChildFocusListener(new CustomFrameLayout.OnChildFocusListener() {
            @Override
            public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
                // Focus entering the frame goes to the menu if it can take it, and only otherwise
                // to the content. Returning false lets the frame fall back to its default
                // handling.
                View headerView = menuFragment.getView();
                if (headerView != null && menuFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
                    return true;
                }
                View mainView = mainFragment.getView();
                if (mainView != null && mainFragment.getView().requestFocus(direction,
                        previouslyFocusedRect)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onRequestChildFocus(View child, View focused) {
                int id = child.getId();
                int orbOffset;
                // In the special-language layout the orb offset is negated so the orb slides the
                // other way. For example, if dp_80 resolves to 80 px, the offset becomes -80.
                if (isSpecialLanguage) {
                    orbOffset = -showdDpi(com.elmetra.ad_vast.R.dimen.dp_80);
                } else {
                    orbOffset = showdDpi(com.elmetra.ad_vast.R.dimen.dp_80);
                }
                // Work happens only when focus changes container. Focus moving within the same
                // container leaves mainFocusTag unchanged and skips the animation.
                if (id == R.id.rows_container) {
                    if (mainFocusTag != MainFragmentTag) {
                        mainFocusTag = MainFragmentTag;
                        // Focus in the content collapses the menu, slides the orb and resets the
                        // menu's selection state.
                        toggleHeadersFragment(false);
                        AnimationUtils.startAnimateByHorizontall(orbView, orbOffset, true);
                        menuFragment.reSetMenuState();
                    }
                } else if (id == R.id.header_container) {
                    if (mainFocusTag != MenuFragmentTag) {
                        mainFocusTag = MenuFragmentTag;
                        // Focus in the menu restores the full content margin and slides the orb
                        // back.
                        toggleHeadersFragment(true);
                        AnimationUtils.startAnimateByHorizontall(orbView, orbOffset, false);
                    }
                }
            }
        });
    }

    /**
     * The margin target is WidgetUtils.getValue(this, 0.1875) when hidden is true, and that value
     * minus hiddenWith when false. With a base of 360 px and a 400 px header, hiddenWith is 312,
     * so the target is 48 for false and 360 for true. The opposite margin is set to the negated
     * value, so the container slides without changing width.
     */
    public synchronized void toggleHeadersFragment(boolean hidden) {
        View headerView = null;
        View rowsContainer = null;
        if (menuFragment != null && menuFragment.getView().getParent() != null) {
            headerView = (View) menuFragment.getView().getParent();
        }
        if (mainFragment != null && mainFragment.getView().getParent() != null) {
            rowsContainer = (View) mainFragment.getView().getParent();
        }
        // An unmeasured header (width 0) or a missing header gives a shift of 0, so the content
        // keeps the base margin either way.
        float hiddenWith = headerView == null ? 0 : NAVIGATION_DRAWER_SCALE_FACTOR * headerView.getWidth();

        // In right-to-left layouts the right margin drives the slide; the branch below mirrors it
        // with the left margin.
        if (Utils.isRtl()) {
            int currentMargin = 0;
            if(rowsContainer != null) {
                currentMargin = ((ViewGroup.MarginLayoutParams) rowsContainer.getLayoutParams()).rightMargin;
            }
            int targetMargin = hidden ? WidgetUtils.getValue(this, 0.1875) : (int) (WidgetUtils.getValue(this, 0.1875) - hiddenWith);
            // The delta is taken from the current margin, so a toggle started mid-animation
            // continues from where the container stands.
            int rowsDelta = targetMargin - currentMargin;
            View finalRowsContainer = rowsContainer;
            int finalCurrentMargin = currentMargin;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.MarginLayoutParams leftContainerLayoutParams = (ViewGroup.MarginLayoutParams) finalRowsContainer.getLayoutParams();
                    // With a current margin of 360, a delta of -312 and interpolatedTime 0.5, the
                    // right margin becomes 204 and the left margin -204.
                    leftContainerLayoutParams.rightMargin = (int) (finalCurrentMargin + rowsDelta * interpolatedTime);
                    leftContainerLayoutParams.leftMargin = -(int) (finalCurrentMargin + rowsDelta * interpolatedTime);
                    finalRowsContainer.setLayoutParams(leftContainerLayoutParams);
                }
            };
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The flag changes when the animation starts, so the onStart click listener
                    // sees the new state during the slide.
                    navigationDrawerOpen = hidden;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((BaseFragment) mainFragment).refreshLeft();
                    // After the slide the content fragment realigns its left edge and the menu
                    // icon is updated.
                    mBackInterface.showMenuIcon(hidden);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The slide lasts 300 ms in both directions.
            animation.setDuration(300);
            // The animation runs on the container's parent but rewrites the container's own layout
            // params each frame. Without a rows container nothing animates, and the flag and
            // callbacks stay unchanged.
            if(rowsContainer != null) {
                ((View) rowsContainer.getParent()).startAnimation(animation);
                // In this branch the icon callback fires both at the start and again at the end of
                // the animation.
                mBackInterface.showMenuIcon(hidden);
            }
        } else {
            int currentMargin = 0;
            if(rowsContainer != null) {
                currentMargin = ((ViewGroup.MarginLayoutParams)rowsContainer.getLayoutParams()).leftMargin;
            }
            int targetMargin = hidden ? WidgetUtils.getValue(this, 0.1875) : (int) (WidgetUtils.getValue(this, 0.1875) - hiddenWith);
            int rowsDelta = targetMargin - currentMargin;
            View finalRowsContainer1 = rowsContainer;
            int finalCurrentMargin1 = currentMargin;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.MarginLayoutParams leftContainerLayoutParams1 = (ViewGroup.MarginLayoutParams) finalRowsContainer1.getLayoutParams();
                    leftContainerLayoutParams1.leftMargin = (int) (finalCurrentMargin1 + rowsDelta * interpolatedTime);
                    leftContainerLayoutParams1.rightMargin = -(int) (finalCurrentMargin1 + rowsDelta * interpolatedTime);
                    finalRowsContainer1.setLayoutParams(leftContainerLayoutParams1);
                }
            };
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    navigationDrawerOpen = hidden;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((BaseFragment) mainFragment).refreshRight();
                    mBackInterface.showMenuIcon(hidden);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setDuration(300);
            if(rowsContainer != null)
                ((View) rowsContainer.getParent()).startAnimation(animation);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void fragmentSelected(int selectedTarget) {
        // The ad manager learns of every tab selection before the fragments change.
        WebAdManager.getInstance().onTabPageSelected(selectedTarget);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // All content fragments are hidden first, so only the one shown at the end stays visible.
        hideFragments(fragmentTransaction);
        // The menu is added once, under the tag "CustomHeadersFragment", on the first call.
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            menuFragment.SetIFragmentSelected(this);
            fragmentTransaction.add(R.id.header_container, menuFragment, "CustomHeadersFragment");
        }
        switch (selectedTarget) {
            case 0:
                // The first selection of a tab adds its fragment to rows_container; later
                // selections reuse that instance.
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    mainFragment = mHomeFragment;
                    fragmentTransaction.add(R.id.rows_container, mainFragment);
                } else {
                    mainFragment = mHomeFragment;
                }
                break;
            case 1:
                if (mAppsFragment == null) {
                    mAppsFragment = new AppsFragment();
                    mainFragment = mAppsFragment;
                    fragmentTransaction.add(R.id.rows_container, mainFragment);
                } else {
                    mainFragment = mAppsFragment;
                }
                break;
            case 2:
                if (mBundleFragment == null) {
                    mBundleFragment = new BundleFragment();
                    mainFragment = mBundleFragment;
                    fragmentTransaction.add(R.id.rows_container, mainFragment);
                } else {
                    mainFragment = mBundleFragment;
                }
                break;
            case 3:
                if (mUserFragment == null) {
                    mUserFragment = new UserFragment();
                    mainFragment = mUserFragment;
                    fragmentTransaction.add(R.id.rows_container, mainFragment);
                } else {
                    mainFragment = mUserFragment;
                }
                break;
            case 4:
                if (mSettingFragment == null) {
                    mSettingFragment = new SettingFragment();
                    mainFragment = mSettingFragment;
                    fragmentTransaction.add(R.id.rows_container, mainFragment);
                } else {
                    mainFragment = mSettingFragment;
                }
                break;
            // An unknown index keeps the previous mainFragment, which was just hidden and is shown
            // again below.
            default:
                break;
        }

        fragmentTransaction.show(mainFragment);
        // commit schedules the transaction, so the fragment views exist only after it runs, not
        // when this method returns.
        fragmentTransaction.commit();
    }


    private void hideFragments(FragmentTransaction fragmentTransaction) {

        // Only content fragments are hidden; the menu stays visible in every tab.
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mAppsFragment != null) {
            fragmentTransaction.hide(mAppsFragment);
        }
        if (mBundleFragment != null) {
            fragmentTransaction.hide(mBundleFragment);
        }
        if (mUserFragment != null) {
            fragmentTransaction.hide(mUserFragment);
        }
        if (mSettingFragment != null) {
            fragmentTransaction.hide(mSettingFragment);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The ad manager sees every key event, down and up, before any routing.
        WebAdManager.getInstance().notifyKeyEventAdVisibility(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back while the menu has focus moves focus to the content. Returning without
                // calling super keeps the key from reaching the views.
                if (mainFocusTag == MenuFragmentTag) {
                    mainFragment.getView().requestFocus();
                    return false;
                } else {
                    // consumed: passed on, the key would also finish this page under the exit question
                    startActivityForResult(new Intent(MainPageActivity.this, ExitActivity.class), RESULT_CODE_FINISH);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left on the orb moves focus into the menu. In the special-language layout the
                // menu lies to the right, so Right does this instead.
                if (mainFocusTag == MainFragmentTag && orbView.isFocused() && !isSpecialLanguage) {
                    menuFragment.getView().requestFocus();
                    return false;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mainFocusTag == MainFragmentTag && orbView.isFocused() && isSpecialLanguage) {
                    menuFragment.getView().requestFocus();
                    return false;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down on the orb jumps into the content and consumes the key, so default focus
                // search does not move it again.
                if (mainFocusTag == MainFragmentTag && orbView.isFocused()) {
                    mainFragment.getView().requestFocusFromTouch();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page finishes only when the result code is RESULT_CODE_FINISH and the "result" extra
        // equals "finish". The request code is not checked, and any other result leaves the page
        // open.
        if (resultCode == RESULT_CODE_FINISH) {
            String result = data.getStringExtra("result");
            if (result.equals("finish")) {
                Log.d("tvstore", "onActivityResult finish");
                finish();
            }
        }
    }
}

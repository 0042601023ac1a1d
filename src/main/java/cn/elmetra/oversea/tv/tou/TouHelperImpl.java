/*
 * Supplies the app's side of the terms-of-use flow. It builds a TouDpBean from the app brand, the
 * device MAC, the product id and the device type, and hands it to TouUtil. TouUtil either decides
 * whether to show the terms dialog or requests the DP list. showSettingTou wraps showTou with a
 * listener that passes the user's choice to WebAdManager, records agreement in the tracker and
 * calls the close listener when the dialog closes. Two static fields are shared across screens:
 * touData is filled by the bridge screen from an intent extra, and touIntentBean, when set,
 * overrides the device-derived values for the DP list request.
 */
package cn.elmetra.oversea.tv.tou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.utils.Const;

import com.elmetra.ad_vast.ad.ADTouActivity;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.utils.NetworkUtils;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.tou_library.TouHelper;
import com.elmetra.tou_library.TouUtil;
import com.elmetra.tou_library.bean.TouIntentBean;
import com.elmetra.tou_library.bean.TouResultBean;
import com.elmetra.tou_library.web.DpListener;
import com.elmetra.tou_library.web.WebTouDialogBuilder;
import com.elmetra.tou_library.web.bean.TouDpBean;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.List;

public class TouHelperImpl extends TouHelper {

    /**
     * Written by BridgeAcitivty when its launching intent has a non-empty INTENT_DATA_TOU_AD
     * extra. This class does not read it.
     */
    public static  String touData;
    /**
     * When non-null, its dpValue, mac and productId replace the device-derived values in
     * requestDpList.
     */
    public static TouIntentBean touIntentBean;
    public TouHelperImpl(String appName, String android_id) {
        super(appName, android_id);

    }

    @Override
    protected void showTou(Activity activity,String[] disconnects, WebTouDialogBuilder.TouListener listener) {

        Brand brand = StoreApplication.getInstance().getBrand();
        String macAddress = NetworkUtils.getDeviceMacAddress();
        String productId = Const.PRODUCT_ID;
        String deviceType = getDeviceType();
        TouDpBean touDispaly = new TouDpBean(true, "release", brand, deviceType, macAddress, productId, disconnects, true);
        // The bean, including the MAC lookup, is built before this check. A null activity only
        // skips the dialog.
        if (activity == null) return;
        TouUtil.whetherShowTouDialog(activity, touDispaly, listener);

    }

    @Override
    public  void showSettingTou(Activity activity,String[] disconnects, TouHelper.TouCloseListener closeListener) {

        showTou(activity,disconnects, new WebTouDialogBuilder.TouListener() {

            @Override
            public void closeTou(Dialog dialog) {
                if(closeListener != null) {
                    closeListener.touClose();
                }
            }

            @Override
            public void onUserOperator(Dialog dialog, TouResultBean touResultBean) {
                WebAdManager instance = WebAdManager.getInstance();
                instance.touAdOperate(touResultBean, false);
                if (touResultBean.getStatistics().equalsIgnoreCase("true")) {
                    // The launch event is sent only when no agreement value is stored yet. If
                    // "false" was stored earlier, a later agreement just overwrites it and sends
                    // no launch event.
                    if (TextUtils.isEmpty(TrackerManager.init().loadTouAgree())) {
                        TrackerManager.init().setTouAgree("true");
                        TrackerManager.init().actLaunch(activity.getPackageName()).subscribe(new BaseObserver());
                    } else {
                        TrackerManager.init().setTouAgree("true");
                    }
                } else {
                    // Declining stores "false". That non-empty value is what stops a later
                    // agreement from sending the launch event.
                    TrackerManager.init().setTouAgree("false");
                    Log.d("TAG", "TOU " + TrackerManager.init().loadTouAgree());
                }



            }

            @Override
            public void noTouShown(Dialog dialog) {

            }

            @Override
            public void onError(@Nullable Dialog dialog, boolean isNetWorkError) {
                Log.i("WEB_TOU","onError isNetWorkError:"+isNetWorkError);
            }

            @Override
            public void onDpListResult(List<Service> service) {

            }
        });


    }

    @Override
    public void requestDpList( Activity activity, DpListener dpListener) {

        Brand brand = StoreApplication.getInstance().getBrand();
        TouDpBean touDispaly;
        // The device path and the intent path both pass null for the disconnect list, unlike
        // showTou.
        if (touIntentBean == null){
            String macAddress = NetworkUtils.getDeviceMacAddress();
            String productId = Const.PRODUCT_ID;
            String deviceType = getDeviceType();
            touDispaly = new TouDpBean(true, "release", brand, deviceType, macAddress, productId, null, true);

        }else {
             touDispaly = new TouDpBean(true, "release", brand, touIntentBean.dpValue, touIntentBean.mac, touIntentBean.productId, null, true);
        }

        if (activity == null) return;
        TouUtil.requestDpList(activity, touDispaly, dpListener);
    }

    @Override
    public String getDeviceType() {

        // Delegates to the application object, so this value and the one used in showTou come from
        // the same place.
        return StoreApplication.getInstance().getDeviceType();
    }

    @Override
    public void openAdSetting(Activity activity) {
        // The ad settings screen opens only for a non-null activity. Otherwise the call does
        // nothing.
        if (activity != null)
        activity.startActivity(new Intent(activity, ADTouActivity.class));


    }
}

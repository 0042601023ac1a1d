/*
 * Works out a device-type string for the running store client, first from the app's own package
 * name and then, possibly, from a store identifier string resource. getDeviceType walks an if/else
 * chain of package lists, and the first list that holds the package decides how the value is
 * built. It may come from a reflective call into DpHelper, from a system property with a country
 * property appended, from a fixed string, or from a plain property lookup. After that, a non-empty
 * store identifier found in either identifier list replaces whatever the package branch produced.
 * The class keeps no state beyond its constant tables.
 */
package cn.elmetra.oversea.tv.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.elmetra.overseas.tv.hikeen.orion.R;
import cn.elmetra.overseas.tv.vstoresubclient.BuildConfig;

import java.lang.reflect.Method;
import java.util.Arrays;

public class DeviceTypeManager {
    private final static String TAG = "DeviceTypeManager";
    /**
     * Packages in this list and the next one get the device type from DpHelper.getDp through
     * reflection, and both branches run the same code.
     */
    private final static String[] METHOD_TCL_PKG = new String[]{
            "cn.elmetra.tcl.ms648.vstoresubclient",
            "cn.elmetra.sampo.msd648.vstoresubclient"
    };
    private final static String[] METHOD_TCL_SCBC_PKG = new String[]{
        "cn.elmetra.tcl.rtk2851.vstoresubclient"
    };
    /**
     * Packages in this list append the ro.tv.default.country property with an underscore. Repeated
     * entries change nothing, since the list is only tested with contains.
     */
    private final static String[] METHOD_TOPTECH_COUNTY_PKG_A = new String[]{
            "cn.elmetra.toptech.vstoresubclient",
            "cn.elmetra.toptech.vstoresubclient",
            "cn.elmetra.toptech.rtk2851.vstoresubclient",
            "cn.elmetra.toptech.mys.rtk2851.vstoresubclient",
            "cn.elmetra.toptech.tr.rtk2841.vstoresubclient",
            "cn.elmetra.toptech.tr.rtk2851.vstoresubclient",
            "cn.elmetra.toptech.vstoresubclient",
            "cn.elmetra.toptech.hyundai.vstoresubclient",
            "cn.elmetra.toptech.rtk2831.co.vstoresubclient",
            "cn.elmetra.toptech.hisi351.vstoresubclient",
            "cn.elmetra.toptech.hisi352.vstoresubclient",
            "cn.elmetra.overseas.tv.toptech.orion"};
    //国家来自persist.sys.elmetra_country
    private final static String[] METHOD_TOPTECH_COUNTY_PKG_B = new String[]{
            "cn.elmetra.toptech.mstar.vstoresubclient",
            "cn.elmetra.toptech.mstar358.vstoresubclient",
            "cn.elmetra.toptech.msd338.vstoresubclient",
            "cn.elmetra.toptech.msd348.vstoresubclient",
            "cn.elmetra.toptech.ru.rtk2851.vstoresubclient",
            "cn.elmetra.toptech.mstar358.tr.vstoresubclient",
            "cn.elmetra.toptech.msd638.vstoresubclient"
    };
    //国家来自mtk.elmetra.country
    private final static String[] METHOD_TOPTECH_COUNTY_PKG_C = new String[]{
            "cn.elmetra.toptech.mtk6681.vstoresubclient",
            "cn.elmetra.toptech.msd368.vstoresubclient",
            "cn.elmetra.toptech.mtk9632.vstoresubclient",
            "cn.elmetra.toptech.mtk6681.bqui.vstoresubclient"
    };
    /*取商店识别码去检测*/
    private final static String[] METHOD_TOPTECH_COUNTY_PKG_TITANOS_A = new String[]{
            "ToptechRuMSD358"
    };

    /**
     * This list is matched against the store identification resource, not the package name. A
     * match rebuilds the type from ro.tv.default.country with an underscore, while the list above
     * uses persist.sys.elmetra_country with no separator.
     */
    private final static String[] METHOD_TOPTECH_COUNTY_PKG_TITANOS_B = new String[]{
            "ToptechRuMTK6681",
            "ToptechRuMTK9632",
            "ToptechRuRTK2831",
            "ToptechRuRTK2842",
            "ToptechRuRTK2851"
    };

    /**
     * Packages in this list get a fixed device type string and read no property.
     */
    private final static String[] METHOD_STATIC_VALUE = new String[]{
            "cn.elmetra.tv.vstoresubclient.xiaomi.ru"
    };

    /**
     * A reflective DpHelper failure leaves the result null, unless the store identifier override
     * below replaces it.
     */
    public static String getDeviceType(Context context) {
        String deviceType = null;
        String countryType = null;
        String pkgName = context.getPackageName();
        // Branch order matters: a package is tested against each list in turn and only the first
        // match runs, so a name placed in two lists would take the earlier branch.
        if (Arrays.asList(METHOD_TCL_PKG).contains(pkgName)) {
            Log.d(TAG, "pkgName存在于 METHOD_TCL_PKG 中");
            try {
                Class<?> clazz = Class.forName("cn.elmetra.oversea.tv.utils.DpHelper");
                Method method = clazz.getDeclaredMethod("getDp", Context.class);
                // getDp is called on a fresh instance made with DpHelper's no-argument
                // constructor. Any reflection failure, such as a missing class or method, is
                // caught below and leaves deviceType null.
                Object object = clazz.newInstance();
                deviceType = (String) method.invoke(object, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Arrays.asList(METHOD_TCL_SCBC_PKG).contains(pkgName)) {
            Log.d(TAG, "pkgName存在于 METHOD_TCL_SCBC_PKG 中");
            try {
                Class<?> clazz = Class.forName("cn.elmetra.oversea.tv.utils.DpHelper");
                Method method = clazz.getDeclaredMethod("getDp", Context.class);
                Object object = clazz.newInstance();
                deviceType = (String) method.invoke(object, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Arrays.asList(METHOD_TOPTECH_COUNTY_PKG_A).contains(pkgName)) {
            Log.d(TAG, "pkgName存在于 METHOD_TOPTECH_COUNTY_PKG_A 中");
            deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
            countryType = PropertiesUtil.getInstance(context).getSystemProp("ro.tv.default.country", "");
            // The country is joined only when both parts are non-empty, so an empty country leaves
            // the bare device type. For example, type "T1" and country "RU" give "T1_RU".
            if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(countryType)) {
                deviceType += "_" + countryType;
            }
        }else if (pkgName.equals("cn.elmetra.toptech.uk.rtk2851.vstoresubclient")) {
            Log.d(TAG, "pkgName cn.elmetra.toptech.uk.rtk2851.vstoresubclient");
            deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
            // This single package reads its country from persist.sys.default.area and passes
            // "undef" as the fallback instead of an empty string, so whenever that fallback comes
            // back, "_undef" is appended.
            countryType = PropertiesUtil.getInstance(context).getSystemProp("persist.sys.default.area", "undef");
            if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(countryType)) {
                deviceType += "_" + countryType;
            }
        } else if (Arrays.asList(METHOD_TOPTECH_COUNTY_PKG_B).contains(pkgName)) {
            Log.d(TAG, "pkgName存在于 METHOD_TOPTECH_COUNTY_PKG_B 中");
            deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
            countryType = PropertiesUtil.getInstance(context).getSystemProp("persist.sys.elmetra_country", "");
            if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(countryType)) {
                // There is no separator here: type "T1" with country "RU" gives "T1RU".
                deviceType += countryType;
            }
        } else if (Arrays.asList(METHOD_TOPTECH_COUNTY_PKG_C).contains(pkgName)) {
            Log.d(TAG, "pkgName存在于 METHOD_TOPTECH_COUNTY_PKG_C 中 ,MTK ");
            deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
            countryType = PropertiesUtil.getInstance(context).getSystemProp("mtk.elmetra.country", "");
            if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(countryType)) {
                deviceType += "_" + countryType;
            }
        } else if (Arrays.asList(METHOD_STATIC_VALUE).contains(pkgName)) {
            // This is a fixed value with no property read, and the store identifier override below
            // can still replace it.
            deviceType = "RussiacustomizedUI";
        } else {
            // MULTI_DP builds read the device_type_new key first and fall back to the device_type
            // key only when the first yields an empty string.
            if (BuildConfig.MULTI_DP){
                Log.d(TAG , "存在多个DeviceType Key值");
                deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type_new) , "");
                if(TextUtils.isEmpty(deviceType)){
                    deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
                }
            }else {
                // Without MULTI_DP, only the orion package reads device_type_new, and it has no
                // fallback to device_type.
                if (context.getPackageName().equals("cn.elmetra.overseas.tv.hikeen.orion")){
                    Log.d(TAG , "productFlavors orion");
                    deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type_new) , "");
                }else {
                    deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
                }
            }
        }
        //按商店识别码覆盖DeviceType
        if (!TextUtils.isEmpty(context.getString(R.string.store_identification))){
            // The identifier is a string resource fixed per build, so whenever it is in one of the
            // two lists this override replaces the result of every package branch above, including
            // the DpHelper and fixed-value results. Otherwise the earlier value stands.
            if (Arrays.asList(METHOD_TOPTECH_COUNTY_PKG_TITANOS_A).contains(context.getString(R.string.store_identification))) {
                Log.d(TAG, "pkgName存在于 METHOD_TOPTECH_COUNTY_PKG_TITANOS_A 中");
                deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
                countryType = PropertiesUtil.getInstance(context).getSystemProp("persist.sys.elmetra_country", "");
                if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(countryType)) {
                    // Same rule as the package-based B list: no separator, so "T1" plus "RU" gives
                    // "T1RU", and an empty country keeps the bare type.
                    deviceType += countryType;
                }
            }else if (Arrays.asList(METHOD_TOPTECH_COUNTY_PKG_TITANOS_B).contains(context.getString(R.string.store_identification))) {
                Log.d(TAG, "pkgName存在于 METHOD_TOPTECH_COUNTY_PKG_B 中");
                deviceType = PropertiesUtil.getInstance(context).getSystemProp(context.getString(R.string.device_type), "");
                countryType = PropertiesUtil.getInstance(context).getSystemProp("ro.tv.default.country", "");
                if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(countryType)) {
                    deviceType += "_" + countryType;
                }
            }
        }

        // Only the log substitutes a message for an empty or null result; callers still receive
        // the raw value.
        Log.d(TAG, "Final DeviceType:" + (TextUtils.isEmpty(deviceType) ? "没有获取到DeviceType" : deviceType));
        return deviceType;
    }
}

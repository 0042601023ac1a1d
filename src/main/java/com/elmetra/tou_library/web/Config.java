/*
 * Builds portal URLs for an environment and reads or writes the stored TOU result string.
 * getFormedUrl either rebases a URL on the elmetra.server system property or fills its %s with the
 * prefix for the EnvType that TouDpBean.getEnvType picks. The result accessors keep their value in
 * TOUSharedPreferencesUtils under SP_TOU_RESULT.
 */
package com.elmetra.tou_library.web;

import com.elmetra.tou_library.web.bean.TouDpBean;
import com.elmetra.tou_library.web.utils.TOUSharedPreferencesUtils;

public class Config {

    public static final String SP_TOU_RESULT = "SP_TOU_RESULT";

    //%s is the environment prefix ("dev", "acc" or empty)
    public static final String BASE_URL = "https://portal.example/%sdirect/";
    public static final String RESET_DEVICE_URL = "https://portal.example/%sdirect/device/reset";




    public Config() {
    }

    public static String getFormedUrl(String baseUrl, String envType) {
        // With the system property elmetra.server set (see StoreApplication), base + "dp/" stands
        // for the device portal's "<host>/<env>direct/".
        String server = System.getProperty("elmetra.server");
        if (server != null) {
            return server + "dp/" + baseUrl.substring(baseUrl.indexOf("direct/") + "direct/".length());
        }
        String formedUrl = "";
        // getEnvType maps null or any unrecognized string to PROD.
        TouDpBean.EnvType env = TouDpBean.getEnvType(envType);
        if (env == TouDpBean.EnvType.DEV) {
            formedUrl = String.format(baseUrl, "dev");
        } else if (env == TouDpBean.EnvType.ACC) {
            formedUrl = String.format(baseUrl, "acc");
        } else if (env == TouDpBean.EnvType.PROD) {
            formedUrl = String.format(baseUrl, "");
        }
        return formedUrl;
    }

    public static String getSpTouResult() {
        return TOUSharedPreferencesUtils.getString(SP_TOU_RESULT);
    }

    public static void putSpTouResult(String value) {
        TOUSharedPreferencesUtils.putString(SP_TOU_RESULT, value);
    }

}

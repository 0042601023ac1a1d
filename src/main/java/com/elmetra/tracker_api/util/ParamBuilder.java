/*
 * Each public builder starts from build, which puts the event name, the current time in
 * milliseconds, five TrackerConfig constants and four entries read from the caller's map. The
 * builder then chains the event's own keys onto that same JSONObject and returns it.
 */
package com.elmetra.tracker_api.util;

import com.elmetra.tracker_api.config.TrackerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the "data" part of each tracker event: the event's own fields plus the device and app
 * facts that TrackerManager.Builder gathered into the holder map.
 */
public class ParamBuilder {

    public static JSONObject buildLaunch(Map map, String source) throws JSONException {
        return build("launch", map).put("source", source);
    }

    public static JSONObject buildAlexa(Map map) throws JSONException {
        return build("alexa_awake", map);
    }

    /**
     * The four click fields are put in argument order after the common keys; a null argument
     * removes that key instead of storing it, as org.json put does with null.
     */
    public static JSONObject buildOnclick(String activity, String viewTag, String shortCut, String beforeOnClick, Map map) throws JSONException {
        return build("click", map).put("activity", activity).put("viewTag", viewTag)
                .put("shortCut", shortCut).put("beforeOnClick", beforeOnClick);
    }

    public static JSONObject buildPageShow(String page, Map map) throws JSONException {
        return build("page_show", map).put("page", page);
    }

    public static JSONObject buildAppInstall(String app, Map map) throws JSONException {
        return build("app_install", map).put("app", app);
    }

    public static JSONObject buildAppRemove(String app, Map map) throws JSONException {
        return build("app_remove", map).put("app", app);
    }

    /**
     * The map is raw and is read by four fixed HOLDER_ keys. A missing key yields null, so that
     * field is left out of the object rather than causing a failure.
     */
    private static JSONObject build(String event, Map map) throws JSONException {
        return new JSONObject()
                .put("event", event)
                .put("time", System.currentTimeMillis())
                .put("apiVersion", TrackerConfig.API_VERSION)
                .put("productId", TrackerConfig.PRODUCT_ID)
                .put("channelId", TrackerConfig.CHANNEL_ID)
                .put("deviceType", TrackerConfig.DEVICE_TPTE)
                .put("categoryId", TrackerConfig.CATEGORY_ID)
                .put("density", map.get("HOLDER_DENSITY"))
                .put("device", map.get("HOLDER_DEVICE"))
                .put("hardware", map.get("HOLDER_HARDWARE"))
                .put("apkInfo", map.get("HOLDER_APKINFO"));
    }
}

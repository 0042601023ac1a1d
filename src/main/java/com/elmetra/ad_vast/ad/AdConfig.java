/*
 * Central static store and gatekeeper for web video ads: it persists ad settings, consent flags
 * and last-play timestamps through AdSpUtils, and decides whether banner and full-screen ads may
 * load or refresh. setAdVideoWebUrl parses a server-supplied URL and writes out zone ids,
 * intervals and skip timings, which the typed getters read back with defaults when nothing
 * positive or non-empty is stored. getDataBean gathers those values, consent flags, locale, MAC
 * address and a profile id into the request bean for the web ad view. The timing checks compare
 * the current clock with stored play times and reset those times when the clock has gone
 * backwards. When WebAdManager.AD_DEBUG is set, every gate still logs its inputs but then returns
 * true.
 */
package com.elmetra.ad_vast.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.ad.utils.AdSpUtils;
import com.elmetra.ad_vast.utils.NetworkUtils;
import com.elmetra.ad_vast.view.utils.LogUtils;
import com.elmetra.ad_vast.view.webview.ADDataBean;
import com.elmetra.dpapi.base.error.ErrorType;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.tou_library.web.DpListener;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AdConfig {
    public static final int ADVIDEO_DURATION_SECONDS = 60;
    /**
     * Kept only in memory and raised by updatePlayedCount, so it starts again from zero each time
     * the process starts.
     */
    public static int currentPlayedCount = 0;
    public static final int SHOW_COUNT_DOWN_REMAINING = 5;

    private static final String AD_VIDEO_WEB_URL = "AD_VIDEO_WEB_URL";
    private static final String BANNER_ZONE_ID = "BANNER_ZONE_ID";
    private static final String FULLSCREEN_ZONE_ID = "FULLSCREEN_ZONE_ID";
    private static final String SKIP_FS_MS = "SKIP_FS_MS";
    private static final String OVERTIME_FS_MS = "OVERTIME_FS_MS";
    /**
     * Fallbacks returned by getSkipFsMs and getOvertimeFsMs when no positive value has been
     * stored.
     */
    public static final long DEFALUT_SKIP_FS_MS = 12000;
    public static final long DEFALUT_OVERTIME_FS_MS = 8000;
    private static final String DEFAULT_UNIT_ID = "Hikeen_Home_Screen";
    private static final String DEFAULT_FULLSCREEN_ZONE_ID = "Hikeen_Full_Screen";
    private static final String VIDEO_PLACE_HOLDER = "VIDEO_PLACE_HOLDER";

    private static final String INTERNAL_FULL_SCREEN_PLAY_MS = "INTERNAL_FULL_SCREEN_PLAY_MS";
    private static final String INTERNAL_AD_BANNER_PLAY_MS = "INTERNAL_AD_BANNER_PLAY_MS";

    /**
     * Fallback intervals returned by the interval getters when the stored value is not positive.
     */
    private static final long DEFALUT_INTERNAL_FULL_SCREEN_PLAY_MS = 180000;//3分钟
    private static final long DEFALUT_INTERNAL_AD_BANNER_PLAY_MS = 1800000;//30分钟
    private static final long DEFALUT_INTERNAL_SKIP_FS_MS = 12000; // 12秒
    private static final long DEFALUT_INTERNAL_OVERTIME_FS_MS = 8000; // 8秒

    public static boolean AD_ENABLE = true;

    public static final String SHOWED_TOU_PROTOCOL = "showedTouProtocol";
    public static final String AGREE_TOU_PROTOCOL = "agreeTouProtocol";
    public static final String LAST_AD_FULLSCREEN_PLAY_MS = "LAST_AD_FULLSCREEN_PLAY_MS";
    public static final String LAST_AD_BANNER_PLAY_MS = "LAST_AD_BANNER_PLAY_MS";
    public static final String AD_DP_SWITCH_ON = "ad_dp_switch";
    public static final String AD_MAC_SWITCH_ON = "ad_mac_switch";
    public static final String AGREE_TOU_TRACKING = "agreeTouTracking";
    public static final String AD_UUID = "adUuid";
    public static final String RELEVANT_ADS = "relevant_ads";
    public static final String WHALE_AD_ID = "whale_ad_id";
    public static final String DEVICE_DNT = "device_dnt";

    /**
     * Rebuilds the bean from stored settings on every call, so a URL or consent change saved
     * earlier takes effect on the next request. isBanner only selects which zone id becomes the
     * unit id.
     */
    public static ADDataBean getDataBean(boolean isBanner) {
        ADDataBean adDataBean = new ADDataBean();
        String adUrl = getAdVideoWebUrl();
        adDataBean.setAdWebUrl(adUrl);
        if (isBanner)
            adDataBean.setUnitId(getAdBannerZoneId());
        else adDataBean.setUnitId(getAdFullscreenZoneId());

        // The flags are inverted strings: relevant_ads is "0" once the terms are agreed and "1"
        // otherwise, and device_dnt is "1" (do not track) unless tracking was agreed.
        String agreeAdRelatedTou = isAgreeTouProtocol() ? "0" : "1";
        String dnt = !isAgreeTouTracking() ? "1" : "0";
        String adUuid = getADUuid();

        adDataBean.setRelevant_ads(agreeAdRelatedTou);
        adDataBean.setDevice_dnt(dnt);
        adDataBean.setWhale_ad_id(adUuid);
        String menuLang = Locale.getDefault().getLanguage();
        String cnty = Locale.getDefault().getCountry();
        adDataBean.setMenu_lang(menuLang);
        adDataBean.setCntry(cnty);
        // Platform id is always sent empty. Profile id comes from getProfileID and is empty when
        // no TOU helper exists yet.
        adDataBean.setPlatformid("");
        String macAddress = NetworkUtils.getDeviceMacAddress();
        adDataBean.setMac(macAddress);
        String profileId = getProfileID();
        adDataBean.setProfileID(profileId);
        return adDataBean;
    }

    /**
     * All four values are read before the debug check so they can be logged. Outside debug, ads
     * need the DP switch, terms agreement, the MAC switch and a stored ad URL all at once.
     */
    public static boolean allowShowAd() {
        boolean isAgreeTouProtocol = AdConfig.isAgreeTouProtocol();
        String adVideoWebUrl = AdConfig.getAdVideoWebUrl();
        boolean isEmpty = TextUtils.isEmpty(adVideoWebUrl);
        boolean adDpSwitchOn = AdConfig.adDpSwitchOn();
        boolean adMacSwitchOn = AdConfig.adMacSwitchOn();
        if (WebAdManager.AD_DEBUG) {
            LogUtils.i("WebAdManager", "allowShowAd" +
                    " adDpSwitchOn:" + adDpSwitchOn + ",isAgreeTouProtocol:" + isAgreeTouProtocol + ",adMacSwitchOn:" + adMacSwitchOn + ",adVideoWebUrl isEmpty:" + isEmpty);
            return true;
        } else
            return adDpSwitchOn && isAgreeTouProtocol && adMacSwitchOn && !TextUtils.isEmpty(adVideoWebUrl);
    }

    /**
     * A banner refresh needs two gaps to exceed the banner interval: time since the last banner
     * play and time since ADStatic.lastActInitView. With the 1800000 ms default, a last play at T
     * and now at T+1000000 gives false.
     */
    public static boolean satisfyRefreshAdTime() {
        long lastBannerADPlayMS = AdConfig.getLastBannerADPlayMS();
        long currentTimeMillis = System.currentTimeMillis();
        long internalAdBannerPlayMs = AdConfig.getAdBannerInternalTimeMs();
        boolean satisfyOutOfWakeUpTime = currentTimeMillis
                - ADStatic.lastActInitView >= internalAdBannerPlayMs;
        boolean touAgree = currentTimeMillis - lastBannerADPlayMS >= internalAdBannerPlayMs;
        String tip = "";
        // 系统时间早于上次记录时间时，重置记录并视为满足
        if (currentTimeMillis < lastBannerADPlayMS) {
            touAgree = true;
            AdConfig.saveLastBannerADPlayMS(currentTimeMillis);
            tip = "时间记录异常";
        }
        boolean satisfyRefreshAdTime = lastBannerADPlayMS >= 0 && touAgree && satisfyOutOfWakeUpTime;
        // The tip is empty unless the clock reset above ran.
        LogUtils.i("WebAdManager", "satisfyRegularRefreshADBanner:" + tip + "" + satisfyRefreshAdTime + ",lastADBannerPlayMS:" + lastBannerADPlayMS +
                ",currTM:" + currentTimeMillis + ",currTM - lastADBannerPlayMS:" + (currentTimeMillis - lastBannerADPlayMS)
                + ",internalAdBannerPlayMs:" + internalAdBannerPlayMs
                + ",AD_DEBUG:" + WebAdManager.AD_DEBUG);
        if (WebAdManager.AD_DEBUG)
            return true;
        else return satisfyRefreshAdTime;
    }

    /**
     * Unlike satisfyRefreshAdTime, this ignores the view-init time. It also allows a refresh
     * whenever the stored agreement differs from ADStatic.currentAdTouAgree, so a consent change
     * reloads the banner before the interval ends.
     */
    public static boolean legalRefreshBannerAd() {
        boolean isAgreeTouProtocol = AdConfig.isAgreeTouProtocol();
        long lastBannerADPlayMS = AdConfig.getLastBannerADPlayMS();

        long currentTimeMillis = System.currentTimeMillis();
        long internalAdBannerPlayMs = AdConfig.getAdBannerInternalTimeMs();

        boolean touAgree = currentTimeMillis - lastBannerADPlayMS >= internalAdBannerPlayMs;
        String tip = "";
        // Same clock rollback handling as satisfyRefreshAdTime: reset the stored time to now and
        // allow the refresh.
        if (currentTimeMillis < lastBannerADPlayMS) {
            touAgree = true;
            AdConfig.saveLastBannerADPlayMS(currentTimeMillis);
            tip = "时间记录异常";
        }
        boolean agreeStateChange = isAgreeTouProtocol != ADStatic.currentAdTouAgree;
        LogUtils.i("WebAdManager", "legalRefreshBannerAd:" +
                " satisfyRefreshAdTime:" + tip + "" + touAgree +
                ",currTM:" + currentTimeMillis + ",lastADPlay:" + lastBannerADPlayMS + ",internalAdBannerPlay:" + internalAdBannerPlayMs + ",currentAdTouAgree:"
                + ADStatic.currentAdTouAgree + ",isAgreeTouProtocol:" + isAgreeTouProtocol + ",currTM - lastADBannerPlayMS:" + (currentTimeMillis - lastBannerADPlayMS));
        if (WebAdManager.AD_DEBUG)
            return true;
        else return touAgree || agreeStateChange;
    }

    /**
     * Only the full-screen interval decides the result. The agreement flag is read just for the
     * log line.
     */
    public static boolean legalPlayFullScreenAd() {
        boolean isAgreeTouProtocol = AdConfig.isAgreeTouProtocol();
        long lastLastFullScreenADPlayMS = AdConfig.getLastFullScreenADPlayMS();
        long currentTimeMillis = System.currentTimeMillis();
        long adFullScreenInternalTimeMs = AdConfig.getAdFullScreenInternalTimeMs();
        boolean satisfyRefreshAdTime = currentTimeMillis - lastLastFullScreenADPlayMS >= adFullScreenInternalTimeMs;
        String tip = "";
        // When the clock is behind the stored full-screen time, the stored time is reset to now
        // and playback is allowed.
        if (currentTimeMillis < lastLastFullScreenADPlayMS) {
            satisfyRefreshAdTime = true;
            saveLastFullScreenADPlayMS(currentTimeMillis);
            tip = "时间记录异常";
        }
        LogUtils.i("WebAdManager", "legalPlayFullScreenAd: " +
                "legalPlayFullScreenAd:" + tip + "" + isAgreeTouProtocol + ",currTM:" + currentTimeMillis
                + ",adFullScreenInternalTimeMs:" + adFullScreenInternalTimeMs
                + ",currTM - lastLastFullScreenADPlayMS:" + (currentTimeMillis - lastLastFullScreenADPlayMS));
        if (WebAdManager.AD_DEBUG)
            return true;
        else return satisfyRefreshAdTime;
    }

    /**
     * Does nothing while the DP switch is forced off. Otherwise, if ads are allowed, it refreshes
     * the banner now when the ad tab is showing, or sets ADStatic.needRefreshADWhenAdTab so the
     * refresh happens later. It then asks the TOU helper for the DP list to re-check the switch.
     */
    public static void handleRegularRefreshADState(Activity activity) {
        if (WebAdManager.isForceOffDpSwitch()) {
            LogUtils.i("WebAdManager", "handleRegularRefreshADState isForceOffDpSwitch,do nothing  ");
        } else {
            boolean allowShowAd = AdConfig.allowShowAd();
            if (allowShowAd) {
                boolean currentAdViewFragTab = WebAdManager.getInstance().isCurrentAdViewFragTab();
                LogUtils.i("WebAdManager", "handleRegularRefreshADState ad,dp request mac verify togeter,last allowShowAd is true" + " isCurrentAdViewFragTab:" + currentAdViewFragTab);
                // Marks the ad view so that MAC verification and ad playback run together for this
                // refresh.
                if (WebAdManager.getInstance().getWebAdView() != null)
                    WebAdManager.getInstance().getWebAdView().setSyncMacVerifyAndPlayAdView(true);
                if (currentAdViewFragTab) {
                    WebAdManager.getInstance().refreshBannerAD(false);
                } else {
                    ADStatic.needRefreshADWhenAdTab = true;
                }
            }
            // The DP request needs the helper, so a missing helper stops here after any banner
            // refresh above has already been triggered.
            if (WebAdManager.getInstance().getTouHelper() == null) {
                LogUtils.i("WebAdManager", "handleRegularRefreshADState getTouHelper is null");
                return;
            }
            WebAdManager.getInstance().getTouHelper().requestDpList(activity, new DpListener() {
                @Override
                public void onError(ErrorType errorType, String message) {
                    LogUtils.i("WebAdManager", "handleRegularRefreshADState requestDpList onError:" + message);
                    // A failed DP request still stamps the banner play time, so the next refresh
                    // waits a full interval instead of retrying at once.
                    AdConfig.saveLastBannerADPlayMS(System.currentTimeMillis());
                }

                @Override
                public void onDpListResult(List<Service> list) {
                    // allowShowAd is captured from before the request, so adDpChange learns
                    // whether ads were blocked before the new DP list arrived.
                    WebAdManager.getInstance().adDpChange(list, !allowShowAd);
                }
            });
        }
    }

    /**
     * Builds deviceType, then its first segment, then versionName, joined by underscores. For
     * example, "ABC_12 X" with version "1.2" becomes "ABC-12-X_ABC_1.2". Either part is skipped
     * when empty, so both empty gives "".
     */
    private static String getProfileID() {
        if (WebAdManager.getInstance().getTouHelper() == null) {
            LogUtils.i("WebAdManager", "getProfileID getTouHelper is null");
            return "";
        }
        String deviceType = WebAdManager.getInstance().getTouHelper().getDeviceType();
        String versionName = WebAdManager.getInstance().getTouHelper().getVersionName();
        StringBuilder profileID = new StringBuilder();
        if (!TextUtils.isEmpty(deviceType)) {
            // 统一分隔符为 "-"，再追加第一段
            deviceType = deviceType.replaceAll("_", "-");
            deviceType = deviceType.replaceAll(" ", "-");
            profileID.append(deviceType);
            // Because underscores and spaces became hyphens above, this takes the text before the
            // first separator of any of the three kinds.
            String s = deviceType.split("-")[0];
            profileID.append("_").append(s);
        }
        if (!TextUtils.isEmpty(versionName)) {
            profileID.append("_").append(versionName);
        }
        return profileID.toString();
    }

    /**
     * Reads settings embedded in the query and stores them: unitId=BANNER%fs_unitid=FULL sets both
     * zone ids, banner_time=B%fs_time=F sets intervals in minutes, and skip_sec=S%overtime_sec=O
     * sets seconds. Any exception is caught and logged, so a malformed URL keeps the values stored
     * before the failure.
     */
    public static void setAdVideoWebUrl(String adurl) {
        LogUtils.i("WebAdManager", "setAdVideoWebUrl orion adurl:" + adurl);
        long bannerAdTime = 0;
        long fullScreenAdTime = 0;
        long skipSec = 0;
        long overtimeSec = 0;
        String url = adurl;
        if (!TextUtils.isEmpty(adurl)) {
            try {
                // A value is parsed only when another '&' follows it. If unitId is the last
                // parameter, no zone id is stored.
                if (url.contains("unitId=")) {
                    String[] split = url.split("unitId=");
                    String s1 = split[1];
                    if (!TextUtils.isEmpty(s1) && s1.contains("&")) {
                        s1 = s1.split("&")[0];
                        if (s1.contains("%fs_unitid=")) {
                            split = s1.split("%fs_unitid=");
                            AdConfig.setAdBannerZoneId(split[0]);
                            AdConfig.setAdFullscreenZoneId(split[1]);
                            // The combined zone value becomes the placeholder "[unitId]" in the
                            // stored URL. A URL with only a banner id keeps that id in place.
                            url = url.replace(s1, "[unitId]");
                        } else
                            AdConfig.setAdBannerZoneId(s1);
                    }
                }
                // The URL is saved here, before the time parsing, so it is already stored if a
                // later parse throws. It is saved again at the end without the time parameters.
                AdSpUtils.putString(AD_VIDEO_WEB_URL, url);

                if (url.contains("&banner_time=")) {
                    String[] split = url.split("&banner_time=");
                    String s1 = split[1];
                    if (!TextUtils.isEmpty(s1) && s1.contains("&")) {
                        String time = s1.split("&")[0];
                        if (time.contains("%fs_time=")) {
                            split = time.split("%fs_time=");
                            // Minutes become milliseconds, for example banner_time=30%fs_time=3
                            // gives 1800000 and 180000. Only this paired form is removed from the
                            // stored URL.
                            bannerAdTime = Long.parseLong(split[0]) * 60 * 1000;
                            fullScreenAdTime = Long.parseLong(split[1]) * 60 * 1000;
                            AdConfig.setAdBannerInternalTimeMs(bannerAdTime);
                            AdConfig.setAdFullScreenInternalTimeMs(fullScreenAdTime);
                            url = url.replace("&banner_time=" + time, "");
                        } else {
                            // A lone banner_time is stored without scaling and stays in the URL.
                            // The setter ignores zero or negative results.
                            bannerAdTime = Long.parseLong(time);
                            AdConfig.setAdBannerInternalTimeMs(bannerAdTime);
                        }

                    }
                }
                if (url.contains("&skip_sec=")) {
                    String[] split = url.split("&skip_sec=");
                    String s1 = split[1];
                    if (!TextUtils.isEmpty(s1) && s1.contains("&")) {
                        String skip = s1.split("&")[0];
                        if (skip.contains("%overtime_sec=")) {
                            split = skip.split("%overtime_sec=");
                            // Seconds become milliseconds, for example skip_sec=12%overtime_sec=8
                            // gives 12000 and 8000. Only this paired form is removed from the URL.
                            skipSec = Long.parseLong(split[0]) * 1000;
                            overtimeSec = Long.parseLong(split[1]) * 1000;
                            AdConfig.setSkipFsMs(skipSec);
                            AdConfig.setOvertimeFsMs(overtimeSec);

                            url = url.replace("&skip_sec=" + skip, "");
                        } else {
                            // A lone skip_sec is stored without the seconds-to-milliseconds
                            // scaling and stays in the URL.
                            skipSec = Long.parseLong(skip);
                            AdConfig.setSkipFsMs(skipSec);
                        }
                    }
                }
                AdSpUtils.putString(AD_VIDEO_WEB_URL, url);
            } catch (Exception e) {
                LogUtils.i("WebAdManager", "WebAdManager ad url error:" + url + ",e:" + e.getMessage());
                e.printStackTrace();
            }
        }
        LogUtils.i("WebAdManager", "setAdVideoWebUrl bannerAdTime:" + bannerAdTime + ",fullScreenAdTime:" + fullScreenAdTime + ",skipSec:" + skipSec + ",overtimeSec:" + overtimeSec + ",url:" + url);
    }

    /**
     * 转换构建类型名称。例如：dev -> debug 或 prod ->release
     */
    public static String buildTypeChange(String buildType) {
        // Any other value, including null, is returned unchanged.
        if ("dev".equals(buildType)) {
            buildType = "debug";
        } else if ("prod".equals(buildType)) {
            buildType = "release";
        }
        return buildType;
    }

    public static String getAdVideoWebUrl() {
        return AdSpUtils.getString(AD_VIDEO_WEB_URL);
    }

    /**
     * Falls back to the built-in banner unit id when none has been parsed from the ad URL.
     */
    public static String getAdBannerZoneId() {
        String string = AdSpUtils.getString(BANNER_ZONE_ID);
        if (!TextUtils.isEmpty(string))
            return string;
        else return DEFAULT_UNIT_ID;
    }

    /**
     * Empty ids are ignored, so a URL without a zone id keeps the previously stored one.
     */
    public static void setAdBannerZoneId(String zoneId) {
        if (!TextUtils.isEmpty(zoneId))
            AdSpUtils.putString(BANNER_ZONE_ID, zoneId);
    }

    public static String getAdFullscreenZoneId() {
        String string = AdSpUtils.getString(FULLSCREEN_ZONE_ID);
        if (!TextUtils.isEmpty(string))
            return string;
        else return DEFAULT_FULLSCREEN_ZONE_ID;
    }

    public static void setAdFullscreenZoneId(String zoneId) {
        if (!TextUtils.isEmpty(zoneId))
            AdSpUtils.putString(FULLSCREEN_ZONE_ID, zoneId);
    }

    /**
     * Non-positive stored values count as unset and give the 12000 ms default.
     */
    public static long getSkipFsMs() {
        long string = AdSpUtils.getLong(SKIP_FS_MS);
        if (string > 0)
            return string;
        else return DEFALUT_SKIP_FS_MS;
    }

    /**
     * This setter, like the other numeric setters, drops zero and negative values, so a failed
     * parse cannot overwrite a stored timing with 0.
     */
    public static void setSkipFsMs(long value) {
        if (value > 0)
            AdSpUtils.putLong(SKIP_FS_MS, value);
    }

    public static long getOvertimeFsMs() {
        long string = AdSpUtils.getLong(OVERTIME_FS_MS);
        if (string > 0)
            return string;
        else return DEFALUT_OVERTIME_FS_MS;
    }

    public static void setOvertimeFsMs(long value) {
        if (value > 0)
            AdSpUtils.putLong(OVERTIME_FS_MS, value);
    }

    public static long getAdFullScreenInternalTimeMs() {
        long string = AdSpUtils.getLong(INTERNAL_FULL_SCREEN_PLAY_MS);
        if (string > 0)
            return string;
        else return DEFALUT_INTERNAL_FULL_SCREEN_PLAY_MS;
    }

    public static void setAdFullScreenInternalTimeMs(long value) {
        if (value > 0)
            AdSpUtils.putLong(INTERNAL_FULL_SCREEN_PLAY_MS, value);
    }

    public static long getAdBannerInternalTimeMs() {
        long string = AdSpUtils.getLong(INTERNAL_AD_BANNER_PLAY_MS);
        if (string > 0)
            return string;
        else return DEFALUT_INTERNAL_AD_BANNER_PLAY_MS;
    }

    public static void setAdBannerInternalTimeMs(long value) {
        if (value > 0)
            AdSpUtils.putLong(INTERNAL_AD_BANNER_PLAY_MS, value);
    }

    public static String getVideoPlaceHolder() {
        return AdSpUtils.getString(VIDEO_PLACE_HOLDER);
    }

    public static void setVideoPlaceHolder(String placeHolder) {
        if (!TextUtils.isEmpty(placeHolder))
            AdSpUtils.putString(VIDEO_PLACE_HOLDER, placeHolder);
    }

    public static boolean isShowedTouProtocol() {
        return AdSpUtils.getBoolean(SHOWED_TOU_PROTOCOL);
    }

    public static void showedTouProtocol() {
        AdSpUtils.putBoolean(SHOWED_TOU_PROTOCOL, true);
    }

    /**
     * Stored default is false, so ads stay off until the DP result turns the switch on. The
     * forced-off state overrides the stored value but does not change it.
     */
    public static boolean adDpSwitchOn() {
        boolean result = AdSpUtils.getBoolean(AD_DP_SWITCH_ON, false);
        if (WebAdManager.isForceOffDpSwitch()) {
            LogUtils.i("WebAdManager", "adDpSwitchOn() isForceOffDpSwitch,return false,real adDpSwitchOn:" + result);
            return false;
        } else return result;
    }

    public static void setAdDpSwitchOn(boolean adSwitchOn) {
        AdSpUtils.putBoolean(AD_DP_SWITCH_ON, adSwitchOn);
    }

    /**
     * Unlike the DP switch, this defaults to true when nothing has been stored.
     */
    public static boolean adMacSwitchOn() {
        return AdSpUtils.getBoolean(AD_MAC_SWITCH_ON, true);
    }

    public static void setAdMacSwitchOn(boolean macSwitchOn) {
        AdSpUtils.putBoolean(AD_MAC_SWITCH_ON, macSwitchOn);
    }

    public static boolean isAgreeTouProtocol() {
        return AdSpUtils.getBoolean(AGREE_TOU_PROTOCOL);
    }

    /**
     * Agreeing again returns early, so an existing ad UUID is kept rather than regenerated. A new
     * agreement creates a random UUID. Revoking also clears tracking consent and blanks the UUID,
     * and getDataBean then sends an empty whale_ad_id.
     */
    public static void agreeTouProtocol(boolean boo) {
        if (isAgreeTouProtocol() && boo)
            return;
        AdSpUtils.putBoolean(AGREE_TOU_PROTOCOL, boo);
        if (boo) {
            AdConfig.resetUuid();
        } else {
            AdConfig.agreeTouTracking(false);
            AdConfig.updateADUuid("");
        }
    }

    /**
     * These play-time stamps are written by the show and refresh flows and by the clock rollback
     * resets above. They are read as epoch milliseconds.
     */
    public static long getLastFullScreenADPlayMS() {
        return AdSpUtils.getLong(LAST_AD_FULLSCREEN_PLAY_MS);
    }

    public static void saveLastFullScreenADPlayMS(long millis) {
        AdSpUtils.putLong(LAST_AD_FULLSCREEN_PLAY_MS, millis);
    }

    public static long getLastBannerADPlayMS() {
        return AdSpUtils.getLong(LAST_AD_BANNER_PLAY_MS);
    }

    public static void saveLastBannerADPlayMS(long millis) {
        AdSpUtils.putLong(LAST_AD_BANNER_PLAY_MS, millis);
    }

    public static boolean isAgreeTouTracking() {
        return AdSpUtils.getBoolean(AGREE_TOU_TRACKING);
    }

    public static void agreeTouTracking(boolean boo) {
        AdSpUtils.putBoolean(AGREE_TOU_TRACKING, boo);
    }

    /**
     * Stores and returns a fresh random UUID. It is called when the terms are first agreed.
     */
    public static String resetUuid() {
        String uuid = UUID.randomUUID().toString();
        AdConfig.updateADUuid(uuid);
        return uuid;
    }

    public static String getADUuid() {
        return AdSpUtils.getString(AD_UUID);
    }

    public static void updateADUuid(String uuid) {
        AdSpUtils.putString(AD_UUID, uuid);
    }

    public static void updatePlayedCount() {
        currentPlayedCount = AdConfig.currentPlayedCount + 1;
        LogUtils.i("WebAdView", "updatePlayedCount:" + currentPlayedCount);
    }

    /**
     * Returns true unconditionally, so currentPlayedCount never limits playback through this
     * check.
     */
    public static boolean isLegalPlayCount() {
        return true;
    }
}

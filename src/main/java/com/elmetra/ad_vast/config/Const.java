/*
 * Holds the ad SDK's shared constants and the URL helpers built on them: the query parameter keys
 * ADHttpMethods uses when it builds ad request maps, choice of the server base URL by environment,
 * and filling of placeholders in an ad web URL. The placeholder values come from an ADDataBean
 * plus AdConfig's consent flags and ad ID.
 */
package com.elmetra.ad_vast.config;

import android.text.TextUtils;

import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.view.webview.ADDataBean;

public class Const {
	public static final boolean DEBUG = true;
	public static int AD_GET_SUCCESS = 1;
	public static String PROD_AD_SERVER_DOMAIN = "https://ssp.elmetra.tv/";
	public static String NON_PROD_AD_SERVER_DOMAIN = "https://ssp-acc.elmetra.tv/";
	/**
	 * Keys of the ad request's query parameter map; ADHttpMethods.requestAd and requestAdTest put
	 * their values under these.
	 */
	public static String LOC = "loc";
	public static String FORMAT = "format";
	public static String MAC = "mac";
	public static String DEVICEMAC = "devicemac";
	public static String MAC_ENC = "mac_enc";
	public static String USERTAG = "usertag";
	public static String CNTRY = "cntry";
	public static String LANG = "lang";
	public static String CTN = "ctn";
	public static String MANID = "manid";
	public static String SWVRS = "swvrs";
	public static String RELEVANTAD = "relevantad";
	public static String CALLBACK = "callback";
	public static String BLOCK = "block";
	public static String TVBRAND = "tvbrand";
	public static String TVDOMAIN = "tvdomain";
	public static String PROFILE_ID = "profileid";
	public static String BRWSRVRS = "brwsrvrs";
	public static String OS = "os";
	public static String RND = "rnd";
	/**
	 * Public and mutable, so any caller can switch off the cb timestamp that getFormedUrl appends.
	 */
	public static boolean needRandomNumber = true;
	public static String tag = "AD_SDK";

	public static String getFormedDomain(String url) {
		String formedDomain = "";

		// Returns the part before the first '?', e.g. "a/b?c=1" gives "a/b"; a null or empty URL,
		// or one with no '?', gives an empty string.
		if(!TextUtils.isEmpty(url) && url.contains("?")) {
			formedDomain = url.split("\\?")[0];
		}
		return formedDomain;
	}
	/**
	 * Matching ignores case, so "DEV" or "Acc" also select the non-prod domain. The system property
	 * elmetra.server (a base URL ending in "/"), when set, points every environment at its "ad/".
	 */
	public static String getADServerUrl(String adEnv){
		String localServer = System.getProperty("elmetra.server");
		if (localServer != null) {
			return localServer + "ad/";
		}
		// This branch and the "acc" branch return the same non-prod domain.
		if("debug".equalsIgnoreCase(adEnv)||"dev".equalsIgnoreCase(adEnv)){
			return NON_PROD_AD_SERVER_DOMAIN;
		}else if("acc".equalsIgnoreCase(adEnv)){
			return NON_PROD_AD_SERVER_DOMAIN;
		}else{
			//其他情况（包括“pro”和null）
			return PROD_AD_SERVER_DOMAIN;
		}
	}

	/**
	 * 用广告参数替换URL中的占位符：
				>[unitId]、[relevant_ads]、[device_dnt]、[whale_ad_id]、[menu_lang]、
				>[platformid]、[cntry]、[profile_id]、[mac]
	 * @param mAdBean
	 * @return
	 */
    public static String getFormedUrl(ADDataBean mAdBean) {
		String formedUrl = mAdBean.getAdWebUrl();

		if(!TextUtils.isEmpty(formedUrl)) {
			// Consent flags become the text "true" or "false"; the ad ID has every '-' and space
			// removed, e.g. "ab-cd ef" becomes "abcdef".
			String relevant_ads = String.valueOf(AdConfig.isAgreeTouProtocol());
			String device_dnt = String.valueOf(AdConfig.isAgreeTouTracking());
			String whale_ad_id = AdConfig.getADUuid();
			if(!TextUtils.isEmpty(whale_ad_id)) {
				whale_ad_id = whale_ad_id.replaceAll("-", "").replaceAll(" ", "");
			}

			// String.replace throws NullPointerException when a replacement is null, so a null
			// getter value or a null ad ID lands in the catch and the whole URL becomes
			// about:blank.
			try {
				formedUrl = formedUrl.replace("[unitId]", mAdBean.getUnitId())
						.replace("[relevant_ads]", String.valueOf(relevant_ads))
						.replace("[device_dnt]", String.valueOf(device_dnt))
						.replace("[whale_ad_id]", whale_ad_id)
						.replace("[menu_lang]", mAdBean.getMenu_lang())
						.replace("[platformid]", mAdBean.getPlatformid())
						.replace("[cntry]", mAdBean.getCntry())
						.replace("[profile_id]", mAdBean.getProfileID())
						.replace("[mac]", mAdBean.getMac());
			} catch (Exception e) {
				e.printStackTrace();
				formedUrl = "about:blank";
			}
		}

		// 加上cb字段
		if(needRandomNumber && !TextUtils.isEmpty(formedUrl) && !"about:blank".equals(formedUrl)) {
			// The timestamp is always joined with '&', e.g. "a?u=[unitId]" with unit id 7 becomes
			// "a?u=7&cb=<millis>".
			formedUrl += "&cb=" + System.currentTimeMillis();
		}

		return formedUrl == null?"":formedUrl;
	}
}

/*
 * Serializable description of an ad's content, display and ownership fields, with a check for
 * whether its format is Google IMA.
 */
package com.elmetra.ad_vast.domain;

import java.io.Serializable;

public class AdInfoBean implements Serializable {
	public String type;
	public String sub_type;
	public String image_1;
	public String duration;
	public String close;	
	public String ad_owner;
	public String ad_platform;
	//url的网页格式
	public String format;
	//广告是否被禁止
	public int disable_adflag;
	//是否点击调起外部app
	public int external;
	public String ad_format;
	public String script_ad;

	/**
	 * Compares ad_format to the GoogleIMA value "Google IMA" ignoring case; a null ad_format gives
	 * false rather than throwing.
	 */
	public boolean isGoogleImaAd() {
		return AdFormat.GoogleIMA.getValue().equalsIgnoreCase(ad_format);
	}

	@Override
	public String toString() {
		return "AdInfoBean{" +
				"type='" + type + '\'' +
				", sub_type='" + sub_type + '\'' +
				", image_1='" + image_1 + '\'' +
				", duration='" + duration + '\'' +
				", close='" + close + '\'' +
				", ad_owner='" + ad_owner + '\'' +
				", ad_platform='" + ad_platform + '\'' +
				", format='" + format + '\'' +
				", disable_adflag=" + disable_adflag +
				", external=" + external +
				", ad_format='" + ad_format + '\'' +
				", script_ad='" + script_ad + '\'' +
				'}';
	}
}

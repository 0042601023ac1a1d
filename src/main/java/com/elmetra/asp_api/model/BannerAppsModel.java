package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * One home banner. bannerType 1 opens bannerApp's detail page, 3 opens url in a web view, 0 is a bundle.
 */
public class BannerAppsModel implements Serializable {

    private String bannerName;
    private String iconAddr;
    private int bannerType;
    private AppsDataModel bannerApp;
    private String url;
    private int position;

    public String getBannerName() {
        return bannerName;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public int getBannerType() {
        return bannerType;
    }

    public AppsDataModel getBannerApp() {
        return bannerApp;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Groups five lists: top and new apps as AppsDataModel, plus banner, category and menu entries,
 * with a getter and setter for each list and a toString. The lists stay null until they are set.
 * The getters return the stored list itself, so changes made through a returned list change this
 * model.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {

    private List<AppsDataModel> topApps;
    private List<AppsDataModel> newApps;
    private List<BannerAppsModel> bannerApps;
    private List<CategorieModel> categories;
    private List<MenuAppsModel> menuApps;

    public List<AppsDataModel> getTopApps() {
        return topApps;
    }

    public void setTopApps(List<AppsDataModel> topApps) {
        this.topApps = topApps;
    }

    public List<AppsDataModel> getNewApps() {
        return newApps;
    }

    public void setNewApps(List<AppsDataModel> newApps) {
        this.newApps = newApps;
    }

    public List<BannerAppsModel> getBannerApps() {
        return bannerApps;
    }

    public void setBannerApps(List<BannerAppsModel> bannerApps) {
        this.bannerApps = bannerApps;
    }

    public List<CategorieModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategorieModel> categories) {
        this.categories = categories;
    }

    public List<MenuAppsModel> getMenuApps() {
        return menuApps;
    }

    public void setMenuApps(List<MenuAppsModel> menuApps) {
        this.menuApps = menuApps;
    }

    /**
     * Each list prints through its elements' toString, so AppsDataModel entries appear without the
     * fields that their toString leaves out; a null list prints as null.
     */
    @Override
    public String toString() {
        return "HomeModel{" +
                "topApps=" + topApps +
                ", newApps=" + newApps +
                ", bannerApps=" + bannerApps +
                ", categories=" + categories +
                ", menuApps=" + menuApps +
                '}';
    }
}

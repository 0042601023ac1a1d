/*
 * Holds data shared across the app in static fields: the app blacklist, the home page model and
 * the list of available updates, which any code can read or replace.
 */
package cn.elmetra.oversea.tv.model;

import cn.elmetra.oversea.tv.entity.Apps;

import com.elmetra.asp_api.model.AvailableUpdatesAppModel;
import com.elmetra.asp_api.model.HomeModel;

import java.util.List;

public class DataProVider {
    /** 应用黑名单 */
    public static List<Apps>  blackList;
    /** 主页面信息 */
    public static HomeModel   homeModel;
    /** 可更新app集合 */
    public static List<AvailableUpdatesAppModel> availableUpdatesAppModel;
}

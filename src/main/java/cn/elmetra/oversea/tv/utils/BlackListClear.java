/*
 * Checks a package name against the shared DataProVider.blackList by exact PACKAGENAME match; a
 * null list means nothing is blacklisted.
 */
package cn.elmetra.oversea.tv.utils;

import cn.elmetra.oversea.tv.entity.Apps;
import cn.elmetra.oversea.tv.model.DataProVider;

import java.util.List;

public class BlackListClear {
    public static boolean isBlack(String name) {
        if (DataProVider.blackList == null) {
            return false;
        }
        for (Apps apps : DataProVider.blackList) {
            if (apps.PACKAGENAME.equals(name)) {
                return true;
            }
        }
        return false;
    }
}

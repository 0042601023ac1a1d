/*
 * Logs a fixed flavor identifier and returns a new Hikeen brand on each call.
 */
package cn.elmetra.oversea.tv.tou;

import android.util.Log;

import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.brand.Hikeen;

public class TouBrandManager {
    public static Brand getFlavorBrand(){
        Log.d("WEB_TOU","TouBrandManager,getFlavorBrand:"+ "cn.elmetra.overseas.tv.hikeen.orion");
        Brand brand = new Hikeen();
        return brand;
    }
}

/*
 * Mutable holder for three int IDs, dev, acc and pro, which TouBrand's constructor passes in that
 * order to the dp API's BrandId.
 */
package com.elmetra.tou_library.web.bean;

public class TouBrandId {

    private int dev;
    private int acc;
    private int pro;

    public TouBrandId(int dev, int acc, int pro) {
        this.dev = dev;
        this.acc = acc;
        this.pro = pro;
    }

    public int getDev() {
        return dev;
    }

    public void setDev(int dev) {
        this.dev = dev;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}

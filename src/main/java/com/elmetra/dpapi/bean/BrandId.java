/*
 * Holds the three string identifiers dev, acc and pro that each Brand is built with. Every field
 * can be replaced later through its setter.
 */
package com.elmetra.dpapi.bean;

public class BrandId {
    private String dev;
    private String acc;
    private String pro;

    public BrandId(String dev, String acc, String pro) {
        this.dev = dev;
        this.acc = acc;
        this.pro = pro;
    }

    /**
     * Stores each number as its decimal string, so new BrandId(8, 7, 7) holds "8", "7" and "7",
     * and the getters return the same strings as the string constructor would.
     */
    public BrandId(int dev, int acc, int pro) {
        this.dev = String.valueOf(dev);
        this.acc = String.valueOf(acc);
        this.pro = String.valueOf(pro);
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }
}

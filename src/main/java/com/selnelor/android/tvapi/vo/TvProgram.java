/*
 * Plain value holder for one program entry: frequency, offset, channel attributes, name, position
 * in the program list and sort position. Values come from the full constructor or from the
 * setters, with no checks on any of them.
 */
package com.selnelor.android.tvapi.vo;

//节目属性，记录节目相关信息
public class TvProgram {
    private int iId; //索引，记录每一项节目数据在节目列表中的位置
    private long lFreq; //频点
    private long lFreqOffset; //偏移
    private TvChannelAttr stChannelAttr;  //频道属性
    private String strName;  //节目名字
    private int  isortIndex; //节目排列顺序索引
    /**
     * Numeric fields start at 0 and the channel attributes and name at null until setters run.
     */
    public TvProgram() {
    }

    public TvProgram(int iId, long lFreq, long lFreqOffset, TvChannelAttr chn_attr, String strName, int iSortIndex) {
        this.iId = iId;
        this.lFreq = lFreq;
        this.lFreqOffset = lFreqOffset;
        this.stChannelAttr = chn_attr;
        this.strName = strName;
        this.isortIndex = iSortIndex;
    }

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public long getlFreq() {
        return lFreq;
    }

    public void setlFreq(long lFreq) {
        this.lFreq = lFreq;
    }

    public long getlFreqOffset() {
        return lFreqOffset;
    }

    public void setlFreqOffset(long lFreqOffset) {
        this.lFreqOffset = lFreqOffset;
    }

    public TvChannelAttr getStChannelAttr() {
        return stChannelAttr;
    }

    public void setStChannelAttr(TvChannelAttr ChannelAttr) {
        this.stChannelAttr = ChannelAttr;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    /**
     * The accessors are named getiSortIndex and setiSortIndex while the field is isortIndex.
     */
    public int getiSortIndex() {
        return isortIndex;
    }

    public void setiSortIndex(int iSortIndex) {
        this.isortIndex = iSortIndex;
    }

    /**
     * Leaves out isortIndex and puts no separator before the channel attributes, so id 3, freq
     * 474000, offset 0 and name "A" print as "[3, 474000, 0<attr>, A]".
     */
    @Override
    public String toString() {
        return "[" + iId + ", " + lFreq + ", " + lFreqOffset +
                stChannelAttr +
                ", " + strName + "]";
    }
}

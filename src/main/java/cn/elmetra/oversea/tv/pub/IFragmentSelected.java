package cn.elmetra.oversea.tv.pub;

/**
 * 综合页面各自fragment焦点选中回调
 */
public interface IFragmentSelected {
    /**
     * 各自的fragment得到焦点
     */
    void fragmentSelected(int index);
}

package com.selnelor.android.tvapi.vo;

import java.util.Arrays;

/**
 * Average red, green, blue of each block of a Europe ambilight region: 32 columns by 20 rows.
 */
public class EuropeColorRGBInfo {
    private final int[][][] rgb = new int[32][20][3];

    public EuropeColorRGBInfo() {
    }

    public void setEuropeColorInfo(int col, int row, int red, int green, int blue) {
        rgb[col][row][0] = red;
        rgb[col][row][1] = green;
        rgb[col][row][2] = blue;
    }

    @Override
    public String toString() {
        return "EuropeColorRGBInfo" + Arrays.deepToString(rgb);
    }
}

/*
 * Builds the option rows from two string arrays, pairing titles and subtitles by index and setting
 * up each row from AdConfig. The index picks the row's kind: 0 is the switch row, 1 the check-box
 * row and 2 the identifier button row. Rows 1 and 2 are disabled while the terms are not agreed.
 * The list is built again each time the switch row changes.
 */
package com.elmetra.ad_vast.ad.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class OptionsViewModel extends ViewModel {

    public static List<OptionsItemData> getAdList(Context context) {
        List<OptionsItemData> list = new ArrayList<>();
        String[] titles = context.getApplicationContext().getResources().getStringArray(R.array.ad_options);
        // Read with the same index as titles, so this array must be at least as long.
        String[] subTitles = context.getApplicationContext().getResources().getStringArray(R.array.ad_options_sub);
        for (int i = 0; i < titles.length; i++) {
            OptionsItemData optionItemData = new OptionsItemData();
            optionItemData.setTitle(titles[i]);
            optionItemData.setSubTitle(subTitles[i]);
            // Read for each row, so every item reflects AdConfig at the moment the list is built.
            boolean isTouAgreed = AdConfig.isAgreeTouProtocol();
            // Indices above 2 match no case and are added with no OptionsType set.
            switch (i) {
                case OptionsMode.ADOptions.AD_TOU:
                    optionItemData.setOptionsType(OptionsType.Switch);
                    break;
                case OptionsMode.ADOptions.AD_TRACKING:
                    optionItemData.setOptionsType(OptionsType.CheckBox);
                    optionItemData.setDisable(!isTouAgreed);
                    optionItemData.setSwitch(AdConfig.isAgreeTouTracking());
                    break;
                case OptionsMode.ADOptions.AD_IDENTIFIER:
                    optionItemData.setOptionsType(OptionsType.Button);
                    optionItemData.setDisable(!isTouAgreed);
                    // A stored identifier replaces the subtitle from the array only when it is not
                    // empty; otherwise the array text stays.
                    if (!TextUtils.isEmpty(AdConfig.getADUuid())) {
                        optionItemData.setSubTitle(AdConfig.getADUuid());
                    }
                    break;
            }
            list.add(optionItemData);
        }

        return list;
    }
}

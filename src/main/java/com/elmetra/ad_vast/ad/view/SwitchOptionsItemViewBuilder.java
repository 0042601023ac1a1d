/*
 * Builds and binds the options row whose switch controls agreement to the terms. The switch always
 * shows AdConfig.isAgreeTouProtocol(), not the item's stored state. Turning it on rebuilds the
 * list and shows the terms dialog, whose callback rebuilds the list again so the rows show what
 * the dialog changed. Turning it off records the refusal in AdConfig at once and rebuilds the
 * list, which disables the dependent rows. A click on the row toggles the switch, so a click on
 * the row also starts all of this.
 */
package com.elmetra.ad_vast.ad.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.AdConfig;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.ad_vast.ad.control.ElmetraAds;
import com.elmetra.ad_vast.view.utils.LogUtils;

import java.util.List;

public class SwitchOptionsItemViewBuilder extends OptionsItemViewBuilder<Switch, Object> {
    @Override
    public int getLayoutResId() {
        return R.layout.view_options_switch;
    }

    @Override
    public TextView getTitleView() {
        return itemView.findViewById(R.id.tv_title);
    }

    @Override
    public TextView getSubTitleView() {
        return itemView.findViewById(R.id.tv_sub_title);
    }

    @Override
    public Switch getKeyView() {
        return itemView.findViewById(R.id.checkBox);
    }

    @Override
    public void onClick(View v, int pos) {
        super.onClick(v, pos);
        // Toggling fires the change listener installed in onBindView.
        getKeyView().setChecked(!getKeyView().isChecked());
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus, int pos) {
        if (hasFocus && getKeyView() != null)
            getKeyView().requestFocus();
        super.onFocusChanged(view, hasFocus, pos);
    }

    /**
     * 绑定数据期间为 true，此时忽略开关状态变化的回调
     **/
    private boolean isRefreshing = true;

    @Override
    public void onBindView(OptionsItemData<Object> optionItemData, List<Object> payloads) {
        super.onBindView(optionItemData, payloads);
        // Raised before setChecked below, so neither the old listener nor the new one acts on the
        // value set during binding.
        isRefreshing = true;
        if (getSubTitleView() != null) {
            if (!TextUtils.isEmpty(optionItemData.getSubTitle())) {
                getSubTitleView().setVisibility(View.VISIBLE);
                getSubTitleView().setText(optionItemData.getSubTitle());
            } else
                getSubTitleView().setVisibility(View.GONE);
        }
        if (getKeyView() != null) {
            getKeyView().setFocusable(false);  // 禁用TV焦点
            // The checked state follows the stored agreement, so every rebind resets the switch to
            // the value in AdConfig.
            getKeyView().setChecked(AdConfig.isAgreeTouProtocol());
            getKeyView().setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only the row whose title matches this localized string reacts to the switch.
                boolean isTicket = itemView.getContext().getText(R.string.ad_tou_1).equals(optionItemData.getTitle());
                if (isTicket && !isRefreshing) {
                    // Turning on does not write AdConfig here. The list is rebuilt from current
                    // settings, so the rebind shows the switch at the value stored in AdConfig,
                    // and the dialog takes over.
                    if (isChecked) {
                        if (adapter != null)
                            adapter.setDatasAndNotify(OptionsViewModel.getAdList(itemView.getContext()));
                        showTouProtocolDialog();
                    } else {
                        // The refusal is stored before the list is rebuilt, so getAdList marks
                        // rows 1 and 2 as disabled.
                        AdConfig.agreeTouProtocol(false);
                        if (adapter != null)
                            adapter.setDatasAndNotify(OptionsViewModel.getAdList(itemView.getContext()));
                    }
                }
            });
        }
        isRefreshing = false;
    }

    private void showTouProtocolDialog() {
        // The row's context is cast to Activity, so the list must be inflated with an Activity
        // context.
        Activity activity = (Activity) itemView.getContext();
        // Without a network no dialog opens and only a toast is shown; the caller has already
        // rebuilt the list.
        if (ElmetraAds.netWorkAvailable) {
            if (WebAdManager.getInstance().getTouHelper() == null) {
                LogUtils.i("WebAdManager", "showTouProtocolDialog getTouHelper is null");
                // With no helper available, nothing is shown and the case is only logged.
                return;
            }
            // The callback rebuilds the list after the dialog, so the switch and the dependent
            // rows reflect the result.
            WebAdManager.getInstance().getTouHelper().showSettingTou(activity, new String[]{"privurl"}, () -> {
                if (adapter != null)
                    adapter.setDatasAndNotify(OptionsViewModel.getAdList(itemView.getContext()));
            });
        } else {
            Log.d("WebAdManager", "ADTouActivity isNetConnected false ");
            Toast.makeText(activity, com.elmetra.tou_library.R.string.tou_network_bad, Toast.LENGTH_LONG).show();
        }

    }


}

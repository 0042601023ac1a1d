/*
 * Builds and binds the options row whose right-hand control is a check box. Binding sets the box
 * from the item's switch value and attaches a listener. Outside binding, that listener passes the
 * new state to AdConfig.agreeTouTracking and stores it back in the item. The isRefreshing flag is
 * raised around the bind so the setChecked call made during binding never reaches AdConfig. A
 * click on the row toggles the box, which fires that listener.
 */
package com.elmetra.ad_vast.ad.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.AdConfig;

import java.util.List;

public class CheckBoxOptionsItemViewBuilder extends OptionsItemViewBuilder<CheckBox, Object> {

    @Override
    public int getLayoutResId() {
        return R.layout.view_options_checkbox;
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
    public CheckBox getKeyView() {
        return itemView.findViewById(R.id.checkBox);
    }

    @Override
    public void onClick(View v, int pos) {
        super.onClick(v, pos);
        // Toggling through setChecked fires the listener installed in onBindView. By then
        // isRefreshing is false, so the new state is saved.
        getKeyView().setChecked(!getKeyView().isChecked());
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus, int pos) {
        if (hasFocus && getKeyView() != null)
            getKeyView().requestFocus();
        super.onFocusChanged(view, hasFocus, pos);
    }

    /**
     * 绑定数据期间为 true，此时忽略勾选状态变化的回调
     **/
    private boolean isRefreshing = true;

    @Override
    public void onBindView(OptionsItemData<Object> data, List<Object> payloads) {
        super.onBindView(data, payloads);
        // The field starts true only once, so it is raised again on every bind. The previous
        // item's listener is still attached when setChecked runs below; without this flag a rebind
        // would write that value to AdConfig and to the old item.
        isRefreshing = true;
        if (getSubTitleView() != null) {
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                getSubTitleView().setVisibility(View.VISIBLE);
                getSubTitleView().setText(data.getSubTitle());
            } else
                getSubTitleView().setVisibility(View.GONE);
        }
        itemView.setEnabled(!data.isDisable());
        itemView.setAlpha(data.isDisable() ? 0.4f : 1.0f);
        if (getKeyView() != null) {
            getKeyView().setFocusable(false);  // 禁用TV焦点
            // The checked state comes from the item, not from AdConfig, so it shows what getAdList
            // read or what the listener last stored.
            getKeyView().setChecked(data.isSwitch());
            getKeyView().setEnabled(!data.isDisable());
            // Each bind replaces the listener, so a reused holder writes only to the item it
            // currently shows.
            getKeyView().setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isRefreshing) {
                    AdConfig.agreeTouTracking(isChecked);
                    // the item keeps the choice, so a rebind of this row shows it too
                    data.setSwitch(isChecked);
                }
            });
        }
        // From here on, changes made by the user reach AdConfig.
        isRefreshing = false;
    }
}

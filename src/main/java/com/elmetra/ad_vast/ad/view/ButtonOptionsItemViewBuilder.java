/*
 * Builds and binds the options row whose right-hand control is a button. Binding shows the
 * subtitle only when it has text, and dims and disables the row when the item is marked disabled.
 * Only the row whose title matches the identifier string gets a reset label and a listener;
 * pressing it replaces the subtitle with the value returned by AdConfig.resetUuid(). Clicks and
 * focus that reach the whole row are passed on to the button, so a remote or keypad acts on it
 * directly.
 */
package com.elmetra.ad_vast.ad.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.AdConfig;

import java.util.List;

public class ButtonOptionsItemViewBuilder extends OptionsItemViewBuilder<Button, Object> {

    @Override
    public int getLayoutResId() {
        return R.layout.view_options_button;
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
    public Button getKeyView() {
        return itemView.findViewById(R.id.button);
    }

    @Override
    public void onClick(View v, int pos) {
        super.onClick(v, pos);
        // A click on the row becomes a click on the button. On the identifier row this runs the
        // reset listener set in onBindView; on every other row that listener is null, so nothing
        // happens.
        getKeyView().performClick();
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus, int pos) {
        // When the row gains focus, focus is handed to the button so the button becomes the
        // focused widget.
        if (hasFocus && getKeyView() != null)
            getKeyView().requestFocus();
        super.onFocusChanged(view, hasFocus, pos);
    }

    @Override
    public void onBindView(OptionsItemData<Object> optionItemData, List<Object> payloads) {
        super.onBindView(optionItemData, payloads);
        if (getSubTitleView() != null) {
            if (!TextUtils.isEmpty(optionItemData.getSubTitle())) {
                getSubTitleView().setVisibility(View.VISIBLE);
                getSubTitleView().setText(optionItemData.getSubTitle());
            } else
                getSubTitleView().setVisibility(View.GONE);
        }
        // A disabled row is both disabled and drawn at 40% opacity; an enabled row is reset to
        // full opacity, because holders are reused.
        itemView.setEnabled(!optionItemData.isDisable());
        itemView.setAlpha(optionItemData.isDisable() ? 0.4f : 1.0f);
        if (getKeyView() != null) {
            // Focus is cleared first so a button that is being disabled does not keep focus.
            if (optionItemData.isDisable())
                getKeyView().clearFocus();
            getKeyView().setEnabled(!optionItemData.isDisable());
            //init identifier
            if (itemView.getContext().getText(R.string.ad_identifier).equals(optionItemData.getTitle())) {
                // The title is compared with the localized identifier string, so only that row
                // gets the reset label and action.
                getKeyView().setText(R.string.reset);
                getKeyView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getSubTitleView() != null) {
                            String uuid = AdConfig.resetUuid();
                            getSubTitleView().setText(uuid);
                        }
                    }
                });
            } else {
                // Holders are reused across rows, so the label and listener are cleared here to
                // stop a recycled identifier holder from keeping the reset action.
                getKeyView().setText(null);
                getKeyView().setOnClickListener(null);
            }
        }

    }


}

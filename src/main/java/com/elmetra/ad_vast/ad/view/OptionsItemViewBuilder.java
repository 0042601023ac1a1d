/*
 * Base class for per-row builders: each instance inflates one row, keeps it in itemView and binds
 * OptionsItemData into it. Subclasses supply the layout and look up the title, subtitle and
 * right-hand control in it. onCreateItemView must run before any of those lookups or onBindView,
 * because they all read itemView. The adapter forwards click, focus and key events through
 * onClick, onFocusChanged and onKey, which do nothing here.
 */
package com.elmetra.ad_vast.ad.view;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elmetra.ad_vast.R;

import java.util.List;

/**
 * @param <V> 右侧控件类型
 * @param <D> 条目数据类型
 */
public abstract class OptionsItemViewBuilder<V, D> {
    /**
     * Set by onCreateItemView. Each holder gets its own builder, so this is that holder's row.
     */
    public View itemView;
    /**
     * Lets subclasses replace the adapter's list, as the switch row does.
     */
    public OptionsAdapter adapter;

    public abstract int getLayoutResId();

    public abstract TextView getTitleView();

    public abstract TextView getSubTitleView();

    public abstract V getKeyView();

    /**
     * The item bound last, set at the start of onBindView.
     */
    public OptionsItemData mData;

    public View onCreateItemView(ViewGroup parent, OptionsAdapter adapter) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResId(), parent, false);
        // The background and the two focusable flags let the row itself take focus from a remote
        // and in touch mode.
        itemView.setBackgroundResource(R.drawable.options_bg);
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        this.adapter = adapter;
        return itemView == null ? new FrameLayout(parent.getContext()) : itemView;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        event.getAction();
        // Returns false, so the key is not consumed and default handling goes on.
        return false;
    }

    public void onClick(View v, int pos) {

    }

    public void onFocusChanged(View view, boolean hasFocus, int pos) {
    }

    public void onBindView(OptionsItemData<D> optionItemData, List<Object> payloads) {
        mData = optionItemData;
        if (getTitleView() != null)
            getTitleView().setText(optionItemData.getTitle());
        if (getSubTitleView() != null) {
            getSubTitleView().setText(optionItemData.getSubTitle());
            // The subtitle color is set on every bind; subclasses then decide whether the subtitle
            // is visible.
            getSubTitleView().setTextColor(itemView.getContext().getResources().getColor(R.color.ad_white_alpha_80));
        }
    }

    /**
     * Reads from itemView, so it works only after onCreateItemView.
     */
    protected String getString(int resId) {
        return itemView.getResources().getString(resId);
    }

}

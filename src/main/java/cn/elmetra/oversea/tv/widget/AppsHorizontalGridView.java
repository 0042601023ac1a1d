/*
 * Shows a horizontal row of app entries through its own AppsSubAdapter, which every constructor
 * attaches and wires for focus. Callers pass a list of app models to setHomeNormalData, which
 * drops entries whose package name BlackListClear.isBlack reports and hands the rest to the
 * adapter. A focus change on any item reaches the listener from setOnFocusViewListener as a single
 * boolean, so the row can react as a whole when focus enters or leaves it.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.AppsSubAdapter;
import cn.elmetra.oversea.tv.utils.BlackListClear;

import com.elmetra.asp_api.model.AppsDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向排列HorizontalGridView
 */

public class AppsHorizontalGridView extends HorizontalGridView {

    /**
     * Field initialisers run after super() returns, so getContext() here already holds the context
     * passed to the constructor.
     */
    private AppsSubAdapter mAppsSubAdapter = new AppsSubAdapter(getContext());

    public interface onFocusViewListener {
        //焦点回调
        void lineLayoutFocus(boolean isFocus);
    }

    private onFocusViewListener mOnFocusViewListener;

    public void setOnFocusViewListener(onFocusViewListener lineLayoutFoucsListener) {
        this.mOnFocusViewListener = lineLayoutFoucsListener;
    }


    public AppsHorizontalGridView(Context context) {
        super(context);
        setAdapter(mAppsSubAdapter);
        itemFocusOnLintener();
    }


    public AppsHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAppsSubAdapter);
        itemFocusOnLintener();
    }

    public AppsHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(mAppsSubAdapter);
        itemFocusOnLintener();
    }

    /**
     * A null or empty list returns early and the adapter keeps its current items. A non-empty list
     * that filters down to nothing still replaces them with an empty list. Example: three models
     * with one blacklisted package give the adapter two.
     */
    public void setHomeNormalData(List<AppsDataModel> pHomeNormalList) {
        if (pHomeNormalList != null && pHomeNormalList.size() > 0) {
            List<AppsDataModel> mList = new ArrayList<>();
            for (AppsDataModel normal : pHomeNormalList) {
                if (!BlackListClear.isBlack(normal.getPackageName())) {
                    mList.add(normal);
                }
            }
            mAppsSubAdapter.setData(mList);
        }
    }

    /**
     * The item view is discarded and only hasFocus is passed on. The callback calls
     * mOnFocusViewListener directly, so setOnFocusViewListener must be called before any item can
     * take focus.
     */
    private void itemFocusOnLintener() {
        mAppsSubAdapter.setOnItemFocusListener(new AppsSubAdapter.OnItemFocusListener() {
            @Override
            public void onItemFoucs(View view, boolean hasFocus) {
                mOnFocusViewListener.lineLayoutFocus(hasFocus);
            }
        });
    }

}

/*
 * A leanback horizontal grid that builds its own HorizontalNormalAdapter over an internal list.
 * setHomeNormalData() refills that list, drops blacklisted packages, and notifies the adapter.
 * Item focus events from the adapter are forwarded to an onFocusViewListener as one focus flag for
 * the whole row.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.HorizontalNormalAdapter;
import cn.elmetra.oversea.tv.utils.BlackListClear;

import com.elmetra.asp_api.model.AppsDataModel;

import java.util.ArrayList;
import java.util.List;

public class NormalHorizontalGridView extends HorizontalGridView {


    /**
     * Passed to the adapter at construction and then refilled in place, so the adapter is never
     * replaced.
     */
    private List<AppsDataModel> mList = new ArrayList<>();
    private HorizontalNormalAdapter mHomeNormalAdapter;
    private onFocusViewListener mOnFocusViewListener;

    public NormalHorizontalGridView(Context context) {
        super(context);
        // Each constructor builds the adapter before wiring focus, because itemFocusOnLintener()
        // registers on mHomeNormalAdapter.
        mHomeNormalAdapter = new HorizontalNormalAdapter(getContext(), mList);
        setAdapter(mHomeNormalAdapter);

        itemFocusOnLintener();
    }

    public NormalHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHomeNormalAdapter = new HorizontalNormalAdapter(getContext(), mList);
        setAdapter(mHomeNormalAdapter);

        itemFocusOnLintener();
    }

    public NormalHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHomeNormalAdapter = new HorizontalNormalAdapter(getContext(), mList);
        setAdapter(mHomeNormalAdapter);

        itemFocusOnLintener();
    }

    public interface onFocusViewListener {
        //View区域焦点返回事件
        void lineLayoutFocus(boolean mFocus);
    }


    public void setOnFocusViewListener(onFocusViewListener mOnFocusViewListener) {
        this.mOnFocusViewListener = mOnFocusViewListener;
    }

    /**
     * Normal区域数据设置
     *
     * @param list Normal区域数据
     */
    public void setHomeNormalData(List<AppsDataModel> list) {
        // A null or empty list is ignored and keeps the items already shown.
        if (list != null && list.size() > 0) {
            mList.clear();
            for (AppsDataModel model : list) {
                // Any model whose package name BlackListClear flags is left out, so the row can
                // show fewer items than it was given.
                if (!BlackListClear.isBlack(model.getPackageName())) {
                    mList.add(model);
                }
            }
            mHomeNormalAdapter.notifyDataSetChanged();
        }
    }

    //HomeNormal的焦点监听
    private void itemFocusOnLintener() {
        mHomeNormalAdapter.setOnItemFocusListener(new HorizontalNormalAdapter.OnItemFocusListener() {
            @Override
            public void onItemFoucs(View view, boolean hasFocus) {
                // Called directly, so setOnFocusViewListener() must be called before any item can
                // gain focus.
                mOnFocusViewListener.lineLayoutFocus(hasFocus);
            }
        });
    }
}

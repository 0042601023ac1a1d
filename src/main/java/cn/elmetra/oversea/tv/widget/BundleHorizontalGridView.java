/*
 * Shows a horizontal row that mixes subject entries and plain app entries in one BundleSubAdapter.
 * setData keeps only those two model types and drops any whose package name is blacklisted. It
 * stores the rest in mList and hands that list to the adapter, and getItemCount reports its size.
 * Item focus events reach the listener from setOnChildFocusListener together with the item view.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.BundleSubAdapter;
import cn.elmetra.oversea.tv.utils.BlackListClear;

import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.model.SubjectAppsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用BundleSubAdapter展示多种item的HorizontalGridView
 */

public class BundleHorizontalGridView extends HorizontalGridView {

    private OnChildFocusListener mOnChildFocusListener;

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        this.mOnChildFocusListener = listener;
    }

    public interface OnChildFocusListener {
        void onRequestChildFocus(View child, Boolean hasFocus);
    }

    /**
     * The same list instance is cleared and refilled on each accepted setData call and passed to
     * the adapter every time.
     */
    private List<Object> mList = new ArrayList<>();

    private BundleSubAdapter mBundleSubAdapter = new BundleSubAdapter(getContext());

    public BundleHorizontalGridView(Context context) {
        super(context);
        setAdapter(mBundleSubAdapter);
        focusListener();
    }

    public BundleHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mBundleSubAdapter);
        focusListener();

    }

    public BundleHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(mBundleSubAdapter);
        focusListener();

    }

    //设置数据
    public void setData(List<Object> items) {
        // A null or empty input returns early, so mList and the adapter keep their previous items.
        // Objects of any other type are skipped. Example: a valid subject, a String and a
        // blacklisted app model leave one item.
        if (items != null && items.size() > 0) {
            mList.clear();
            for (int i = 0; i < items.size(); i++) {
                Object itme = items.get(i);
                if (itme instanceof SubjectAppsModel) {
                    SubjectAppsModel appSubjectBean = (SubjectAppsModel) items.get(i);
                    if (!BlackListClear.isBlack(appSubjectBean.getPackageName())) {
                        mList.add(itme);
                    }
                } else if (itme instanceof AppsDataModel) {
                    AppsDataModel appsDataModel = (AppsDataModel) items.get(i);
                    if (!BlackListClear.isBlack(appsDataModel.getPackageName())) {
                        mList.add(itme);
                    }
                }
            }
            mBundleSubAdapter.setData(mList);
        }
    }

    /**
     * Counts the filtered items, not the input passed to setData.
     */
    public int getItemCount() {
        return mList.size();
    }

    //焦点监听
    private void focusListener() {
        // The listener is called directly, so setOnChildFocusListener must be called before any
        // item can take focus. The boolean is boxed to match the interface.
        mBundleSubAdapter.setOnItemFocusListener(new BundleSubAdapter.OnItemFocusListener() {
            @Override
            public void onItemFoucs(View pView, boolean pHasFocus) {
                mOnChildFocusListener.onRequestChildFocus(pView, pHasFocus);
            }
        });
    }
}

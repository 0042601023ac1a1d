/*
 * A horizontal leanback row of home banners, shown by a HomeLargeAdapter built over this view's
 * own list. setHomeLargeData filters the incoming banners into that list and registers the adapter
 * and this view with WebAdManager. It then places the banner web ad and refreshes the rows. Item
 * focus events from the adapter are forwarded to the OnItemFocusListener.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.HomeLargeAdapter;
import cn.elmetra.oversea.tv.utils.BlackListClear;

import com.elmetra.ad_vast.ad.control.IAdOperate;
import com.elmetra.ad_vast.ad.control.WebAdManager;
import com.elmetra.asp_api.model.BannerAppsModel;

import java.util.ArrayList;
import java.util.List;

public class HomeLargeGridView extends HorizontalGridView implements IAdOperate.AdBannerListListener {
    private List<BannerAppsModel> mList = new ArrayList<>();
    /**
     * Field initialisers run after the superclass constructor, so getContext() is already valid
     * here and the adapter exists before each constructor calls setAdapter.
     */
    private HomeLargeAdapter mHomeLargeAdapter = new HomeLargeAdapter(getContext(), mList);
    private OnItemFocusListener onItemFocusListener;

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }

    public HomeLargeGridView(Context context) {
        super(context);
        setAdapter(mHomeLargeAdapter);
        onItemFocus();
    }

    public HomeLargeGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mHomeLargeAdapter);
        onItemFocus();
    }

    public HomeLargeGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(mHomeLargeAdapter);
        onItemFocus();
    }

    public void setHomeLargeData(List<BannerAppsModel> list) {
        // A null or empty list is ignored, leaving the previous banners shown. The list is
        // refilled in place because the adapter was built over it.
        if (list != null && list.size() > 0) {
            if (mList != null) {
                mList.clear();
                mList.addAll(getBannerList(list));
                // The adapter, and this view as the AdBannerListListener, are registered before
                // the ad is placed and the rows refresh.
                WebAdManager.getInstance().initOnePageOperate(mHomeLargeAdapter, this);
                updataAdBannerList(false);
                mHomeLargeAdapter.notifyDataSetChanged();
            }
        }
    }

    private List<BannerAppsModel> getBannerList(List<BannerAppsModel> list) {
        List<BannerAppsModel> mList = new ArrayList<>();
        for (BannerAppsModel appsModel : list) {
            // Keeps type 1 banners at position 0 whose app is present and not on BlackListClear's
            // list, plus every type 3 banner. For example, inputs of type 1 (position 0, allowed
            // app), 2 and 3 yield the first and the last.
            if (appsModel.getBannerType() == 1 && appsModel.getPosition() == 0 && appsModel.getBannerApp() != null && !BlackListClear.isBlack(appsModel.getBannerApp().getPackageName())) {
                mList.add(appsModel);
            } else if (appsModel.getBannerType() == 3) {
                mList.add(appsModel);
            }
        }
        return mList;
    }

    private void onItemFocus() {
        mHomeLargeAdapter.setOnLargeItemFocusListener(isFocus -> {
            // There is no null check, so setOnItemFocusListener must be called before any item can
            // gain focus.
            onItemFocusListener.itemFocus(isFocus);
        });
    }

    @Override
    public void updataAdBannerList(boolean forceRemoveAd) {
        // The banner web ad goes into this row's layout, under the banners, or is taken out of it.
        WebAdManager.getInstance().webAdViewToBanner((ViewGroup) getParent(), !forceRemoveAd, 0, 0);
    }

    public interface OnItemFocusListener {
        void itemFocus(boolean isFocus);
    }
}

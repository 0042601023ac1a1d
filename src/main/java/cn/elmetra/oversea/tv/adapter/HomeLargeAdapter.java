/*
 * Shows the home banner entries in a horizontal grid, each with its name and an icon loaded by the
 * shared ImageLoader. When an item gains focus, the optional OnLargeItemFocusListener is notified
 * and the item is enlarged, its background and text colour change and its alpha rises. For app
 * banners it also shows an update or installed badge taken from AppStatusManager, and losing focus
 * reverts the styling. A click on an app banner (type 1) opens the app's detail through
 * LoadAppDetailTask, and a click on a URL banner (type 3) opens WebviewActivity with the address,
 * each after reporting the click to TrackerManager.
 */
package cn.elmetra.oversea.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.mgr.AppStatusManager;
import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.oversea.tv.ui.WebviewActivity;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.model.BannerAppsModel;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.List;

public class HomeLargeAdapter extends RecyclerView.Adapter<HomeLargeAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;
    private List<BannerAppsModel> mList;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private AppStatusManager mAppStatusManager;
    private OnLargeItemFocusListener mOnLargeItemFocusListener;

    public void setOnLargeItemFocusListener(OnLargeItemFocusListener onLargeItemFocusListener) {
        mOnLargeItemFocusListener = onLargeItemFocusListener;
    }

    /**
     * The context is cast to Activity, so the adapter must be built with an Activity or
     * construction fails with ClassCastException. The list is held by reference as passed.
     */
    public HomeLargeAdapter(Context context, List<BannerAppsModel> list) {
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mImageLoader = ImageLoader.getInstance();
        mAppStatusManager = AppStatusManager.getInstance();
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            return;
        }
        BannerAppsModel bannerAppsModel = mList.get(position);
        // A null entry still gets its alpha and listeners, but keeps whatever title and icon the
        // recycled holder showed before.
        if (bannerAppsModel != null) {
            holder.mTitle.setText(bannerAppsModel.getBannerName());
            mImageLoader.displayImage(bannerAppsModel.getIconAddr(), holder.mIcon);

        }
        // Each bind resets the item to the resting alpha from the string resource, so a recycled
        // holder does not keep a focused look.
        holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // The listener is optional and hears every focus change, gained or lost, before
                // the item restyles itself.
                if(mOnLargeItemFocusListener != null){
                    mOnLargeItemFocusListener.itemFocus(hasFocus);
                }
                if (hasFocus) {//获取焦点
                    if(!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        startAnimation(v);
                    }
                    // Badges are decided only for app banners (type 1) that have an app attached.
                    // Other banner types keep the badge visibility left from earlier binds.
                    int mBannerType = mList.get(position).getBannerType();
                    if (mBannerType == 1 && mList.get(position).getBannerApp() != null) {
                        String mPackageName = mList.get(position).getBannerApp().getPackageName();
                        // The update check comes first, so an app that is both installed and
                        // updatable shows only the update badge.
                        if (mAppStatusManager.isUpdateApp(mPackageName)) {
                            holder.mUpdata.setVisibility(View.VISIBLE);
                            holder.mInstalled.setVisibility(View.GONE);
                        } else if (mAppStatusManager.isInstalledApp(mPackageName)) {
                            holder.mUpdata.setVisibility(View.GONE);
                            holder.mInstalled.setVisibility(View.VISIBLE);
                        } else {
                            holder.mUpdata.setVisibility(View.GONE);
                            holder.mInstalled.setVisibility(View.GONE);
                        }
                    }
                    // Title layout, text colour, background and alpha switch together. The blur
                    // branch reverts them and uses INVISIBLE so the title keeps its space in the
                    // layout.
                    holder.mLayoutTitle.setVisibility(View.VISIBLE);
                    holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.columu_common_item_title_focus));
                    holder.itemView.findViewById(R.id.ll_large_item_focus).setBackground(mActivity.getResources().getDrawable(R.drawable.large_item_focus_bg));
                    holder.itemView.findViewById(R.id.ll_large_item_normal).setBackground(null);
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                } else {
                    if(!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        v.clearAnimation();
                    }
                    holder.mLayoutTitle.setVisibility(View.INVISIBLE);
                    holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.columu_common_item_title_black));
                    holder.itemView.findViewById(R.id.ll_large_item_focus).setBackground(null);
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_normal)));
                }
            });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read again at click time, from the current list, using the
                    // position captured at bind.
                    BannerAppsModel bannerAppsModel = mList.get(position);
                    int bannerType = bannerAppsModel.getBannerType();
                    if (bannerType == 1) {
                        AppsDataModel appsDataModel = bannerAppsModel.getBannerApp();
                        if (appsDataModel != null) {
                            // A null package name is reported as an empty string, and the stream
                            // returned by the tracker is subscribed with a BaseObserver.
                            TrackerManager.init().actClick(v, "Home fragment position= "+position, appsDataModel.getPackageName() == null ? "" : appsDataModel.getPackageName()).subscribe(new BaseObserver<>());
                            LoadAppDetailTask loadAppDetailTask = new LoadAppDetailTask(mActivity, false);
                            // Id and version id become strings by concatenation with an empty
                            // string, so id 42 is passed as "42".
                            loadAppDetailTask.gotoAppDetail("" + appsDataModel.getId(), "" + appsDataModel.getAppVersionId());
                        }
                    }else if(bannerType == 3){
                        TrackerManager.init().actClick(v,"Home fragment  open_url = ",bannerAppsModel.getUrl()).subscribe(new BaseObserver<>());
                        // The URL goes to WebviewActivity under the extra key webview_url. Banner
                        // types other than 1 and 3 do nothing on click.
                        Intent intent = new Intent(mContext, WebviewActivity.class);
                        intent.putExtra("webview_url", bannerAppsModel.getUrl());
                        mContext.startActivity(intent);
                    }
                }
            });
    }


    @Override
    public HomeLargeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_large_sub, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Scales the view from 1.0 to 1.15 about its centre over 300 ms. fillAfter keeps it enlarged
     * until the blur branch calls clearAnimation. For example, a 200 px wide item ends 230 px
     * wide, growing 15 px on each side.
     */
    private void startAnimation(View v) {
        if (v == null) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        if (v != null) {
            Animation mScale = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScale.setDuration(300);
            animationSet.addAnimation(mScale);
            animationSet.setFillAfter(true);
            v.startAnimation(animationSet);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private LinearLayout mLayoutTitle;
        private ImageView mIcon;
        private ImageView mCtrl;
        private ImageView mInstalled;
        private ImageView mUpdata;
        private LinearLayout ll_large_item_normal;


        public ViewHolder(View view) {
            super(view);

            mTitle = view.findViewById(R.id.tv_title);
            mLayoutTitle = view.findViewById(R.id.title_layout);
            ll_large_item_normal = itemView.findViewById(R.id.ll_large_item_normal);
            mIcon = view.findViewById(R.id.img_icon);
            mCtrl = view.findViewById(R.id.img_ctrl);
            mInstalled = view.findViewById(R.id.img_installed);
            mUpdata = view.findViewById(R.id.img_update);
        }
    }

    /**
     * Lets the row hosting these banners react when focus enters or leaves any banner item.
     */
    public interface OnLargeItemFocusListener {
        void itemFocus(boolean hasFocus);
    }

}

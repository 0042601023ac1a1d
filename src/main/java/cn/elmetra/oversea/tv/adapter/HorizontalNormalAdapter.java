/*
 * Shows a row of apps, each with its name, an optional price and an icon from the shared
 * ImageLoader. The hosting view must register an OnItemFocusListener, which hears every focus
 * change. A click opens the app's detail page through LoadAppDetailTask. Focus styling depends on
 * the build: where the package name matches the hard-coded value the item changes alpha, and
 * otherwise it zooms via ViewZoomIn and the animation is cleared on blur.
 */
package cn.elmetra.oversea.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmetra.asp_api.model.AppsDataModel;

import java.util.List;

/**
 * 首页默认显示布局
 */
public class HorizontalNormalAdapter extends RecyclerView.Adapter<HorizontalNormalAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;
    private List<AppsDataModel> mList;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;

    public interface OnItemFocusListener {
        void onItemFoucs(View view, boolean hasFocus);
    }

    private OnItemFocusListener mOnItemFocusListener;

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        mOnItemFocusListener = onItemFocusListener;
    }

    /**
     * The context is cast to Activity, so it must be an Activity. The list is held by reference as
     * passed.
     */
    public HorizontalNormalAdapter(Context context, List<AppsDataModel> list) {
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.mIcon.setImageResource(R.drawable.app_item_default);
        super.onViewRecycled(holder);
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

        holder.mTitle.setText(mList.get(position).getName());

        // A missing price gives the title two lines and hides the price. With a price, the title
        // gets one line and the price line is shown; for example, price 1.99 shows as $1.99.
        if (mList.get(position).getPrice() == null) {
            holder.mTitle.setMaxLines(2);
            holder.mTvPrice.setVisibility(View.GONE);
        } else {
            holder.mTitle.setMaxLines(1);
            holder.mTvPrice.setVisibility(View.VISIBLE);
            holder.mTvPrice.setText("$" + mList.get(position).getPrice());
        }

        // With a null address no load starts, so the icon stays as set by onViewRecycled or by the
        // layout.
        if (mList.get(position).getIconAddr() != null) {
            mImageLoader.displayImage(mList.get(position).getIconAddr(), holder.mIcon);
        }
        // In the matching build, items rest at the dimmed alpha; other builds leave alpha
        // untouched here.
        if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
            holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // This is called without a null check, so setOnItemFocusListener must run before
                // any item can take focus.
                mOnItemFocusListener.onItemFoucs(v, hasFocus);
                if (hasFocus) {
                    holder.mLayoutTitle.setVisibility(View.VISIBLE);
                    holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.columu_common_item_title_focus));
                    v.findViewById(R.id.ll_item_home_mormal).setBackground(mActivity.getResources().getDrawable(R.drawable.item_focus_frame));
                    v.findViewById(R.id.img_icon).setBackground(null);
                    if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                    } else {
                        ViewZoomIn.startAnimation(v);
                    }
                } else {
                    holder.mLayoutTitle.setVisibility(View.INVISIBLE);
                    holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.columu_common_item_title_black));
                    // On blur, the icon gets its small store background back and the frame
                    // backgrounds are removed.
                    v.findViewById(R.id.img_icon).setBackground(mActivity.getResources().getDrawable(R.drawable.app_store_small));
                    v.findViewById(R.id.ll_item_home_mormal).setBackground(null);
                    v.findViewById(R.id.fl_app_view).setBackground(null);
                    if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
                    } else {
                        v.clearAnimation();
                    }
                }
            });

        holder.itemView.setOnClickListener(v -> {
                LoadAppDetailTask loadAppDetailTask = new LoadAppDetailTask(mActivity, false);
                // Id and version id are passed as strings built by concatenation. They are read
                // from the list at click time, using the position captured at bind.
                loadAppDetailTask.gotoAppDetail("" + mList.get(position).getId(), "" + mList.get(position).getAppVersionId());
            });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_normal_sub, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, mTvPrice;
        private LinearLayout mLayoutTitle;
        private ImageView mIcon;

        public ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.tv_title);
            mTvPrice = view.findViewById(R.id.tv_price);
            mLayoutTitle = view.findViewById(R.id.title_layout);
            mIcon = view.findViewById(R.id.img_icon);
        }
    }

}

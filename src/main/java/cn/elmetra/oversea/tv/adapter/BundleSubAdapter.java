/*
 * Binds each item of one bundle row to a tile of R.layout.item_apps_sub, reading the same six
 * values from either of two model types. Focus changes go first to the listener set by
 * setOnItemFocusListener; the tile then shows or hides its title and frame and zooms in or out. A
 * click records the tile's position with the tracker and asks LoadAppDetailTask to fetch the app
 * and open its detail page, while the current screen stays open. setData replaces the whole list
 * and redraws every tile.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.model.SubjectAppsModel;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.List;

/**
 * Tiles of one bundle row. Items are SubjectAppsModel or AppsDataModel; a click opens the app's
 * detail page. Item focus is forwarded to the row's listener.
 */
public class BundleSubAdapter extends RecyclerView.Adapter<BundleSubAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private List<Object> mList;
    private OnItemFocusListener mOnItemFocusListener;

    public BundleSubAdapter(Context context) {
        mContext = context;
        // The context must be an Activity, or this cast fails. The same object serves as mContext
        // and is what LoadAppDetailTask receives to start the detail screen.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all tiles. A null list gives an empty
     * row.
     */
    public void setData(List<Object> data) {
        mList = data;
        notifyDataSetChanged();
    }

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        mOnItemFocusListener = onItemFocusListener;
    }

    public interface OnItemFocusListener {
        void onItemFoucs(View view, boolean hasFocus);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Resets the icon so a reused tile does not keep the last app's icon. This matters because
        // onBindViewHolder loads nothing when iconAddr is null.
        holder.mIcon.setImageResource(R.drawable.app_item_default);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (mList == null) {
            return;
        }
        final int position = i;
        final String id, appVersionId, name, iconAddr, price, packageName;
        Object item = mList.get(position);
        // Any item that is not a SubjectAppsModel is cast to AppsDataModel, so the list may hold
        // only these two types. Ids become strings by concatenation, e.g. 42 becomes "42".
        if (item instanceof SubjectAppsModel) {
            SubjectAppsModel app = (SubjectAppsModel) item;
            id = "" + app.getId();
            appVersionId = "" + app.getAppVersionId();
            name = app.getName();
            iconAddr = app.getIconAddr();
            price = app.getPrice();
            packageName = app.getPackageName();
        } else {
            AppsDataModel app = (AppsDataModel) item;
            id = "" + app.getId();
            appVersionId = "" + app.getAppVersionId();
            name = app.getName();
            iconAddr = app.getIconAddr();
            price = app.getPrice();
            packageName = app.getPackageName();
        }
        viewHolder.mTitle.setText(name);
        // Without a price, the title may wrap to two lines in the space the price would use. With
        // a price such as "1.99", the title keeps one line and the price reads "$1.99".
        if (price == null) {
            viewHolder.mTitle.setMaxLines(2);
            viewHolder.mTvPrice.setVisibility(View.GONE);
        } else {
            viewHolder.mTitle.setMaxLines(1);
            viewHolder.mTvPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvPrice.setText("$" + price);
        }
        if (iconAddr != null) {
            mImageLoader.displayImage(iconAddr, viewHolder.mIcon);
        }
        viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnItemFocusListener != null) {
                mOnItemFocusListener.onItemFoucs(v, hasFocus);
            }
            // The focused tile shows its title row in the focus color, gets the frame on its inner
            // layout and zooms. On losing focus the title is hidden with INVISIBLE, so the tile
            // keeps its size, and the frame and animation are cleared.
            if (hasFocus) {
                viewHolder.mLayoutTitle.setVisibility(View.VISIBLE);
                viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.columu_common_item_title_focus));
                v.findViewById(R.id.ll_item_home_mormal).setBackground(mActivity.getResources().getDrawable(R.drawable.item_focus_frame));
                ViewZoomIn.startAnimation(v);
            } else {
                viewHolder.mLayoutTitle.setVisibility(View.INVISIBLE);
                viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.column_common_item_title_normal));
                v.findViewById(R.id.ll_item_home_mormal).setBackground(null);
                v.clearAnimation();
            }
        });
        viewHolder.itemView.setOnClickListener(v -> {
            // The tracker label carries the position bound here, and a null package name is sent
            // as an empty string. The task is built with false, so this screen stays open behind
            // the detail page.
            TrackerManager.init().actClick(v, "Bundle Fragment position=" + position, packageName == null ? "" : packageName).subscribe(new BaseObserver());
            new LoadAppDetailTask(mActivity, false).gotoAppDetail(id, appVersionId);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_apps_sub, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mTvPrice;
        private ImageView mIcon;
        private LinearLayout mLayoutTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mLayoutTitle = itemView.findViewById(R.id.title_layout);
            mIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}

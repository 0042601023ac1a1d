/*
 * Builds the vertical home list, one row per title in the title list. Row 0 inflates the large
 * banner layout and every later row inflates the normal horizontal grid layout.
 * setSubAdapterNewData supplies the titles and the HomeModel together and rebinds all rows; a row
 * binds nothing until both are set. Row 0 shows the model's banner apps, row 1 its top apps and
 * row 2 its new apps, while any further row shows only its title. Focus changes reported by each
 * row's grid fade the row's title or body between two alpha levels read from string resources,
 * except in the build whose package name equals the hard-coded value.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.widget.HomeLargeGridView;
import cn.elmetra.oversea.tv.widget.NormalHorizontalGridView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.HomeModel;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private Context mContext;
    private HomeModel mHomeModel;
    private List<String> mHomeList;
    private LayoutInflater mInflater;

    private static final int VIEW_TYPE_POPULAR = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    public HomeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces both data sources at once and rebinds every row. The title list alone sets the row
     * count, so a list of two titles gives rows 0 and 1, and the new-apps section is never shown.
     */
    public void setSubAdapterNewData(HomeModel homeModel, List<String> homeList) {
        mHomeList = homeList;
        mHomeModel = homeModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(mHomeList == null){
            return 0;
        }
        return mHomeList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(mHomeList == null){
            return;
        }
        // With titles but no model yet, the row stays blank. It is filled on the rebind that the
        // next setSubAdapterNewData call triggers.
        if(mHomeModel == null){
            return;
        }
        holder.mTittle.setText(mHomeList.get(position));
        // Position alone decides which model list a row shows: 0 shows banners, 1 top apps and 2
        // new apps.
        if (position == 0) {
            holder.mHomeLargeGridView.setHomeLargeData(mHomeModel.getBannerApps());
            // Selection returns to the first banner on every bind, including the rebind triggered
            // by updateBanner.
            holder.mHomeLargeGridView.setSelectedPosition(0);
            if(!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                // The string resource holds a decimal alpha that Float.parseFloat turns into the
                // title's resting opacity. A value that does not parse throws
                // NumberFormatException during the bind.
                holder.mTittle.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
            }
            holder.mHomeLargeGridView.setOnItemFocusListener(hasFocus -> {
                    if(!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        if (hasFocus) {
                            holder.mTittle.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                        } else {
                            holder.mTittle.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_normal)));
                        }
                    }
                });
        } else if (position == 1) {
            holder.mHomeNormalGridView.setHomeNormalData(mHomeModel.getTopApps());
        } else if (position == 2) {
            holder.mHomeNormalGridView.setHomeNormalData(mHomeModel.getNewApps());
        }
        // Every non-banner row, including rows past 2 that receive no data, dims its body and
        // follows focus changes in its normal grid.
        if (position != 0) {
            if(!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                holder.mLayout.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
            }
            holder.mHomeNormalGridView.setOnFocusViewListener(hasFocus -> {
                    if(!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        if (hasFocus) {
                            holder.mLayout.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                        } else {
                            holder.mLayout.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_normal)));
                        }
                    }
                });
        }

    }

    /**
     * Rebinds only row 0, so the banner grid reloads getBannerApps from the current model without
     * touching the other rows.
     */
    public void updateBanner(){
        notifyItemChanged(0);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_POPULAR) {
            view = mInflater.inflate(R.layout.item_home_large, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_home_normal, parent, false);
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_POPULAR;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private HomeLargeGridView mHomeLargeGridView;
        private NormalHorizontalGridView mHomeNormalGridView;
        private TextView mTittle;
        private LinearLayout mLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            mTittle = itemView.findViewById(R.id.tv_tittle);
            mLayout = itemView.findViewById(R.id.ll_normal_view);
            // The large grid id is looked up only for the banner layout, so mHomeLargeGridView
            // stays null in holders of the normal type.
            if (viewType == VIEW_TYPE_POPULAR) {
                mHomeLargeGridView = itemView.findViewById(R.id.horizontal_large_view);
            }
            mHomeNormalGridView = itemView.findViewById(R.id.horizontal_view);
        }
    }
}

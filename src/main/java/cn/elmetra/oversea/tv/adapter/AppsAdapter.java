/*
 * Binds a vertical list of categories, where each row shows a category name above a horizontal
 * grid of that category's apps. The apps come from the menu apps held in DataProVider.homeModel,
 * matched by cid against the category's id. Row alpha follows focus inside the grid, set through
 * the grid's focus callback, except on the build with the compared package name.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.model.DataProVider;
import cn.elmetra.oversea.tv.widget.AppsHorizontalGridView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.CategorieModel;
import com.elmetra.asp_api.model.MenuAppsModel;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Replaced whole by setSubAdapterData; null means no rows.
     */
    List<CategorieModel> mList;
    public AppsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSubAdapterData(List<CategorieModel> data) {
        mList = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(mList == null)
            return;
        //设置标题
        holder.mTittle.setText(mList.get(position).getName());
        // DataProVider.homeModel must already be loaded. Only the first matching entry is used;
        // with no match, the grid is hidden.
        boolean matched = false;
        if (DataProVider.homeModel.getMenuApps()!=null) {
            for(MenuAppsModel model : DataProVider.homeModel.getMenuApps()){
                // Entries whose cid differs from this row's category id are skipped.
                if( model.getCid() != mList.get(position).getId()) continue;
                holder.mAppsHorizontalGridView.setHomeNormalData(model.getData());
                matched = true;
                break;
            }
        }
        // Visibility is set on every bind, so a recycled holder that last showed a matched row is
        // hidden again when this category has no apps.
        holder.mAppsHorizontalGridView.setVisibility(matched ? View.VISIBLE : View.GONE);
        // Every build except the one with the compared package name starts the row at the layout
        // alpha read from a string resource.
        if (!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
            String aphla = mContext.getResources().getString(R.string.home_mLayout_alppha);
            holder.mLayout.setAlpha(Float.parseFloat(aphla));
        }
        // Replaces the grid's previous listener on each bind. Focus in the grid raises the row to
        // the focus alpha; losing it sets the normal alpha, which is a different resource from the
        // starting one.
        holder.mAppsHorizontalGridView.setOnFocusViewListener(hasFocus -> {
            if (!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
                if (hasFocus) {
                    String alpha = mContext.getResources().getString(R.string.home_item_alpha_focus);
                    holder.mLayout.setAlpha(Float.parseFloat(alpha));
                }else {
                    String aphla = mContext.getResources().getString(R.string.home_item_alpha_normal);
                    holder.mLayout.setAlpha(Float.parseFloat(aphla));
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_apps, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTittle;
        private LinearLayout mLayout;
        private AppsHorizontalGridView mAppsHorizontalGridView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTittle = itemView.findViewById(R.id.tv_tittle);
            mLayout = itemView.findViewById(R.id.ll_app_view);
            mAppsHorizontalGridView = itemView.findViewById(R.id.horizontal_view);
        }
    }
}

/*
 * Binds rows of app bundles, each item being either a SubjectAppModel or a MenuAppsModel. A row
 * shows its title in two places, a horizontal grid of its apps and an app count. The grid's tag
 * remembers which model it last showed, so rebinding the same model skips refilling. Focus inside
 * the grid swaps the top title for the left title block. On every build except the one with the
 * compared package name, it also changes the row's alpha.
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

import cn.elmetra.oversea.tv.widget.BundleHorizontalGridView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.MenuAppsModel;
import com.elmetra.asp_api.model.SubjectAppModel;

import java.util.ArrayList;
import java.util.List;

public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Items of any other type set no titles or grid data, so the holder keeps whatever an earlier
     * bind left there.
     */
    private List<Object> mList;
    private Context mContext;
    public BundleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List<Object> data) {
        mList = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (mList == null)
            return;
        final int position = i;
        Object object = mList.get(i);
        // A null entry returns before any listener or count is set, leaving the holder as last
        // bound.
        if (object == null)
            return;
        List data;
        if (object instanceof SubjectAppModel) {
            SubjectAppModel info = (SubjectAppModel) object;
            viewHolder.mTvTopTitle.setText(info.getSubjectName());
            viewHolder.mTvLeftTitle.setText(info.getSubjectName());

            // The grid is refilled only when this holder last showed another row (the grid's tag
            // holds the row shown). The apps are first copied into a fresh ArrayList, and a null
            // app list throws at addAll.
            if (viewHolder.mBundleHorizontalGridView.getTag() != info) {
                data = new ArrayList();
                data.addAll(info.getSubjectApps());
                viewHolder.mBundleHorizontalGridView.setData(data);
                viewHolder.mBundleHorizontalGridView.setTag(info);
            }

        } else if (object instanceof MenuAppsModel) {
            MenuAppsModel info = (MenuAppsModel) object;
            viewHolder.mTvTopTitle.setText(info.getCname());
            viewHolder.mTvLeftTitle.setText(info.getCname());

            // Same tag check as the subject branch; the model's data list is copied before it
            // reaches the grid, and a null list throws at addAll.
            if (viewHolder.mBundleHorizontalGridView.getTag() != info) {
                data = new ArrayList();
                data.addAll(info.getData());
                viewHolder.mBundleHorizontalGridView.setData(data);
                viewHolder.mBundleHorizontalGridView.setTag(info);
            }
        }
        // The count is read back from the grid after any refill, so 12 apps show as "12 " followed
        // by the tab_apps string.
        viewHolder.mTvAppNumber.setText(viewHolder.mBundleHorizontalGridView.getItemCount() + " " + mContext.getString(R.string.tab_apps));

        // Every build except the one with the compared package name starts the row at the layout
        // alpha from a string resource.
        if (!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
            String aphla = mContext.getResources().getString(R.string.home_mLayout_alppha);
            viewHolder.mBundleLayout.setAlpha(Float.parseFloat(aphla));
        }
        // Reset on every bind. Child focus hides the top title, shows the left title block and
        // applies the focus alpha; losing focus reverses both and sets the normal alpha.
        viewHolder.mBundleHorizontalGridView.setOnChildFocusListener((v, hasFocus) -> {
            if (hasFocus) {
                viewHolder.mTvTopTitle.setVisibility(View.GONE);
                viewHolder.mLlLeftTitle.setVisibility(View.VISIBLE);
                if (!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
                    String alpha = mContext.getResources().getString(R.string.home_item_alpha_focus);
                    viewHolder.mBundleLayout.setAlpha(Float.parseFloat(alpha));
                }
            } else {
                viewHolder.mTvTopTitle.setVisibility(View.VISIBLE);
                viewHolder.mLlLeftTitle.setVisibility(View.GONE);
                if (!mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
                    String aphla = mContext.getResources().getString(R.string.home_item_alpha_normal);
                    viewHolder.mBundleLayout.setAlpha(Float.parseFloat(aphla));
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_bundle, viewGroup, false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTopTitle;
        private TextView mTvLeftTitle;
        private TextView mTvAppNumber;
        private LinearLayout mLlLeftTitle;
        private LinearLayout mBundleLayout;
        private BundleHorizontalGridView mBundleHorizontalGridView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTopTitle = itemView.findViewById(R.id.tv_top_tittle);
            mTvLeftTitle = itemView.findViewById(R.id.tv_left_tittle);
            mTvAppNumber = itemView.findViewById(R.id.tv_app_number);
            mLlLeftTitle = itemView.findViewById(R.id.ll_left_title);
            mBundleLayout = itemView.findViewById(R.id.ll_bundle_view);
            mBundleHorizontalGridView = itemView.findViewById(R.id.horizontal_view);

        }
    }

}

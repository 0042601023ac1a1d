/*
 * Shows app search results as cards with an icon, a name and an optional price, and opens an app's
 * detail page on click. setData swaps in the whole AppsDataModel list and refreshes every item.
 * Each bind fills the title, hides or shows the price, and starts an asynchronous icon load
 * through the shared ImageLoader. Focus styling sets alpha values from string resources on one
 * specific package name and runs a zoom animation otherwise. A click reports the event to
 * TrackerManager and then starts LoadAppDetailTask, which needs the constructor's Context to be an
 * Activity.
 */
package cn.elmetra.oversea.tv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.task.LoadAppDetailTask;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private List<AppsDataModel> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;

    public SearchAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Stores the list by reference and redraws everything. Passing null empties the grid, because
     * getItemCount then returns 0.
     */
    public void setData(List<AppsDataModel> list){
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Resetting to the placeholder when a holder is recycled keeps the previous app's icon
        // from showing while the next icon loads.
        holder.mImagIcon.setImageResource(R.drawable.app_store_small);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Guards binds that could arrive after setData(null) cleared the list.
        if (mList == null) return;
        final AppsDataModel model = mList.get(position);
        holder.mTvTitle.setText(model.getName());


        // A missing price gives the name two lines and removes the price row. With a price, the
        // name is cut to one line and the price is shown with a dollar prefix, so a price of 1.99
        // appears as "$1.99".
        if (model.getPrice() == null) {
            holder.mTvTitle.setMaxLines(2);
            holder.mTvPrice.setVisibility(View.GONE);
        } else {
            holder.mTvTitle.setMaxLines(1);
            holder.mTvPrice.setVisibility(View.VISIBLE);
            holder.mTvPrice.setText("$" + model.getPrice());
        }

        mImageLoader.displayImage(model.getIconAddr(),holder.mImagIcon);

        // The resting alpha is set at bind time, so a recycled card starts at the unfocused value.
        if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
            holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
        }
        holder.itemView.setOnFocusChangeListener((v,b)->{
            if (b) {
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                }else {
                    ViewZoomIn.startAnimation(v);
                }
            } else {
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
                }else {
                    v.clearAnimation();
                }
            }
        });
        holder.itemView.setOnClickListener((v) ->{
            // The tracker event is subscribed with a BaseObserver and not awaited, so the detail
            // task starts right away. The label carries the bind-time position, for example
            // "position=3".
            TrackerManager.init().actClick(v,"position="+position,model.getPackageName()).subscribe(new BaseObserver());
            // The cast needs the adapter to have been built with an Activity. Both ids are
            // converted to strings for gotoAppDetail.
            new LoadAppDetailTask((Activity) mContext,false).gotoAppDetail(model.getId()+"",model.getAppVersionId()+"");
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_search,parent,false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImagIcon;
        private TextView mTvTitle;
        private TextView mTvPrice;

        public ViewHolder(View view) {
            super(view);
            mImagIcon = view.findViewById(R.id.img_icon);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvPrice = view.findViewById(R.id.tv_price);

        }
    }


}

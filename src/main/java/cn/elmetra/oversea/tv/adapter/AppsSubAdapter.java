/*
 * Binds one app cell per AppsDataModel, showing name, optional price and icon. Each focus change
 * is passed to the registered OnItemFocusListener first. The cell then shows or hides its title
 * layout, switches text colour and focus frame, and changes alpha or zoom depending on the package
 * name. A click climbs two parents to find the enclosing row's title, sends a tracked click event
 * with that title and the position, then opens the app's detail page.
 */
package cn.elmetra.oversea.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.List;

public class AppsSubAdapter extends RecyclerView.Adapter<AppsSubAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private List<AppsDataModel> mList;
    /**
     * Called on every focus change without a null check, so setOnItemFocusListener must run before
     * any cell can take focus.
     */
    private OnItemFocusListener mOnItemFocusListener;

    public AppsSubAdapter(Context context) {
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }

    public void setData(List<AppsDataModel> data) {
        mList = data;
        notifyDataSetChanged();
    }
    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener){
        mOnItemFocusListener = onItemFocusListener;
    }
    /**
     * Receives every cell's focus change before the cell updates its own look.
     */
    public interface OnItemFocusListener {
        void onItemFoucs(View view, boolean hasFocus);
    }
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Clears the old icon so a reused cell does not flash the previous app until the new image
        // arrives.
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
        // The bind-time position is kept for the tracking label; it is not refreshed if items
        // shift without a rebind.
        final int position = i;
        AppsDataModel app = mList.get(position);
        viewHolder.mTitle.setText(app.getName());
        // A null price gives the title two lines and hides the price; otherwise the title is one
        // line and the price shows with a dollar sign, so a price of 1.99 displays as "$1.99".
        if (app.getPrice() ==null){
            viewHolder.mTitle.setMaxLines(2);
            viewHolder.mTvPrice.setVisibility(View.GONE);
        }else {
            viewHolder.mTitle.setMaxLines(1);
            viewHolder.mTvPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvPrice.setText("$" + app.getPrice());
        }
        // With no icon address nothing is loaded, and the default drawable set on recycle remains.
        if (app.getIconAddr() != null) {
            mImageLoader.displayImage(app.getIconAddr(), viewHolder.mIcon);
        }
        if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
            String aphla = mContext.getResources().getString(R.string.home_mLayout_alppha);
            viewHolder.itemView.setAlpha(Float.parseFloat(aphla));
        }
        // Set on every bind so the lambda captures this cell's holder.
        viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            mOnItemFocusListener.onItemFoucs(v,hasFocus);
            if (hasFocus) {
                viewHolder.mLayoutTitle.setVisibility(View.VISIBLE);
                viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.columu_common_item_title_focus));
                // The cell must contain a view with this id; it gets the focus frame here and
                // loses its background on blur.
                View view = v.findViewById(R.id.ll_item_home_mormal);
                view.setBackground(mActivity.getResources().getDrawable(R.drawable.item_focus_frame));
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
                    String alpha = mContext.getResources().getString(R.string.home_item_alpha_focus);
                    viewHolder.itemView.setAlpha(Float.parseFloat(alpha));
                }
                else
                    ViewZoomIn.startAnimation(v);
            } else {
                viewHolder.mLayoutTitle.setVisibility(View.INVISIBLE);
                viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.column_common_item_title_normal));
                View view = v.findViewById(R.id.ll_item_home_mormal);
                view.setBackground(null);
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    String aphla = mContext.getResources().getString(R.string.home_mLayout_alppha);
                    viewHolder.itemView.setAlpha(Float.parseFloat(aphla));
                } else
                    v.clearAnimation();
            }
        });
        viewHolder.itemView.setOnClickListener(v -> {
            // The cell must sit two levels inside a LinearLayout that contains a tv_tittle
            // TextView; otherwise the cast or the getText call below throws.
            LinearLayout view = (LinearLayout) v.getParent().getParent();
            TextView textView = view.findViewById(R.id.tv_tittle);
            Log.d("TAG","holder.itemView "+textView.toString());
            Log.d("TAG","holder.itemView "+textView.getText()+" context "+textView.getContext());
            // The label joins the row title and the position, for example "Apps Fragmengt Games
            // position=3"; subscribing with BaseObserver starts the send, and the detail page
            // opens without waiting for it.
            TrackerManager.init().actClick(v,"Apps Fragmengt "+textView.getText()+" position="+position,app.getPackageName()).subscribe(new BaseObserver());
            new LoadAppDetailTask(mActivity,false).gotoAppDetail(""+app.getId() , ""+ app.getAppVersionId());
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        View view = mInflater.inflate(R.layout.item_apps_sub, viewGroup, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mTvPrice;
        private ImageView mIcon;
        private LinearLayout mLayoutTitle;
        private ImageView mIconBg;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mLayoutTitle = itemView.findViewById(R.id.title_layout);
            mIcon = itemView.findViewById(R.id.img_icon);
            mIconBg = itemView.findViewById(R.id.img_icon_bg);
        }
    }

}

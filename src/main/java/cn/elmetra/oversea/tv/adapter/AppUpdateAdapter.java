/*
 * Shows a list of pending app updates as RecyclerView rows, each with the app's title, an "update
 * to" version line and an icon. Each DownloadInfo carries its app as a payload that is either an
 * AvailableUpdatesAppModel or, in every other case, an AppDetailsModel. onBindViewHolder reads the
 * matching getters and sets fresh focus and click listeners on every bind. On focus, a build whose
 * package name equals the compared one changes the row's alpha, and every other build plays a zoom
 * animation. A click opens the app's detail page through LoadAppDetailTask.
 */
package cn.elmetra.oversea.tv.adapter;

import android.annotation.SuppressLint;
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
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.lzy.okserver.download.DownloadInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmetra.asp_api.model.AppDetailsModel;
import com.elmetra.asp_api.model.AvailableUpdatesAppModel;

import java.util.List;

public class AppUpdateAdapter extends RecyclerView.Adapter<AppUpdateAdapter.ViewHolder> {
    /**
     * Held by reference as passed to setData; null counts as an empty list, so getItemCount
     * returns 0 and binding does nothing.
     */
    private List<DownloadInfo> mList;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private Activity mActivity;
    public AppUpdateAdapter(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; the Activity
        // supplies resources and is handed to LoadAppDetailTask on click.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }

    public void setData(List<DownloadInfo> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // A reused holder would otherwise keep the previous app's icon until the next image load
        // replaces it.
        holder.mImagIcon.setImageResource(R.drawable.app_item_default);
        super.onViewRecycled(holder);

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mList == null) {
            return;
        }

        // For the one build with the compared package name, the row starts at the unfocused alpha
        // read from a string resource; Float.parseFloat throws NumberFormatException if that
        // string is not a number.
        if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")){
            String aphla = mActivity.getResources().getString(R.string.home_mLayout_alppha);
            holder.itemView.setAlpha(Float.parseFloat(aphla));
        }
        // Any payload that is not an AvailableUpdatesAppModel goes to the else branch and is cast
        // to AppDetailsModel, so a third payload type would throw ClassCastException there.
        if(mList.get(position).getData() instanceof AvailableUpdatesAppModel){
            AvailableUpdatesAppModel app = (AvailableUpdatesAppModel) mList.get(position).getData();
            holder.mTvTitle.setText(app.getAppName());
            holder.mTvUpdateVersion.setText(Utils.getFormatString(mActivity,R.string.text_update_to,app.getVersionName()));
            mImageLoader.displayImage(app.getIconAddr(), holder.mImagIcon);
            // Replaced on every bind so the lambda captures this row's holder. Gaining focus
            // applies the focus alpha or starts the zoom; losing it restores the base alpha or
            // clears the animation.
            holder.itemView.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        String alpha = mActivity.getResources().getString(R.string.home_item_alpha_focus);
                        holder.itemView.setAlpha(Float.parseFloat(alpha));
                    } else {
                        ViewZoomIn.startAnimation(view);
                    }
                } else {
                    if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        String aphla = mActivity.getResources().getString(R.string.home_mLayout_alppha);
                        holder.itemView.setAlpha(Float.parseFloat(aphla));
                    } else {
                        view.clearAnimation();
                    }
                }
            });
            // The ids become strings through "" concatenation. This branch passes appId and id,
            // while the AppDetailsModel branch passes id and appVersionId.
            holder.itemView.setOnClickListener(view -> new LoadAppDetailTask(mActivity,false).gotoAppDetail(""+app.getAppId(),""+app.getId()));

        }else{
            AppDetailsModel app = (AppDetailsModel) mList.get(position).getData();
            holder.mTvTitle.setText(app.getName());
            holder.mTvUpdateVersion.setText(Utils.getFormatString(mActivity,R.string.text_update_to,app.getVersionName()));
            mImageLoader.displayImage(app.getIconAddr(), holder.mImagIcon);
            holder.itemView.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        String alpha = mActivity.getResources().getString(R.string.home_item_alpha_focus);
                        holder.itemView.setAlpha(Float.parseFloat(alpha));
                    } else {
                        ViewZoomIn.startAnimation(view);
                    }
                } else {
                    if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                        String aphla = mActivity.getResources().getString(R.string.home_mLayout_alppha);
                        holder.itemView.setAlpha(Float.parseFloat(aphla));
                    } else {
                        view.clearAnimation();
                    }
                }
            });
            // Same detail call as the other branch, fed from the AppDetailsModel's id and
            // appVersionId.
            holder.itemView.setOnClickListener(view -> new LoadAppDetailTask(mActivity,false).gotoAppDetail(""+app.getId() , ""+ app.getAppVersionId()));

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout params resolve.
        View view = mInflater.inflate(R.layout.item_app_update, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's child views, looked up once per inflated item rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvUpdateVersion;
        private ImageView mImagIcon;
        private LinearLayout mLayoutBg;
        private ImageView mImagIconBg;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImagIcon = itemView.findViewById(R.id.img_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvUpdateVersion = itemView.findViewById(R.id.tv_update_version);
            mLayoutBg = itemView.findViewById(R.id.title_layout);
            mImagIconBg = itemView.findViewById(R.id.img_icon_bg);
        }
    }
}

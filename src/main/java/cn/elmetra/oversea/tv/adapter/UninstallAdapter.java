/*
 * Lists installed packages for uninstalling, with each row showing the app label, the size of its
 * APK file and its icon. setData takes a list of PackageInfo. Each bind reads the label through
 * the PackageManager, the length of the file at applicationInfo.publicSourceDir formatted by
 * StringUtils.getDataSize, and the icon from ApkUtils.getInstallAppIcon, all during binding on the
 * UI thread. The constructor casts its Context to Activity, so it must be given an Activity. Focus
 * styling works as in the other adapters, and clicks go to the listener set through
 * setOnItemClickListener along with the bound position.
 */
package cn.elmetra.oversea.tv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.utils.ApkUtils;
import cn.elmetra.oversea.tv.utils.StringUtils;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class UninstallAdapter extends RecyclerView.Adapter<UninstallAdapter.ViewHolder> {

    /**
     * Held by reference and null until setData is called; getItemCount treats null as empty.
     */
    private List<PackageInfo> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private OnItemtClickListener mItemClickListener;
    private ImageLoader mImageLoader;

    public UninstallAdapter(Context context){
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Replaces the whole list and redraws every row, so it suits a full refresh after a package is
     * added or removed.
     */
    public void setData(List<PackageInfo> infos){
        mList = infos;
        notifyDataSetChanged();
    }

   public void setOnItemClickListener(OnItemtClickListener listener){
       mItemClickListener = listener;
   }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Restores the default icon on recycle, so a reused row never shows the last app's icon
        // before its next bind.
        holder.mImagIcon.setImageResource(R.drawable.app_item_default);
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
        PackageInfo info = mList.get(position);
        ApplicationInfo applicationInfo = info.applicationInfo;
        // getApplicationLabel returns a CharSequence, which String.valueOf converts to text for
        // the title.
        String pkgInfo = String.valueOf(mActivity.getPackageManager().getApplicationLabel(applicationInfo));
        holder.mTvTitle.setText(pkgInfo);
        // File.length returns 0 for a path that does not exist or cannot be read, so such an app
        // shows a size formatted from zero. Only the single file at publicSourceDir is measured.
        File f = new File(applicationInfo.publicSourceDir);
        holder.mTvAppSize.setText(StringUtils.getDataSize(f.length()));

        // The icon is looked up by package name and set directly, with no asynchronous loading.
        holder.mImagIcon.setImageDrawable(ApkUtils.getInstallAppIcon(mActivity,applicationInfo.packageName));
        // The resting alpha is set at bind time, so a recycled row starts at the unfocused value.
        if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
            holder.itemView.setAlpha(Float.parseFloat(mActivity.getResources().getString(R.string.home_mLayout_alppha)));
        }
        holder.itemView.setOnFocusChangeListener((v, b) -> {
            if (b) {
                if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mActivity.getResources().getString(R.string.home_item_alpha_focus)));
                }else {
                    ViewZoomIn.startAnimation(v);
                }
            } else {
                if (mActivity.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mActivity.getResources().getString(R.string.home_mLayout_alppha)));
                }else {
                    v.clearAnimation();
                }
            }
        });

        holder.itemView.setOnClickListener((v)->{
            // setOnItemClickListener must have been called before the user clicks. The listener
            // receives the bind-time position, which indexes the list given to setData.
            mItemClickListener.onClick(v,position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_uninstall,parent,false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImagIcon;
        private LinearLayout mLayoutBg;
        private TextView mTvTitle;
        private ImageView mImagIconBg;
        private TextView mTvAppSize;

        public ViewHolder(View view) {
            super(view);
            mImagIcon = view.findViewById(R.id.img_icon);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvAppSize = view.findViewById(R.id.tv_app_size);
            mLayoutBg = view.findViewById(R.id.title_layout);
            mImagIconBg = view.findViewById(R.id.img_icon_bg);
        }
    }

    public interface OnItemtClickListener{
        void onClick(View view,int position);
    }

}

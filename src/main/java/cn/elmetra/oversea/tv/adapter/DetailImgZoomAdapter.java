package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The screenshots of an app, one full-screen page each, loaded through the shared ImageLoader.
 */
public class DetailImgZoomAdapter extends RecyclerView.Adapter<DetailImgZoomAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> mImgUrls;
    private ImageLoader mImageLoader;

    public DetailImgZoomAdapter(Context context, List<String> imgUrls) {
        mInflater = LayoutInflater.from(context);
        mImgUrls = imgUrls;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return mImgUrls == null ? 0 : mImgUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mImageLoader.displayImage(mImgUrls.get(position), holder.mImgZoom);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = mInflater.inflate(R.layout.item_detail_img_zoom, parent, false);
        // the grid measures a page's width as the page gives it: each page is as wide as the grid, the screen
        page.getLayoutParams().width = parent.getWidth();
        return new ViewHolder(page);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgZoom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgZoom = itemView.findViewById(R.id.img_zoom);
        }
    }
}

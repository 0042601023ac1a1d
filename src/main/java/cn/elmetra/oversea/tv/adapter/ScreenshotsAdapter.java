/*
 * Binds a list of image URL strings to a RecyclerView, one ImageView per item, loading each image
 * asynchronously through the shared Universal Image Loader instance with memory and disk caching.
 * On one specific package name, focus is shown by switching the item's alpha between two float
 * values read from string resources. On every other package, gaining focus starts the ViewZoomIn
 * animation and losing it clears the animation. Focus and click events go to listeners the host
 * registers through the two setters, and both must be set before the user focuses or clicks an
 * item.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ScreenshotsAdapter extends RecyclerView.Adapter<ScreenshotsAdapter.ViewHodler> {
    private LayoutInflater mInflater;
    private List<String> mImagUrl;
    private ImageLoader mImageLoader;
    private Context mContext;

    public ScreenshotsAdapter(Context context, List<String> imgUrl) {
        mInflater = LayoutInflater.from(context);
        mImagUrl = imgUrl;
        mImageLoader = ImageLoader.getInstance();
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the adapter can be built before the URLs are known.
        // The list is held by reference, so the caller's later edits to it are what gets bound.
        return mImagUrl == null ? 0 : mImagUrl.size();
    }

    private DisplayImageOptions options;

    @Override
    public void onBindViewHolder(final ViewHodler holder, final int position) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true).cacheOnDisc(true);
        // RGB_565 stores two bytes per pixel instead of four, halving decoded bitmap memory but
        // dropping alpha. IN_SAMPLE_INT makes the loader decode at a size reduced by an integer
        // factor.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        options = builder.build();
        mImageLoader.displayImage(mImagUrl.get(position),holder.mImgScreens,options);
        // The resting alpha is applied at bind time, so the item starts at the unfocused value
        // before any focus change arrives.
        if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
            holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
        }
        // The listener is replaced on every bind, so a recycled holder carries only the listener
        // set for its current item.
        holder.itemView.setOnFocusChangeListener((view,b)->{
            if (b) {
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                }else {
                    ViewZoomIn.startAnimation(view);
                }
                // The focus listener is called only when focus is gained, after the visual change,
                // and it receives the item view rather than a position.
                mItemFocusListener.itemFocus(view);
            } else {
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
                }else {
                    view.clearAnimation();
                }
            }
        });
        holder.itemView.setOnClickListener((view)->{
            // Forwards the position captured when this holder was bound.
            mItemClickListener.itemClick(view,position);
        });
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_screenshots, viewGroup,false);
        ViewHodler hodler = new ViewHodler(view);
        return hodler;
    }

    /**
     * Looks up the image view once per inflated item, so binds reuse the stored reference instead
     * of searching the view tree.
     */
    public static class ViewHodler extends RecyclerView.ViewHolder {
        ImageView mImgScreens;
        public ViewHodler(View v) {
            super(v);
            mImgScreens = v.findViewById(R.id.img_screen_bg);
        }
    }

    private IItemFocusListener mItemFocusListener;
    private IItemClickListener mItemClickListener;

    public void setItemFocusListener(IItemFocusListener l){
        mItemFocusListener = l;
    }
    public void setItemClickListener(IItemClickListener l){
        mItemClickListener = l;
    }
    public interface IItemClickListener{
        void itemClick(View view,int position);
    }
    public interface IItemFocusListener{
        void itemFocus(View view);
    }
}

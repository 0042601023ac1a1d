/*
 * Builds the side menu, one item per label, with an icon picked by matching the label against the
 * localized tab strings. Each bound holder is stored in mHodlerMap by position. When an item gains
 * focus, the adapter records its position, tells the optional focus listener and marks only that
 * holder as selected, so the tab keeps its selected look after focus moves elsewhere. Clicks go to
 * the listener set through SetOnItemClickListener.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.widget.MarqueeTextView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<String> mList;
    private IItemOnFocusListener mOnFocusListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Maps each position to the holder last bound there. It is exposed by getHodlerMap and walked
     * on each focus gain to update the selected state.
     */
    Map<Integer, ViewHolder> mHodlerMap = new HashMap<>();
    /**
     * The last focused position, which is 0 before any item has had focus; read through
     * getFocusPosition.
     */
    int mPosition;

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    public interface IItemOnFocusListener {
        void itemOnFocus(int postion);
    }

    public void setItemOnFocusListener(IItemOnFocusListener listener) {
        mOnFocusListener = listener;
    }

    public void SetOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public MenuAdapter(Context context, List<String> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            return;
        }
        mHodlerMap.put(position, holder);
        String s = mList.get(position);
        holder.mTextView.setText(s);

        // Labels are compared with string resources, so icon matching follows the current locale.
        // A label that matches no tab keeps the image the holder already had.
        if (s.equals(mContext.getString(R.string.tab_top))) {
            holder.mImageView.setImageResource(R.drawable.menu_icon_home_selector);
        } else if (s.equals(mContext.getString(R.string.tab_apps))) {
            holder.mImageView.setImageResource(R.drawable.menu_icon_apps_selector);
        } else if (s.equals(mContext.getString(R.string.tab_bundle))) {
            holder.mImageView.setImageResource(R.drawable.menu_icon_bundle_selector);
        } else if (s.equals(mContext.getString(R.string.tab_user))) {
            holder.mImageView.setImageResource(R.drawable.menu_icon_user_selector);
        } else if (s.equals(mContext.getString(R.string.tab_setting))) {
            holder.mImageView.setImageResource(R.drawable.menu_icon_setting_selector);
        }

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused text scrolls as a marquee; on blur it is cut with an end ellipsis
                    // instead.
                    holder.mTextView.setMarquee(hasFocus);//设置跑马灯效果
                    if (hasFocus) {
                        mPosition = position;
                        if (mOnFocusListener != null) {
                            mOnFocusListener.itemOnFocus(position);
                        }
                        holder.mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.menu_text_color_focus));
                        //更新背景
                        for (int i = 0; i < mHodlerMap.size(); i++) {
                            if(mHodlerMap.get(i) != null) {
                                mHodlerMap.get(i).itemView.setSelected(i == position);
                            }
                        }
                    } else {
                        holder.mTextView.setEllipsize(TextUtils.TruncateAt.END);
                        holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.menu_text_color_normal));

                    }
                }
            });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is called without a null check, so the click listener must be set
                    // before any item can be clicked.
                    mOnItemClickListener.itemClick(v, position);
                }
            });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private MarqueeTextView mTextView;
        private ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_menu_style);
            mImageView = itemView.findViewById(R.id.img_menu_icon);
        }
    }

    public Map<Integer, ViewHolder> getHodlerMap(){
        return mHodlerMap;
    }

    /**
     * Returns the most recently focused position, which is kept after focus leaves the menu.
     */
    public int getFocusPosition(){
        return mPosition;
    }
}

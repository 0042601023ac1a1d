/*
 * Shows a list of TouSettingOption entries as focusable tiles, each with an icon and a title, in a
 * RecyclerView. A tile scales up while it has focus, and a click reports the option's
 * TouOptionsType to the listener. The list is held by reference: setDatasAndNotify refreshes the
 * view, while setData leaves redrawing to the caller. Binding the last position requests focus, so
 * the final tile takes focus whenever it is bound.
 */
package com.elmetra.tou_library.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.tou_library.R;
import com.elmetra.tou_library.bean.TouSettingOption;
import com.elmetra.tou_library.web.bean.TouOptionsType;
import com.elmetra.tou_library.web.utils.TouAnimationUtils;

import java.util.List;

public class TouOptionsAdapter extends RecyclerView.Adapter<TouOptionsAdapter.TouViewHolder> {

    Context mContext;
    LayoutInflater inflater;
    List<TouSettingOption> mList;
    OnTouItemClickListener onItemClickListener;

    public TouOptionsAdapter(Context context, OnTouItemClickListener onItemClickListener) {
        this.mContext = context;
        // The context must be an Activity; any other context makes this cast throw.
        this.inflater = ((Activity) mContext).getLayoutInflater();
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The raw list must hold TouSettingOption items, or binding fails when it casts an element.
     */
    public void setDatasAndNotify(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setData(List list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public TouViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tou_setting, parent, false);
        // Items are made focusable so D-pad or remote focus can land on them and start the scale
        // animation.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new TouViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull TouViewHolder holder, final int position) {

        // Set again on every bind, so a recycled holder reports the position it was last bound to.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusItemChange(hasFocus, holder, position);

            }
        });
        // Positions past the end of the list get the focus listener only, with no text, icon or
        // click handler.
        if (mList != null && mList.size() > position) {
            final TouSettingOption settingOption = mList.get(position);
            holder.tv_title.setText(settingOption.getName());
            holder.iv_icon.setBackgroundResource(settingOption.getResId());
            // Example: with four options, binding position 3 takes focus, including when it is
            // rebound after scrolling.
            if (mList.size() - 1 == position) {
                holder.itemView.setFocusable(true);
                holder.itemView.setFocusableInTouchMode(true);
                holder.itemView.requestFocus();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("tou_setting", "onClick pos:" + position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(holder.itemView, position, settingOption.getTouOptionsType());
                    }
                }
            });
        }
    }

    void onFocusItemChange(boolean hasFocus, RecyclerView.ViewHolder holder, int position) {
        Log.i("tou_setting", "onFocusItemChange pos:" + position + ",focus:" + hasFocus);
        if (hasFocus) {
            // A focused tile is enlarged by 10 percent; losing focus returns it to its normal
            // size.
            TouAnimationUtils.startScaleObjectAnimation(holder.itemView, 1.1f);
        } else {
            TouAnimationUtils.resetScaleAnimation(holder.itemView, 1f);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow list order, not item identity.
        return position;
    }

    public class TouViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;
        public TextView tv_title;

        public TouViewHolder(int viewType, View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnTouItemClickListener {
        void onClick(View itemView, int position, TouOptionsType touOptionsType);
    }

}

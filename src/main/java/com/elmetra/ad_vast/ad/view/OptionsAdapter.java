/*
 * RecyclerView adapter that shows a list of OptionsItemData and picks a builder for each row from
 * the item's OptionsType. getItemViewType returns the type's ordinal, and onCreateViewHolder maps
 * it back and creates a Switch, CheckBox or Button builder that inflates the row; each holder
 * keeps its own builder. Binding goes through the payload overload: the builder fills the views
 * first, then click, focus and key listeners are attached. Those listeners are created in
 * onAttachedToRecyclerView, find the holder for the view that got the event and forward it to that
 * holder's builder. The list is replaced as a whole through setDatasAndNotify or setData.
 */
package com.elmetra.ad_vast.ad.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    List<OptionsItemData> mList;
    /**
     * Keyed by type, so each new holder overwrites the entry for its type. The map therefore holds
     * only the most recently created builder of each type.
     */
    Map<OptionsType, OptionsItemViewBuilder> viewBuilderMap = new HashMap<>();

    public List<OptionsItemData> getDatas() {
        return mList;
    }

    public void setDatasAndNotify(List list) {
        mList = list;
        // Full refresh: every visible row is rebound from the new list.
        notifyDataSetChanged();
    }

    public void setData(List list) {
        // No notification is sent, so the caller must refresh the view itself.
        mList = list;
    }

    View.OnClickListener mOnClickListener;
    View.OnFocusChangeListener mOnFocusChangeListener;
    View.OnKeyListener mOnKeyListener;

    public OptionsAdapter() {
        // Stable ids are the positions (see getItemId).
        setHasStableIds(true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null for holders made with the one-argument constructor.
         */
        private OptionsItemViewBuilder builder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ViewHolder(@NonNull View itemView, OptionsItemViewBuilder builder) {
            super(itemView);
            this.builder = builder;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type came from an ordinal in getItemViewType, so it maps back to the same enum
        // constant.
        OptionsType type = OptionsType.get(viewType);
        OptionsItemViewBuilder builder = null;
        switch (type) {
            case Switch:
                builder = new SwitchOptionsItemViewBuilder();
                break;
            case CheckBox:
                builder = new CheckBoxOptionsItemViewBuilder();
                break;
            case Button:
                builder = new ButtonOptionsItemViewBuilder();
                break;
        }
        viewBuilderMap.put(type, builder);
        if (builder != null) {
            // The builder inflates and keeps its own item view. If inflation gives null,
            // onCreateItemView returns an empty frame instead.
            return new ViewHolder(builder.onCreateItemView(parent, this), builder);
        } else {
            // Fallback for a type without a builder: an empty layout whose holder has no builder.
            return new ViewHolder(new ConstraintLayout(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are set again on every bind. Until onAttachedToRecyclerView has run they are
        // null, so the row has no listeners.
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
        holder.itemView.setOnKeyListener(mOnKeyListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // This is the overload RecyclerView calls, so data binding happens here. The two-argument
        // overload only wires listeners, and it runs after the builder has bound.
        holder.builder.onBindView(mList.get(position), payloads);
        //在onBindViewHolder(@NonNull ViewHolder holder, int position)中设置监听
        this.onBindViewHolder(holder, position);
        // The base implementation calls the two-argument overload again, which only reassigns the
        // same three listeners.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is the view type; for example, a CheckBox item gives 1, which
        // OptionsType.get(1) turns back into CheckBox.
        return mList.get(position).getOptionsType().ordinal();
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // One listener is shared by all rows and finds its row when the event happens. The
        // position stays 0 when no layout manager is set.
        mOnClickListener = v -> {
            OptionsAdapter.ViewHolder viewHolder = (OptionsAdapter.ViewHolder) recyclerView.findContainingViewHolder(v);
            int pos = 0;
            if (recyclerView.getLayoutManager() != null)
                pos = recyclerView.getLayoutManager().getPosition(v);
            if (viewHolder != null && viewHolder.builder != null)
                viewHolder.builder.onClick(v, pos);
        };

        mOnFocusChangeListener = (v, hasFocus) -> {
            OptionsAdapter.ViewHolder viewHolder = (OptionsAdapter.ViewHolder) recyclerView.findContainingViewHolder(v);
            int pos = 0;
            if (recyclerView.getLayoutManager() != null)
                pos = recyclerView.getLayoutManager().getPosition(v);
            if (viewHolder != null && viewHolder.builder != null)
                viewHolder.builder.onFocusChanged(v, hasFocus, pos);
        };
        // Key events return the builder's result, so the builder decides whether the key is
        // consumed; rows without a builder return false.
        mOnKeyListener = (v, keyCode, event) -> {
            OptionsAdapter.ViewHolder viewHolder = (OptionsAdapter.ViewHolder) recyclerView.findContainingViewHolder(v);
            if (viewHolder != null && viewHolder.builder != null)
                return viewHolder.builder.onKey(v, keyCode, event);
            return false;
        };

    }

    public interface OnItemFocusChangeListener {
        void itemFocus(boolean hasFocus, int position, Object data);
    }

    OptionsAdapter.OnItemFocusChangeListener mOnItemFocusChangeListener;

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener mOnItemFocusChangeListener) {
        this.mOnItemFocusChangeListener = mOnItemFocusChangeListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id stays with a position, not with an item, when the list is
        // replaced.
        return position;
    }
}

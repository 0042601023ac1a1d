/*
 * A vertical leanback grid that shows a list of strings, one item_words row each, with NO_EDGE
 * alignment keeping the selected row at the window alignment point. setWord copies the strings
 * into the view's own list. It creates and attaches the adapter on the first call only; later
 * calls just refresh it. Row clicks report the view and the bound position to the click listener.
 * Row focus changes report a boolean to the optional focus listener.
 */
package cn.elmetra.oversea.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.ArrayList;
import java.util.List;

public class FocusCenterVerticalGridView extends VerticalGridView {
    private Context mContext;
    private List<String> mWordData;
    private WordAdapter mAdapter;
    /**
     * Called on every row click without a null check, so it must be set before rows can be
     * clicked.
     */
    private OnItemClickLintener mItemClickLintener;
    private OnItemFocusLintener mOnItemFocusLintener;

    public void SetOnItemClickLintener(OnItemClickLintener itemClickLintener) {
        mItemClickLintener = itemClickLintener;
    }

    public void SetOnItemFocusLintener(OnItemFocusLintener onItemFocusLintener) {
        mOnItemFocusLintener = onItemFocusLintener;
    }

    public FocusCenterVerticalGridView(Context context) {
        this(context, null);
    }

    public FocusCenterVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusCenterVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setWindowAlignment(WINDOW_ALIGN_NO_EDGE);
    }

    /**
     * list must not be null. Its elements are copied into mWordData, so later changes to the
     * caller's list only show after setWord is called again.
     */
    public void setWord(List<String> list) {
        if (mWordData!=null) {
            mWordData.clear();
        }else {
            mWordData = new ArrayList<>();
        }
        mWordData.addAll(list);
        // The adapter is created lazily, so the grid has no adapter until setWord first runs.
        if (mAdapter==null) {
            mAdapter = new WordAdapter();
            setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public class WordAdapter extends RecyclerView.Adapter<MyHolder> {

        @Override
        public int getItemCount() {
            return mWordData == null ? 0 : mWordData.size();
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_words
                    , parent, false);
            MyHolder myHolder = new MyHolder(itemView);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            if (mWordData != null) {
                holder.setItemData(mWordData.get(position));
                // The holder keeps the string so getItemData can return it later.
                holder.setText(holder.mText);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was bound.
                    mItemClickLintener.itemClick(v, position);
                }
            });
            holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The focus listener is optional; without it, focus changes are simply not
                    // reported.
                    if (mOnItemFocusLintener != null) {
                        mOnItemFocusLintener.isItemFocus(hasFocus);
                    }
                }
            });
        }

    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private String mText;
        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.word_item_text);
        }

        public void setText(String s) {
            if (mTextView != null) {
                // All-caps is turned off so the text shows with the case it was given.
                mTextView.setAllCaps(false);
                mTextView.setText(s);
            }
        }

        public String getItemData() {
            // Returns an empty string for a holder that was never bound.
            return mText == null ? "" : mText;
        }

        public void setItemData(String text) {
            mText = text;
        }
    }

    public interface OnItemClickLintener {
        public void itemClick(View view, int postion);
    }

    public interface OnItemFocusLintener {
        public void isItemFocus(boolean yesOrNo);
    }
}

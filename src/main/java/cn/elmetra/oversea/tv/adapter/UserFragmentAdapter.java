/*
 * Shows the user menu as a list of label strings, each paired by position with an icon for
 * download manager, app update or app uninstall. setData supplies the labels and refreshes the
 * list. The label count decides the item count, but icons are set only for positions 0 to 2, so
 * any later position keeps the icon its view already holds. On focus, two child views swap frame
 * backgrounds, and the item either changes alpha on one specific package name or runs the zoom
 * animation. Clicks reach the listener registered through SetOnItemClickLintener.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.List;

public class UserFragmentAdapter extends RecyclerView.Adapter<UserFragmentAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Positions map directly to menu entries, so the label list must be in the same order: index 0
     * labels download manager, 1 app update and 2 app uninstall.
     */
    private static final int USER_TYPE_DOWNLOAD_MANAGER = 0;
    private static final int USER_TYPE_APP_UPDATE = 1;
    private static final int USER_TYPE_APP_UNINSTALL = 2;

    public UserFragmentAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Stores the list by reference and redraws everything. Passing null empties the menu.
     */
    public void setData(List<String> list){
        mList = list;
        notifyDataSetChanged();
    }

    private OnItemClickLintener mOnItemClickLintener;

    public void SetOnItemClickLintener(OnItemClickLintener onItemClickLintener){
        this.mOnItemClickLintener = onItemClickLintener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no bind can run before setData supplies labels.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // No null check is needed here, because binds only happen while getItemCount is positive,
        // which requires a non-null list.
        holder.mTvUserType.setText(mList.get(position));

        if(position == USER_TYPE_DOWNLOAD_MANAGER){
            holder.mImgIcon.setImageResource(R.drawable.user_download_icon);
        }else if(position == USER_TYPE_APP_UPDATE){
            holder.mImgIcon.setImageResource(R.drawable.user_update_icon);
        }else if(position == USER_TYPE_APP_UNINSTALL){
            holder.mImgIcon.setImageResource(R.drawable.user_uninstall_icon);
        }
        if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
            holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
        }
        holder.itemView.setOnFocusChangeListener((view,b)->{
            if (b) {
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
                }else {
                    ViewZoomIn.startAnimation(view);
                }
                // Gaining focus moves the frame drawable to ll_item_focus and clears
                // rl_item_normal, and losing focus reverses it, so exactly one of the two shows a
                // frame after each change.
                view.findViewById(R.id.ll_item_focus).setBackground(mContext.getResources().getDrawable(R.drawable.item_user_focus_frame));
                view.findViewById(R.id.rl_item_normal).setBackground(null);
            } else {
                if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
                    holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
                }else {
                    view.clearAnimation();
                }
                view.findViewById(R.id.ll_item_focus).setBackground(null);
                view.findViewById(R.id.rl_item_normal).setBackground(mContext.getResources().getDrawable(R.drawable.item_user_normal_frame));
            }
        });

        holder.itemView.setOnClickListener((v) ->{
            // SetOnItemClickLintener must have been called before the user clicks, and the
            // position passed is the one captured at bind time.
            mOnItemClickLintener.itemClick(v,position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the item_user layout with SettingFragmentAdapter, so both rely on the same child
        // ids for icon, label and the two frame views.
        View mView = mInflater.inflate(R.layout.item_user,parent,false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgIcon;
        private TextView mTvUserType;

        public ViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.img_user_icon);
            mTvUserType = view.findViewById(R.id.tv_userType);
        }
    } 

    public interface OnItemClickLintener{
        void itemClick(View view,int position);
    }

}

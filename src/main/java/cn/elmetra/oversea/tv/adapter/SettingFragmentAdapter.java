/*
 * Renders a fixed settings menu of two or three entries, each with an icon and a label and no
 * backing data list. The entries are upgrade, about, and terms of use when the needTou boolean
 * resource is true. Each position maps to one entry through the SETTING_TYPE constants, so these
 * values fix the item order. On focus, two child views swap between a focus frame and a normal
 * frame background. The item also changes alpha on one specific package name and zooms everywhere
 * else. Clicks pass the view and position to the listener set through SetOnItemClickLintener.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

public class SettingFragmentAdapter extends RecyclerView.Adapter<SettingFragmentAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Positions double as entry ids. TOU is last, so returning a count of 2 drops only that entry.
	 */
	private static final int SETTING_TYPE_UPGRADE = 0;
	private static final int SETTING_TYPE_ABOUT = 1;
	private static final int SETTING_TYPE_TOU = 2;

	public SettingFragmentAdapter (Context context) {

		mInflater = LayoutInflater.from(context);
		this.mContext  = context;
		// The flag comes from the application context, not the one passed in, and is read once, so
		// the adapter keeps the value it saw at construction.
		needTou  = Boolean.TRUE.equals(StoreApplication.getContext().getResources().getBoolean(R.bool.needTou));
	}

	/**
	 * Field initializers run before the constructor body, so the false written here is overwritten
	 * by the constructor's assignment.
	 */
	private boolean needTou = false;
	private OnItemClickLintener mOnItemClickLintener;

	public void SetOnItemClickLintener (OnItemClickLintener onItemClickLintener) {
		this.mOnItemClickLintener = onItemClickLintener;
	}

	@Override
	public int getItemCount () {
		// A count of 3 includes the TOU entry at position 2, while a count of 2 stops at the about
		// entry.
		if (needTou) {
			return 3;
		} else {
			return 2;
		}
	}

	@Override
	public void onBindViewHolder (final ViewHolder holder, final int position) {
		if (position == SETTING_TYPE_UPGRADE) {
			// When the language_is_tw boolean resource is true, the upgrade row uses
			// setting_item_upgrade; otherwise it uses the update button's confirm text.
			if(mContext.getResources().getBoolean(R.bool.language_is_tw))
				holder.mTvUserType.setText(mContext.getString(R.string.setting_item_upgrade));
			else
				holder.mTvUserType.setText(mContext.getString(R.string.update_btn_confirm));
			holder.mImgIcon.setImageResource(R.drawable.setting_upgrade);

		} else if (position == SETTING_TYPE_ABOUT) {
			holder.mTvUserType.setText(mContext.getString(R.string.setting_about));
			holder.mImgIcon.setImageResource(R.drawable.setting_about);

		} else if (position == SETTING_TYPE_TOU) {
			// The TOU title is a string resource from a separate library module's R class.
			holder.mTvUserType.setText(mContext.getString(com.elmetra.ad_vast.R.string.tou_title));
			holder.mImgIcon.setImageResource(R.drawable.setting_tou);

		}
		if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
			holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_mLayout_alppha)));
		}
		holder.itemView.setOnFocusChangeListener((view, b) -> {
			if (b) {
				if (mContext.getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.svtmtk9255")) {
					holder.itemView.setAlpha(Float.parseFloat(mContext.getResources().getString(R.string.home_item_alpha_focus)));
				}else {
					ViewZoomIn.startAnimation(view);
				}
				// Gaining focus puts the frame drawable on ll_item_focus and removes
				// rl_item_normal's background, and losing focus reverses this, so after any focus
				// change exactly one of the two shows a frame.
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

		holder.itemView.setOnClickListener((v) -> {
			// SetOnItemClickLintener must have been called before the user clicks.
			mOnItemClickLintener.itemClick(v, position);
		});
	}

	@Override
	public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		View mView = mInflater.inflate(R.layout.item_user, parent, false);
		ViewHolder holder = new ViewHolder(mView);
		return holder;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView mImgIcon;
		private TextView mTvUserType;

		public ViewHolder (View view) {
			super(view);
			mImgIcon = (ImageView) view.findViewById(R.id.img_user_icon);
			mTvUserType = (TextView) view.findViewById(R.id.tv_userType);
		}
	}

	public interface OnItemClickLintener {
		void itemClick (View view, int position);
	}

}

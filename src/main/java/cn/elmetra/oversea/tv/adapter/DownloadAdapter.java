/*
 * Shows each download record as a tile, taking the state line from R.array.download_states by
 * state index, and maps a click to the download manager by the record's current state. A runnable
 * redraws the whole list every 500 ms by reposting itself on the given handler. It starts when the
 * adapter is attached to a RecyclerView and is removed when detached. Deleting a task also removes
 * it from the list given to setData.
 */
package cn.elmetra.oversea.tv.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elmetra.oversea.tv.utils.ExecutorpoolController;
import cn.elmetra.oversea.tv.utils.InstallRunnable;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmetra.asp_api.model.AppDetailsModel;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;

import java.util.List;

/**
 * Download tasks as tiles: icon, name and state with progress. A click pauses a running download,
 * resumes a paused or failed one and installs a finished one; a long click deletes the task. While
 * the list is shown, the handler redraws the progress every half second.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    private Context mContext;
    private Handler mHandler;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private List<DownloadInfo> mList;
    private String[] mStates;

    /**
     * Redraws everything and schedules itself again; it keeps running until removeCallbacks in
     * onDetachedFromRecyclerView.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            mHandler.postDelayed(this, 500);
        }
    };

    public DownloadAdapter(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        mStates = context.getResources().getStringArray(R.array.download_states);
    }

    public void setData(List<DownloadInfo> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mHandler.postDelayed(mRefresh, 500);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadInfo info = mList.get(position);
        // Each record's data must be an AppDetailsModel, or this cast fails.
        AppDetailsModel app = (AppDetailsModel) info.getData();
        holder.mTitle.setText(app.getName());
        int state = info.getState();
        // A state outside the array gives an empty text. A text with %d gets the progress as a
        // truncated whole percent, e.g. progress 0.456 becomes 45.
        String text = state >= 0 && state < mStates.length ? mStates[state] : "";
        holder.mState.setText(text.contains("%d") ? String.format(text, (int) (info.getProgress() * 100)) : text);
        // The tag holds the URL last loaded into this icon, so the redraw every 500 ms does not
        // start a new image load for the same icon.
        if (app.getIconAddr() != null && !app.getIconAddr().equals(holder.mIcon.getTag())) {
            holder.mIcon.setTag(app.getIconAddr());
            mImageLoader.displayImage(app.getIconAddr(), holder.mIcon);
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewZoomIn.startAnimation(v);
            } else {
                v.clearAnimation();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            DownloadManager manager = DownloadService.getDownloadManager();
            // The state is read at click time, since the tile text may be up to half a second old.
            // Re-adding a paused or failed task reuses its key, request and listener. Any state
            // not listed here changes nothing but the redraw.
            switch (info.getState()) {
                case DownloadManager.WAITING:
                case DownloadManager.DOWNLOADING:
                    manager.pauseTask(info.getTaskKey());
                    break;
                case DownloadManager.PAUSE:
                case DownloadManager.ERROR:
                    manager.addTask(info.getTaskKey(), info.getData(), info.getRequest(), info.getListener());
                    break;
                case DownloadManager.FINISH:
                    ExecutorpoolController.getInstance().execSilentInstallApi(
                            new InstallRunnable(mContext, info.getTargetPath(), info.getTaskKey()));
                    break;
            }
            notifyDataSetChanged();
        });
        holder.itemView.setOnLongClickListener(v -> {
            DownloadService.getDownloadManager().removeTask(info.getTaskKey());
            // Removes the record from the very list passed to setData, since mList is that list.
            // Returning true keeps the long press from also firing a click.
            mList.remove(info);
            notifyDataSetChanged();
            return true;
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_download, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.img_icon);
            mTitle = itemView.findViewById(R.id.tv_title);
            mState = itemView.findViewById(R.id.tv_download_state);
        }
    }
}

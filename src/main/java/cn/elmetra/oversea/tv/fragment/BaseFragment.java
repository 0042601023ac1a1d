/*
 * Base for the app's fragments. Each one records a page-show event named after its concrete class
 * when created. It also gets helpers to unregister a receiver and to apply the dp_18 dimension as
 * left or right padding.
 */
package cn.elmetra.oversea.tv.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elmetra.ad_vast.R;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

public class BaseFragment extends Fragment{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event name is getClass().getSimpleName(), so AppsFragment reports "AppsFragment".
        TrackerManager.init()
                .actPageShow(getClass().getSimpleName())
                .subscribe(new BaseObserver());
    }
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * swallowed so this can be called either way.
     */
    protected void unregisterReceiverSafe(BroadcastReceiver receiver) {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered; ignore
        }
    }
    public void refreshLeft(){
        if(getActivity()!=null){
            // setPadding replaces all four sides, so this also clears any right, top and bottom
            // padding; refreshRight is the mirror case.
            getView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_18),0,0,0);
        }
    }

    public void refreshRight(){
        if(getActivity()!=null){
            getView().setPadding(0,0,getResources().getDimensionPixelSize(R.dimen.dp_18),0);
        }
    }
}

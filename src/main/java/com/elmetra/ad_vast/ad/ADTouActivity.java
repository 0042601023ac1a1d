/*
 * Screen listing the ad option rows from OptionsViewModel in a vertical RecyclerView built in
 * code, without a layout file.
 */
package com.elmetra.ad_vast.ad;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.ad_vast.ad.view.OptionsAdapter;
import com.elmetra.ad_vast.ad.view.OptionsViewModel;

/**
 * Ad options: the ad terms switch, the tracking box and the advertising identifier.
 */
public class ADTouActivity extends Activity {
    private OptionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OptionsAdapter();
        list.setAdapter(adapter);
        setContentView(list);
        // The rows are built once, after the adapter is attached to the list; nothing in this
        // class reloads them while the screen is open.
        adapter.setDatasAndNotify(OptionsViewModel.getAdList(this));
    }
}

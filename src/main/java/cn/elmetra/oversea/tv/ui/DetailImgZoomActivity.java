/*
 * Shows a horizontal gallery of screenshot URLs passed in the ScreenUrl extra, opening at the
 * index from the Position extra when one was sent.
 */
package cn.elmetra.oversea.tv.ui;

import android.os.Bundle;

import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.DetailImgZoomAdapter;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.List;

public class DetailImgZoomActivity extends BaseActivity {

    private HorizontalGridView mHorizontalGridView;
    private DetailImgZoomAdapter mDetailImgZoomAdapter;
    private List<String> mScreenUrlList;
    private int mPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_img_zoom);
        mScreenUrlList  = getIntent().getStringArrayListExtra("ScreenUrl");
        // -1 is the default when no Position extra exists, and it means the grid keeps its default
        // selection.
        mPosition = getIntent().getIntExtra("Position",-1);
        initView();
    }

    private void initView() {
        mHorizontalGridView = (HorizontalGridView) findViewById(R.id.horizontal_view);
        mDetailImgZoomAdapter = new DetailImgZoomAdapter(this,mScreenUrlList);
        mHorizontalGridView.setAdapter(mDetailImgZoomAdapter);
        if (mPosition != -1) {
            mHorizontalGridView.setSelectedPosition(mPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The references are dropped after super.onDestroy, so the activity no longer holds the
        // grid, the adapter or the URL list.
        mHorizontalGridView = null;
        mDetailImgZoomAdapter = null;
        mScreenUrlList = null;
    }
}

/*
 * Shows a horizontal list of three settings options (ad options, terms of use, privacy) and routes
 * a tap on one to the shared helper held in TouUtil.touHelper. The start helpers pass whether the
 * title keeps its icon. onCreate builds the option list and wires the adapter with this activity
 * as click listener. onClick checks connectivity before dispatching by option type, and a tap does
 * nothing if no helper has been set.
 */
package com.elmetra.tou_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.tou_library.bean.TouSettingOption;
import com.elmetra.tou_library.view.adapter.TouOptionsAdapter;
import com.elmetra.tou_library.web.bean.TouOptionsType;
import com.elmetra.tou_library.web.receiver.NetWorkStateReceiver;

import java.util.ArrayList;
import java.util.List;

public class TouSettingActivity extends Activity implements TouOptionsAdapter.OnTouItemClickListener {

    private static final String TAG = "WEB_TOU";
    TextView mTvTitle;
    RecyclerView mGridView;
    private TouOptionsAdapter optionsAdapter;
    private List<TouSettingOption> mList;
    public static final String EXTRA_NEED_TITLE_ICON = "EXTRA_NEED_TITLE_ICON";

    /**
     * Keeps the title icon by default; same as calling the two-argument form with true.
     */
    public static void startTouSettingAct(Context context) {
        startTouSettingAct(context, true);
    }

    public static void startTouSettingAct(Context context, boolean needTitleIcon) {
        Intent attachIntent = new Intent(context, TouSettingActivity.class);
        attachIntent.putExtra(EXTRA_NEED_TITLE_ICON, needTitleIcon);
        context.startActivity(attachIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public int getContentId() {
        return R.layout.activity_tou_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());


        mGridView = (RecyclerView) findViewById(R.id.gridview_content);
        mTvTitle = findViewById(R.id.tv_title);

        // The extra defaults to true, so only an explicit false strips the drawables from the
        // title.
        if (!getIntent().getBooleanExtra(EXTRA_NEED_TITLE_ICON, true)) {
            mTvTitle.setCompoundDrawables(null, null, null, null);
        }
        // 三个选项：广告设置，使用条款，隐私设置
        mList = new ArrayList<>();
        mList.add(new TouSettingOption(R.mipmap.tou_ic_options_ad, getString(R.string.tou_ad_options), TouOptionsType.Ad));
        mList.add(new TouSettingOption(R.mipmap.tou_ic_options_terms, getString(R.string.tou_terms_of_use), TouOptionsType.Terms));
        mList.add(new TouSettingOption(R.mipmap.tou_ic_options_privacy, getString(R.string.tou_privacy_setting), TouOptionsType.Privacy));

        // The activity serves as the adapter's item click listener, so taps on options arrive in
        // onClick below.
        optionsAdapter = new TouOptionsAdapter(this, this);

        mGridView.setAdapter(optionsAdapter);
        // Making the list focusable and requesting focus lets key navigation reach the options
        // without a touch first.
        mGridView.setFocusable(true);
        mGridView.setFocusableInTouchMode(true);
        mGridView.requestFocus();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mGridView.setLayoutManager(layoutManager);

        optionsAdapter.setDatasAndNotify(mList);
    }

    @Override
    public void onClick(View v, int position, TouOptionsType optionsType) {
        // Every option needs the network, so an offline tap shows a long toast and does nothing
        // else.
        boolean isNetConnected = NetWorkStateReceiver.isNetworkConnected(v.getContext());
        if (!isNetConnected) {
            Log.d(TAG, "TouSettingActivity isNetConnected false and return:" + isNetConnected);
            Toast.makeText(v.getContext(), R.string.tou_network_bad, Toast.LENGTH_LONG).show();
            return;
        }
        // Each case checks the helper separately; with a null TouUtil.touHelper the tap is
        // silently ignored after the network check.
        switch (optionsType) {
            case Ad:
                if (TouUtil.touHelper != null) {
                    TouUtil.touHelper.openAdSetting(TouSettingActivity.this);
                }
                break;
            case Privacy:
                if (TouUtil.touHelper != null) {
                    // Privacy and Terms differ only in the single string placed in url_txt2; no
                    // close listener is passed, so nothing is notified when the dialog closes.
                    TouUtil.touHelper.showSettingTou(this, new String[]{"privurl"}, null);
                }
                break;
            case Terms:
                if (TouUtil.touHelper != null) {
                    TouUtil.touHelper.showSettingTou(this, new String[]{"tcurl"}, null);
                }
                break;
        }
    }
}

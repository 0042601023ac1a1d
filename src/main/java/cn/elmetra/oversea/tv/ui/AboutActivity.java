/*
 * Shows the installed version name and a build-time string, each placed into a localized format
 * string. A toast warns when the network is off, but the screen is still filled. If the package
 * lookup fails, the stack trace is printed and mVersion stays null when it is passed to the
 * formatter.
 */
package cn.elmetra.oversea.tv.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

/**
 * About界面
 * 
 */

public class AboutActivity extends BaseActivity {
    private String mVersion;
    private TextView mTvVersion;
    private TextView mTvUpdateDate;
    private int sign = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This is a warning only. It neither returns nor blocks initView().
        if (!NetworkUtils.isNetworkOpen(this)) {
			ToastUtils.show(this, getString(R.string.network_not_good));
		}
        
        initView();
    }
    
    private void initView(){
        mTvVersion = (TextView) findViewById(R.id.tv_about_version);
        mTvUpdateDate = (TextView) findViewById(R.id.tv_about_date);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
       
              
        // Any exception while formatting is printed, and the text views keep whatever the layout
        // gave them.
        try {
                mTvVersion.setText(Utils.getFormatString(
                    mTvVersion.getContext(), R.string.version_f,
                    mVersion));
                             
                mTvUpdateDate.setText(Utils.getFormatString(
                		mTvUpdateDate.getContext(), R.string.about_date,
                        getString(R.string.build_time)));
                
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}

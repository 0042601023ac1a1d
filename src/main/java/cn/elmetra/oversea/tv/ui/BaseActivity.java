/*
 * Common base for the store's activities. On create it adds itself to the application's activity
 * list (except for LoadingActivity) and reads the login extras. It also decides isSpecialLanguage
 * from the package name and the locale country, and reports a page-show event to the tracker. Rx
 * subscriptions are collected in a lazily created CompositeSubscription, which is unsubscribed on
 * destroy before the activity is removed from the application's list. viewhHndler stores a list
 * sent with code 1001 into DataProVider.blackList. mHandler ignores every message.
 */
package cn.elmetra.oversea.tv.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.elmetra.oversea.tv.application.StoreApplication;
import cn.elmetra.oversea.tv.model.DataProVider;

import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends Activity {

    
    protected StoreApplication mStoreApplication;
    
    protected String startLoginToPkg;
    
    protected int startLoginFlag;
    
    protected boolean isSpecialLanguage = false;

    protected static final int ERROR_NOTIFY = 0;
    
    protected Handler viewhHndler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
            case 1001:
            	// The message's obj must be a List. It replaces the global blacklist. Other codes
            	// are ignored.
            	DataProVider.blackList = (List)msg.obj;
                break;
            }
        }
    };

    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR_NOTIFY:

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
		
		mStoreApplication = StoreApplication.getInstance();
		// LoadingActivity is not tracked in the activity list
		if(!(this instanceof LoadingActivity)) {
		    mStoreApplication.addActivity(this);
		}
		Intent intent = getIntent();
        // -1 when the extra is absent. startLoginToPkg is null in that case.
        startLoginFlag = intent.getIntExtra("start_login_page_flag", -1);
        startLoginToPkg = intent.getStringExtra("packageName");

        // For these three packages the flag is always false. Otherwise it is true only when the
        // locale country is EG, IR or IL.
        if ("cn.elmetra.cultraview.msd358.vstoresubclient.cetus1a".equals(getPackageName()) || "cn.elmetra.cultraview.msd338.vstoresubclient".equals(getPackageName())
        || "cn.elmetra.cultraview950x.vstoresubclient".equals(getPackageName())) {
            isSpecialLanguage = false;
        } else {
            isSpecialLanguage = getResources().getConfiguration().locale.getCountry().equals("EG") || getResources().getConfiguration().locale.getCountry().equals("IR") || getResources().getConfiguration().locale.getCountry().equals("IL");
        }

        TrackerManager.init().actPageShow(this.getClass().getSimpleName()).subscribe(new BaseObserver());

    }



    /**
     * The composite is created on the first add. Once it has been unsubscribed, RxJava 1
     * unsubscribes any subscription added later right away.
     */
    public void addSubscribe(Subscription subscription) {
            if (compositeSubscription == null) {
                compositeSubscription = new CompositeSubscription();
		    }
            compositeSubscription.add(subscription);
	}

    private CompositeSubscription compositeSubscription;

	public void unSubscribe() {
            if (compositeSubscription != null) {
                compositeSubscription.unsubscribe();
            }
        }


        @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        mStoreApplication.removeActivity(this);
    }

    public void exitActivity() {
        mStoreApplication.exit();
    }

    public void exitApp() {
        // On API 8 and above the process is ended with System.exit(0). The restartPackage branch
        // runs only on API 7 or lower.
        if (Build.VERSION.SDK_INT > 7) {
            System.exit(0);
        } else {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.restartPackage(getPackageName());
        }
    }

}
